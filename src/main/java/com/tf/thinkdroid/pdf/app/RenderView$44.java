package com.tf.thinkdroid.pdf.app;

final class RenderView$44
  implements ActionCallback {
  final RenderView view;
  
  RenderView$44(RenderView paramRenderView) {
    this.view = paramRenderView;
  }
  
  /**
   * Unlike the similar callbacks, code 7 passes 0 instead of the stored colour.
   */
  @Override
  public final void onRequest() {
    RenderView.access$9000(this.view, 7, this.view.getResources().getString(2131165851), null, 0);
  }
}
