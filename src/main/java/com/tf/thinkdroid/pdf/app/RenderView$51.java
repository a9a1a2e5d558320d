package com.tf.thinkdroid.pdf.app;

import android.net.Uri;
import android.widget.Toast;

import com.tf.thinkdroid.common.util.ActionUtils;
import com.tf.thinkdroid.common.util.MediaScanner;

import java.io.File;

/**
 * Saves annotations into the chosen file and makes it the current document; on failure it shows an
 * error and deletes that file.
 */
final class RenderView$51 implements FileCallback {
  final RenderView view;
  
  RenderView$51(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onFileReady(File paramFile) {
    String str1 = paramFile.getPath();
    try {
      this.view.saveModifiedAnnots(str1, true, true);
      RenderView localRenderView = this.view;
      Uri localUri = Uri.fromFile(paramFile);
      String str2 = paramFile.getName();
      // Document details switch only when a uri is set; the temp file is deleted only when an
      // activity exists.
      if (localRenderView.viewData != null && localRenderView.viewData.uri != null) {
        localRenderView.viewData.uri = localUri;
        localRenderView.viewData.fileName = str2;
        localRenderView.viewData.docPath = str1;
        if (localRenderView.activity != null) {
          ((RenderScreen)localRenderView.activity).setTitle(str2);
          if (localRenderView.viewData.tempFile != null)
            try {
              localRenderView.viewData.tempFile.delete();
              localRenderView.viewData.tempFile = null;
            } catch (SecurityException localSecurityException) {}
        } 
      } 
      localRenderView.saveRecent();
      String str3 = String.format(this.view.activity.getString(2131165509), new Object[] { paramFile.getPath() });
      Toast.makeText(this.view.activity, str3, 0).show();
      MediaScanner.scanFile(this.view.activity, str1);
      ActionUtils.addToRecent((UnifiedRenderScreen)this.view.activity, str1);
      ((RenderScreen)this.view.activity).getIntent().removeExtra("local_contenturi_realpath");
      return;
    } catch (Exception localException) {
      ToastHelper.show(this.view.activity, 2131165816, false, false);
    } 
    try {
      paramFile.delete();
      return;
    } catch (SecurityException localSecurityException1) {
      return;
    } 
  }
}
