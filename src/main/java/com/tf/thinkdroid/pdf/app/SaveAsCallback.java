/*
 * Finishes a save-as once the target file is ready: it writes the open document with its
 * annotations there, makes that file the open one and reports the result. On any exception it
 * shows an error and deletes the target file instead.
 */
package com.tf.thinkdroid.pdf.app;

import android.net.Uri;
import android.widget.Toast;

import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.MediaScanner;

import java.io.File;

final class SaveAsCallback implements FileCallback {
  final RenderView view;
  
  SaveAsCallback(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onFileReady(File file) {
    String path = file.getPath();
    try {
      // markSaved clears the modified flag, and keepPath points the document at the new path.
      this.view.saveModifiedAnnots(path, true, true);
      String name = file.getName();
      // Only a document opened from a URI is switched over to the new file, and its temporary copy
      // is then deleted; a refused deletion is ignored.
      if (this.view.viewData != null && this.view.viewData.uri != null) {
        this.view.viewData.uri = Uri.fromFile(file);
        this.view.viewData.fileName = name;
        this.view.viewData.docPath = path;
        if (this.view.activity != null) {
          this.view.activity.setTitle(name);
          if (this.view.viewData.tempFile != null)
            try {
              this.view.viewData.tempFile.delete();
              this.view.viewData.tempFile = null;
            } catch (SecurityException e) {}
        } 
      } 
      this.view.saveRecent();
      String message = String.format(this.view.activity.getString(R.string.msg_saved), file.getPath());
      Toast.makeText(this.view.activity, message, Toast.LENGTH_SHORT).show();
      MediaScanner.scanFile(this.view.activity, path);
      ActionUtils.addToRecent((UnifiedRenderScreen)this.view.activity, path);
      // Removing the extra means later reads of the intent no longer find the earlier real path.
      this.view.activity.getIntent().removeExtra("local_contenturi_realpath");
      return;
    } catch (Exception e) {
      ToastHelper.show(this.view.activity, R.string.msg_error, false, false);
    } 
    // Reached only after an exception; the target file is deleted, quietly if that is refused.
    try {
      file.delete();
      return;
    } catch (SecurityException e) {
      return;
    } 
  }
}
