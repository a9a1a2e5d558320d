/*
 * Saves the open document when a save dialog button is clicked. The two branches check permission
 * with different codes, and the rest runs only when checkPermission returns false. A successful
 * in-place write clears the modified flag, may store a thumbnail, and then either closes the
 * document or continues with a new intent. A file that exists but cannot be written leads to a
 * second dialog, and a missing file only shows a toast.
 */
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
final class SaveListener implements DialogInterface.OnClickListener {
    final RenderView view;
    /**
     * After a successful save, closeDoc gets saveAsOnClose as its finish flag, so that flag also
     * decides whether the screen ends.
     */
    final boolean closeAfterSave;
    /**
     * Used only when closeAfterSave is false: the document is closed and the screen continues with
     * this intent.
     */
    final Intent continueIntent;
    final boolean saveAsOnClose;
    
    /**
     * Argument order: the first flag is saveAsOnClose, the second closeAfterSave.
     */
    SaveListener(RenderView view, boolean saveAsOnClose, boolean closeAfterSave, Intent continueIntent) {
        this.view = view;
        this.saveAsOnClose = saveAsOnClose;
        this.closeAfterSave = closeAfterSave;
        this.continueIntent = continueIntent;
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
            String nativePath = this.view.activity.getIntent().getStringExtra("local_contenturi_realpath");
            if (nativePath != null) {
                this.view.viewData.docPath = nativePath;
                this.view.activity.getIntent().removeExtra("local_contenturi_realpath");
            }
            File saveFile = new File(this.view.viewData.docPath);
            // canWrite is false both for a read-only file and for a missing one; the exists check
            // below tells the two apart.
            if (saveFile.canWrite()) {
                try {
                    // Both flags are true, so the modified flag is cleared and the document's own
                    // path becomes docPath.
                    this.view.saveModifiedAnnots(this.view.viewData.docPath, true, true);
                    // Thumbnails are saved only for unencrypted documents.
                    if (!this.view.viewData.encrypted) {
                        this.view.saveThumbnail();
                    }
                    String message = String.format(this.view.activity.getString(R.string.msg_saved), saveFile.getPath());
                    Toast.makeText(this.view.activity, message, Toast.LENGTH_SHORT).show();
                    if (this.closeAfterSave) {
                        this.view.closeDoc(this.saveAsOnClose);
                    } else if (this.continueIntent != null) {
                        // Passing false keeps the activity alive so that onNewIntentContinued can
                        // take the intent.
                        this.view.closeDoc(false);
                        ((RenderScreen)this.view.activity).onNewIntentContinued(this.continueIntent, true);
                    }
                } catch (Exception e) {
                    // If the save itself throws, modified stays set; if the thumbnail throws, it
                    // was already cleared.
                    ToastHelper.show(this.view.activity, R.string.msg_error, false, false);
                }
            } else if (saveFile.exists()) {
                AlertDialog.Builder errdlg = new AlertDialog.Builder(this.view.activity);
                errdlg.setTitle(R.string.save_failed);
                errdlg.setMessage(R.string.msg_read_only);
                // OK falls back to Save As with the same saveAsOnClose, and Cancel goes to
                // CloseUnsavedListener.
                errdlg.setPositiveButton(R.string.ok, new SaveAsInsteadListener(this));
                errdlg.setNegativeButton(R.string.cancel, new CloseUnsavedListener(this));
                errdlg.show();
            } else {
                ToastHelper.show(this.view.activity, R.string.msg_file_missing, false, false);
            }
        }
    }
}
