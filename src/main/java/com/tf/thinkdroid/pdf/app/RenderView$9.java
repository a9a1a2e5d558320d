package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class RenderView$9 implements View.OnClickListener {
  final RenderView view;
  
  RenderView$9(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Each tap shows the zoom controls again before zooming out.
   */
  @Override
  public final void onClick(View paramView) {
    this.view.zoomControls.show(true);
    this.view.zoomOut();
  }
}
