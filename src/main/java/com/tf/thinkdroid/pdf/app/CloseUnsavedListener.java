/*
 * Closes the document when its dialog button is clicked, passing on the parent save listener's
 * saveAsOnClose flag.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class CloseUnsavedListener implements DialogInterface.OnClickListener {
  final SaveListener parent;
  
  CloseUnsavedListener(SaveListener parent) {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.parent.view.closeDoc(this.parent.saveAsOnClose);
  }
}
