package com.tf.thinkdroid.pdf.app;

final class RenderView$43
  implements ActionCallback {
  final RenderView view;
  
  RenderView$43(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Code 11 shares its title string with code 10; only the code differs.
   */
  @Override
  public final void onRequest() {
    RenderView.access$9000(this.view, 11, this.view.getResources().getString(2131165849), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
