/*
 * Save-button handler that runs the same steps as TextInputOkListener. It hides the keyboard,
 * drops the fragment's inputDialog reference, and passes the typed text to the callback.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Click listener for the text input dialog.
 */
class TextInputSaveListener implements DialogInterface.OnClickListener {
    
    final BaseModulesFragment dialogFragment;
    final BaseModulesFragment.StringCallback callback;
    final EditText textInput;
    
    TextInputSaveListener(final BaseModulesFragment f, final BaseModulesFragment.StringCallback cb, final EditText in) {
        dialogFragment = f;
        callback = cb;
        textInput = in;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // hide input method
        if (dialogFragment.inputDialog != null
                && dialogFragment.inputDialog.getWindow().getCurrentFocus() != null) {
            dialogFragment.hideSoftInputFromView(dialogFragment.inputDialog.getWindow().getCurrentFocus());
        }
        dialogFragment.hideSoftInput();
        
        // The field is cleared after the focus check, and the callback then runs with the dialog
        // reference already gone.
        dialogFragment.inputDialog = null;
        
        // do notify
        if (callback != null) {
            // The text is passed untrimmed, exactly as typed, and nothing is sent when callback is
            // null.
            callback.onInput(textInput.getText().toString());
        }
    }
    
}
