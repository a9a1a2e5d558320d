package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$52$2 implements DialogInterface.OnClickListener {
  final RenderView$52 parent;
  
  RenderView$52$2(RenderView$52 paramRenderView$52) {
    this.parent = paramRenderView$52;
  }
  
  /**
   * Gives up on saving here and closes the document with the parent's saveAsOnClose flag.
   */
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.parent.view.closeDoc(this.parent.saveAsOnClose);
  }
}
