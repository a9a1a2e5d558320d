package com.tf.thinkdroid.pdf.app;

final class RenderView$6 implements Runnable {
  final RenderView view;
  
  RenderView$6(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Wraps refreshView so it can be posted as a Runnable.
   */
  @Override
  public final void run() {
    this.view.refreshView();
  }
}
