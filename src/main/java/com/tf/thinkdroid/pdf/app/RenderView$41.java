package com.tf.thinkdroid.pdf.app;

final class RenderView$41
  implements ActionCallback {
  final RenderView view;
  
  RenderView$41(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Code 13; the colour is read from ZoomPrefs at each request, not at construction.
   */
  @Override
  public final void onRequest() {
    RenderView.access$9000(this.view, 13, this.view.getResources().getString(2131165850), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
