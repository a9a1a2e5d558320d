/*
 * Adds a type 12 annotation in the saved highlight color; the annotation layer fills its rectangle
 * at alpha 0x60.
 */
package com.tf.thinkdroid.pdf.app;

final class HighlightAction
  implements ActionCallback {
  final RenderView view;
  
  HighlightAction(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onRequest() {
    this.view.addAnnotation(12, this.view.getResources().getString(R.string.highlight), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
