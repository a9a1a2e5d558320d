package com.tf.thinkdroid.pdf.app;

final class RenderView$42
  implements ActionCallback {
  final RenderView view;
  
  RenderView$42(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Code 10 shares its title string with code 11; only the code differs.
   */
  @Override
  public final void onRequest() {
    RenderView.access$9000(this.view, 10, this.view.getResources().getString(2131165849), null, ZoomPrefs.getColor(this.view.getContext()));
  }
}
