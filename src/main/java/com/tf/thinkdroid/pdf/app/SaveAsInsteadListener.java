/*
 * A dialog button that opens the activity's save-as screen, passing on the parent listener's
 * saveAsOnClose flag.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class SaveAsInsteadListener implements DialogInterface.OnClickListener {
  final SaveListener parent;
  
  SaveAsInsteadListener(SaveListener parent) {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    ((RenderScreen)this.parent.view.activity).showSaveAs(true, this.parent.saveAsOnClose);
  }
}
