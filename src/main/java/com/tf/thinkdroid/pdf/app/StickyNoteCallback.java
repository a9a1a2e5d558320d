package com.tf.thinkdroid.pdf.app;

import android.graphics.Color;

final class StickyNoteCallback
  implements MessageCallback {
  final RenderView view;
  
  StickyNoteCallback(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Each message goes to addAnnotation as the contents, with fixed type 1 and yellow.
   */
  @Override
  public final void onMessage(String message) {
    this.view.addAnnotation(1, this.view.context.getString(R.string.note), message, Color.YELLOW);
  }
}
