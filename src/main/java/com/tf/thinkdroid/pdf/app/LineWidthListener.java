/*
 * Applies the width picked in a dialog to an annotation and saves it as the default for that
 * annotation's type group. It then refreshes the layer and redraws before ending editing.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

import com.tf.thinkdroid.pdf.cpdf.CpdfAnnotation;

final class LineWidthListener implements DialogInterface.OnClickListener {
  final RenderView view;
  final CpdfAnnotation annotation;
  
  LineWidthListener(RenderView view, CpdfAnnotation annotation) {
    this.view = view;
    this.annotation = annotation;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    float f = 1.0f;
    // Only type 7 lists a zero width as its first choice; shift the index for the others.
    if (this.annotation.getType() != 7)
      paramInt++; 
    // For type 7, index 2 matches no case and keeps 1.0. For other types, index 0 shifts to 1,
    // giving 0.5, and index 1 shifts to 2, giving 1.0.
    switch (paramInt) {
      case 0:
        f = 0.0f;
        break;
      case 1:
        f = 0.5f;
        break;
      case 3:
        f = 2.0f;
        break;
      case 4:
        f = 3.0f;
        break;
      case 5:
        f = 5.0f;
        break;
      case 6:
        f = 9.0f;
        break;
      default:
        break;
    } 
    // Types 7 and 18 each keep their own saved width; all other types share one.
    if (this.annotation.getType() == 7) {
      ZoomPrefs.setLineWidthForType7(this.view.getContext(), f);
    } else if (this.annotation.getType() == 18) {
      ZoomPrefs.setLineWidthForType18(this.view.getContext(), f);
    } else {
      ZoomPrefs.setLineWidth(this.view.getContext(), f);
    } 
    this.annotation.setLineWidth(f);
    this.view.annotationLayer.refresh();
    this.view.redrawAnnotations();
    this.view.finishEditing();
  }
}
