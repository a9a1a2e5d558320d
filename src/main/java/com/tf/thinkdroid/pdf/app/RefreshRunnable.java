/*
 * Calls refreshView when run, so a refresh can be posted and run later.
 */
package com.tf.thinkdroid.pdf.app;

final class RefreshRunnable implements Runnable {
  final RenderView view;
  
  RefreshRunnable(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void run() {
    this.view.refreshView();
  }
}
