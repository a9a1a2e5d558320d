package com.tf.thinkdroid.pdf.app;

final class RenderView$37
  implements MessageCallback {
  final RenderView view;
  
  RenderView$37(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Each message goes to access$9000 as the fourth argument, with fixed 1 and -256.
   */
  @Override
  public final void onMessage(String paramString) {
    RenderView.access$9000(this.view, 1, this.view.context.getString(2131165822), paramString, -256);
  }
}
