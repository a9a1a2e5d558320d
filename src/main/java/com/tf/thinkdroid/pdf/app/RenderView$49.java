package com.tf.thinkdroid.pdf.app;

final class RenderView$49
  implements Runnable {
  final RenderView view;
  
  RenderView$49(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Wraps invalidate so it can be handed to code that takes a Runnable.
   */
  @Override
  public final void run() {
    this.view.invalidate();
  }
}
