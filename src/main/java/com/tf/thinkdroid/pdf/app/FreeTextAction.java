/*
 * Adds a type 7 annotation labelled with the rename string and color 0, which the annotation layer
 * draws in black.
 */
package com.tf.thinkdroid.pdf.app;

final class FreeTextAction
  implements ActionCallback {
  final RenderView view;
  
  FreeTextAction(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onRequest() {
    this.view.addAnnotation(7, this.view.getResources().getString(R.string.rename), null, 0);
  }
}
