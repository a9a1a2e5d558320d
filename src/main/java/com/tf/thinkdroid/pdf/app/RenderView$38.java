package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$38
  implements DialogInterface.OnDismissListener {
  final RenderView view;
  
  RenderView$38(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Every dismissal, whether by button or cancel, runs the same sticky-note dialog cleanup.
   */
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface) {
    this.view.dismissAddStickyNoteAnnotationDialog();
  }
}
