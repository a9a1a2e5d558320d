/*
 * When a dialog is cancelled, clears the render view's selection, passing true.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class SelectionCancelListener
  implements DialogInterface.OnCancelListener {
  final RenderView view;
  
  SelectionCancelListener(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface) {
    this.view.clearSelection(true);
  }
}
