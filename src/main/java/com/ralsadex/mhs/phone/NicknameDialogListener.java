/*
 * Confirm-button handler that starts the page for the qualified ACTION_USER_NICKNAME and then
 * dismisses the dialog. Under package com.ralsadex.mhs.phone the action is
 * com.ralsadex.mhs.phone.action.user.NICKNAME.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Click listener for nickname ok dialog.<br>
 */
final class NicknameDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    
    NicknameDialogListener(final Context c) {
        context = c;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(ActionNames.qualifyAction(context, ActionNames.ACTION_USER_NICKNAME));
        context.startActivity(intent);
        dialog.dismiss();
    }
}
