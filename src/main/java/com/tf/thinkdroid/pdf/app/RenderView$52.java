package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

/**
 * Save handler: a document backed by a temp file goes through Save As; any other document is
 * written back in place to docPath.
 */
final class RenderView$52 implements DialogInterface.OnClickListener {
    final RenderView view;
    final boolean closeAfterSave;
    final Intent continueIntent;
    final boolean saveAsOnClose;
    
    /**
     * Argument order: the first flag is saveAsOnClose, the second closeAfterSave.
     */
    RenderView$52(RenderView view, boolean z, boolean z2, Intent intent) {
        this.view = view;
        this.saveAsOnClose = z;
        this.closeAfterSave = z2;
        this.continueIntent = intent;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.view.viewData.tempFile != null) {
            // When checkPermission returns true, nothing is saved here.
            if (!((RenderScreen)this.view.activity).checkPermission(9)) {
                ((RenderScreen)this.view.activity).showSaveAs(true, this.saveAsOnClose);
            }
        } else if (!((RenderScreen)this.view.activity).checkPermission(10)) {
            // A real path passed in the intent overrides docPath once and is then removed.
            String nativePath = ((RenderScreen)this.view.activity).getIntent().getStringExtra("local_contenturi_realpath");
            if (nativePath != null) {
                this.view.viewData.docPath = nativePath;
                ((RenderScreen)this.view.activity).getIntent().removeExtra("local_contenturi_realpath");
            }
            File saveFile = new File(this.view.viewData.docPath);
            if (saveFile.canWrite()) {
                try {
                    this.view.saveModifiedAnnots(this.view.viewData.docPath, true, true);
                    // Thumbnails are saved only for unencrypted documents.
                    if (!this.view.viewData.encrypted) {
                        this.view.saveThumbnail();
                    }
                    String message = String.format(this.view.activity.getString(2131165509), new Object[] { saveFile.getPath() });
                    Toast.makeText(this.view.activity, message, 0).show();
                    if (this.closeAfterSave) {
                        this.view.closeDoc(this.saveAsOnClose);
                    } else if (this.continueIntent != null) {
                        this.view.closeDoc(false);
                        ((RenderScreen)this.view.activity).onNewIntentContinued(this.continueIntent, true);
                    }
                } catch (Exception e3) {
                    ToastHelper.show(this.view.activity, 2131165816, false, false);
                }
            } else if (saveFile.exists()) {
                AlertDialog.Builder errdlg = new AlertDialog.Builder(this.view.activity);
                errdlg.setTitle(2131165903);
                errdlg.setMessage(2131165880);
                errdlg.setPositiveButton(2131165756, new RenderView$52$1(this));
                errdlg.setNegativeButton(2131165761, new RenderView$52$2(this));
                errdlg.show();
            } else {
                ToastHelper.show(this.view.activity, 2131165881, false, false);
            }
        }
    }
}
