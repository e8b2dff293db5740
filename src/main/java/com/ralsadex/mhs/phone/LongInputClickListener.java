/*
 * OK-button handler for the fragment's number input dialog. It hides the soft keyboard, clears the
 * fragment's textInputDialog reference, and then parses the typed text as a Long for the callback.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Long input dialog's ok button click listener.
 */
class LongInputClickListener implements DialogInterface.OnClickListener {
    
    final BaseModulesFragment dialogFragment;
    final BaseModulesFragment.LongCallback callback;
    final EditText textInput;
    
    LongInputClickListener(final BaseModulesFragment f, final BaseModulesFragment.LongCallback cb, final EditText in) {
        dialogFragment = f;
        callback = cb;
        textInput = in;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // hide input method
        if (dialogFragment.textInputDialog != null
                && dialogFragment.textInputDialog.getWindow().getCurrentFocus() != null) {
            dialogFragment.hideSoftInputFromView(dialogFragment.textInputDialog.getWindow().getCurrentFocus());
        }
        dialogFragment.hideSoftInput();
        
        // The field is cleared only after the focus lookup above, which reaches the dialog through
        // this same field.
        dialogFragment.textInputDialog = null;
        
        // do notify
        if (callback != null) {
            
            // Any parse failure falls back to 0. Empty text, "12a", " 42" with a leading space, or
            // a value past Long.MAX_VALUE all reach the callback as 0, the same as a typed 0.
            Long result = 0L;
            try {
                result = Long.valueOf(textInput.getText().toString());
            } catch (Exception e) {
            }
            
            callback.onNumberInput(result);
        }
    }
    
}
