/*
 * On request, adds a type 10 (/Underline) annotation titled with the underline string, without
 * contents, in the stored markup colour.
 */
package com.tf.thinkdroid.pdf.app;

final class UnderlineAction
  implements ActionCallback {
  final RenderView view;
  
  UnderlineAction(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onRequest() {
    this.view.addAnnotation(10, this.view.getResources().getString(R.string.underline), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
