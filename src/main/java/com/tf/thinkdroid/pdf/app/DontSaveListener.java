/*
 * Handles the don't-save answer. With closeAfterSave it closes the document and passes on the
 * saveAsOnClose flag. With a continue intent it closes without that flag and opens the intent's
 * document instead.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;
import android.content.Intent;

final class DontSaveListener
  implements DialogInterface.OnClickListener {
  final RenderView view;
  final boolean closeAfterSave;
  final Intent continueIntent;
  final boolean saveAsOnClose;
  
  /**
   * Argument order matches SaveListener: saveAsOnClose first, closeAfterSave second.
   */
  DontSaveListener(RenderView view, boolean saveAsOnClose, boolean closeAfterSave, Intent continueIntent) {
    this.view = view;
    this.saveAsOnClose = saveAsOnClose;
    this.closeAfterSave = closeAfterSave;
    this.continueIntent = continueIntent;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // Without closeAfterSave or a continue intent, the click does nothing.
    if (this.closeAfterSave) {
      this.view.closeDoc(this.saveAsOnClose);
    } else if (this.continueIntent != null) {
      // False is passed here instead of saveAsOnClose; onNewIntentContinued with true then takes
      // the intent as the screen's and opens its document.
      this.view.closeDoc(false);
      ((RenderScreen)this.view.activity).onNewIntentContinued(this.continueIntent, true);
    } 
  }
}
