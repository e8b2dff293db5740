/*
 * Dialog button listener for SelectRemindInfoFragment that does nothing but dismiss the dialog it
 * was clicked in.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.DialogInterface;

/**
 * The cancel button only closes the dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final SelectRemindInfoFragment fragment;

    CancelDialogListener(SelectRemindInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
