package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$52$1 implements DialogInterface.OnClickListener {
  final RenderView$52 parent;
  
  RenderView$52$1(RenderView$52 paramRenderView$52) {
    this.parent = paramRenderView$52;
  }
  
  /**
   * Falls back to Save As, passing the parent's saveAsOnClose flag through unchanged.
   */
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    ((RenderScreen)this.parent.view.activity).showSaveAs(true, this.parent.saveAsOnClose);
  }
}
