package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class RenderView$8 implements View.OnClickListener {
  final RenderView view;
  
  RenderView$8(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Each tap shows the zoom controls again before zooming in.
   */
  @Override
  public final void onClick(View paramView) {
    this.view.zoomControls.show(true);
    this.view.zoomIn();
  }
}
