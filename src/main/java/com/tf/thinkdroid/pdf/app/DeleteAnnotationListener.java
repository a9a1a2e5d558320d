/*
 * Deletes an annotation from the open document on a dialog click, then clears the selection and
 * redraws.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;

final class DeleteAnnotationListener implements DialogInterface.OnClickListener {
  final RenderView view;
  final CpdfAnnotation annotation;
  
  DeleteAnnotationListener(RenderView view, CpdfAnnotation annotation) {
    this.view = view;
    this.annotation = annotation;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    try {
      // The annotation is removed before the redraw so it no longer appears; any failure in these
      // steps shows a generic error toast instead.
      this.view.viewData.cpdf.annotations.remove(this.annotation);
      this.view.clearSelection(true);
      this.view.redrawAnnotations();
    } catch (Exception e) {
      ToastHelper.show(this.view.activity, R.string.msg_error, false, false);
    }
  }
}
