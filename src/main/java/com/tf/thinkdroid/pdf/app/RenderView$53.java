package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.content.Intent;

final class RenderView$53
  implements DialogInterface.OnClickListener {
  final RenderView view;
  final boolean closeAfterSave;
  final Intent continueIntent;
  final boolean saveAsOnClose;
  
  /**
   * Argument order matches RenderView$52: saveAsOnClose first, closeAfterSave second.
   */
  RenderView$53(RenderView paramRenderView, boolean paramBoolean1, boolean paramBoolean2, Intent paramIntent) {
    this.view = paramRenderView;
    this.saveAsOnClose = paramBoolean1;
    this.closeAfterSave = paramBoolean2;
    this.continueIntent = paramIntent;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // Without closeAfterSave or a continue intent, the click does nothing.
    if (this.closeAfterSave) {
      this.view.closeDoc(this.saveAsOnClose);
    } else if (this.continueIntent != null) {
      this.view.closeDoc(false);
      ((RenderScreen)this.view.activity).onNewIntentContinued(this.continueIntent, true);
    } 
  }
}
