/*
 * Ends the view's editing when the dialog is cancelled, so dismissing it leaves editing just as a
 * choice does.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class LineWidthCancelListener
  implements DialogInterface.OnCancelListener {
  final RenderView view;
  
  LineWidthCancelListener(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface) {
    this.view.finishEditing();
  }
}
