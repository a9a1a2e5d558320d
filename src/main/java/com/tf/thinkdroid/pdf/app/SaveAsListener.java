/*
 * A dialog button that saves the document under its file name in the root of external storage,
 * copying the temporary file there through doSaveAs.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class SaveAsListener implements DialogInterface.OnClickListener {
    final RenderView view;
    
    SaveAsListener(RenderView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A separator is added only when the root lacks one: a root of /sdcard and a.pdf give
        // /sdcard/a.pdf.
        if (path.endsWith(File.separator)) {
            path += this.view.viewData.fileName;
        } else {
            path = path + File.separator + this.view.viewData.fileName;
        }
        File saveAsFile = new File(path);
        this.view.doSaveAs(this.view.viewData.tempFile, saveAsFile);
    }
}
