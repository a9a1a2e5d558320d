/*
 * When the dialog is dismissed, cancellation included, tells the render view through
 * dismissAddStickyNoteAnnotationDialog.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class StickyNoteDismissListener
  implements DialogInterface.OnDismissListener {
  final RenderView view;
  
  StickyNoteDismissListener(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface) {
    this.view.dismissAddStickyNoteAnnotationDialog();
  }
}
