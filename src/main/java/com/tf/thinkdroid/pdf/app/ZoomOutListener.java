/*
 * On a click, shows the render view's zoom controls, passing true, and then asks the view to zoom
 * out.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class ZoomOutListener implements View.OnClickListener {
  final RenderView view;
  
  ZoomOutListener(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.view.zoomControls.show(true);
    this.view.zoomOut();
  }
}
