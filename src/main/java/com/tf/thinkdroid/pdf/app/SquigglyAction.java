/*
 * On request, adds an annotation of type 11 (/Squiggly in CpdfAnnotation) titled with the
 * underline string, without contents, in the stored markup colour.
 */
package com.tf.thinkdroid.pdf.app;

final class SquigglyAction
  implements ActionCallback {
  final RenderView view;
  
  SquigglyAction(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onRequest() {
    this.view.addAnnotation(11, this.view.getResources().getString(R.string.underline), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
