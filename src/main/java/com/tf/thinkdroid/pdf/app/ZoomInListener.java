/*
 * On a click, shows the render view's zoom controls, passing true, and then asks the view to zoom
 * in.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class ZoomInListener implements View.OnClickListener {
  final RenderView view;
  
  ZoomInListener(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.view.zoomControls.show(true);
    this.view.zoomIn();
  }
}
