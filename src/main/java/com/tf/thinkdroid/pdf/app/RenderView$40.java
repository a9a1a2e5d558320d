package com.tf.thinkdroid.pdf.app;

final class RenderView$40
  implements ActionCallback {
  final RenderView view;
  
  RenderView$40(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Code 12; the colour is read from ZoomPrefs at each request, not at construction.
   */
  @Override
  public final void onRequest() {
    RenderView.access$9000(this.view, 12, this.view.getResources().getString(2131165848), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
