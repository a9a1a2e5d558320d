/*
 * On request, adds a type 13 (/StrikeOut) annotation titled with the strikeout string, without
 * contents, in the stored markup colour.
 */
package com.tf.thinkdroid.pdf.app;

final class StrikeOutAction
  implements ActionCallback {
  final RenderView view;
  
  StrikeOutAction(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onRequest() {
    this.view.addAnnotation(13, this.view.getResources().getString(R.string.strikeout), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
