/*
 * A rename dialog with a text field, filled in with the current name and limited by
 * FileNameFilter. OK adds ".pdf" when needed and hands the name, with the view's current render
 * state, to CpdfDocument.rename. show() opens the soft keyboard after a delay.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class RenameDialog extends AlertDialog
{
    private String initialName;
    EditText nameField;
    com.tf.thinkdroid.pdf.cpdf.CpdfDocument document;
    RenderView renderView;

    protected RenameDialog(Context context, String _initialName,
    		com.tf.thinkdroid.pdf.cpdf.CpdfDocument _document, RenderView _renderView)
    {
        super(context);
        initialName = _initialName;
        document = _document;
        renderView = _renderView;
        setTitle(R.string.rename);
        Resources r = context.getApplicationContext().getResources();
        View v = getLayoutInflater().inflate(R.layout.rename_dialog, null);
        nameField = (EditText)v.findViewById(R.id.editTextName);
        // Passes a private option string to the input method for this field.
        nameField.setPrivateImeOptions("disableEmoticonInput=true;");
        FileNameFilter filter = new FileNameFilter(context);
        nameField.setFilters((new InputFilter[] {
            filter
        }));
        if(initialName != null)
        {
            nameField.setText(initialName);
            // Puts the cursor after the last character so the user can edit the end of the name.
            nameField.setSelection(nameField.getText().length());
        }
        setView(v);
        setButton(BUTTON_POSITIVE, r.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1)
            {
                String fileName = nameField.getText().toString();
                // The check is case-sensitive and matches anywhere in the name. "notes" becomes
                // "notes.pdf", "a.PDF" stays as is, and "a.Pdf" becomes "a.Pdf.pdf".
                if(!fileName.contains(".pdf") && !fileName.contains(".PDF"))
                {
                    fileName = fileName + ".pdf";
                }
                document.rename(renderView.getRenderState(), fileName);
            }

        });
        setButton(BUTTON_NEGATIVE, r.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1)
            {
            }

        });
    }

    @Override
    public final void show()
    {
        super.show();
        // Runs 100 ms after the dialog is shown, then forces the soft keyboard open for the name
        // field.
        if(nameField != null)
        	nameField.postDelayed(new Runnable(){

        		public void run()
        		{
        			InputMethodManager imm = (InputMethodManager)nameField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        			// Reports the field as clicked to the input method manager before the keyboard
        			// is forced open.
        			imm.viewClicked(nameField);
        			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        		}
        	}, 100L);
    }

}
