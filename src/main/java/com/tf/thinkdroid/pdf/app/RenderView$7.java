package com.tf.thinkdroid.pdf.app;

final class RenderView$7 implements Runnable {
  final RenderView view;
  
  RenderView$7(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Requests a new layout pass for the whole activity window.
   */
  @Override
  public final void run() {
    ((RenderScreen)this.view.activity).getWindow().getDecorView().requestLayout();
  }
}
