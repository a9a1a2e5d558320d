/*
 * Invalidates the view when run, so a posted task can queue a redraw on the UI thread.
 */
package com.tf.thinkdroid.pdf.app;

final class InvalidateRunnable
  implements Runnable {
  final RenderView view;
  
  InvalidateRunnable(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void run() {
    this.view.invalidate();
  }
}
