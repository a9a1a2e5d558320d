/*
 * Requests a layout pass of the activity's whole window, starting from its decor view rather than
 * only the render view.
 */
package com.tf.thinkdroid.pdf.app;

final class RelayoutRunnable implements Runnable {
  final RenderView view;
  
  RelayoutRunnable(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void run() {
    this.view.activity.getWindow().getDecorView().requestLayout();
  }
}
