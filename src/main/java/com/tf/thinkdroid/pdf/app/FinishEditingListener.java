/*
 * Ends the view's editing on a dialog click, whatever button was pressed, because the button index
 * is ignored.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class FinishEditingListener implements DialogInterface.OnClickListener {
    final RenderView view;
    
    FinishEditingListener(RenderView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.view.finishEditing();
    }
}
