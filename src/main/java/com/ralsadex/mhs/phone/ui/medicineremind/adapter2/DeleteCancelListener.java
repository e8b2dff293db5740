/*
 * Dialog button listener made by DeleteClickListener that only dismisses its dialog, leaving the
 * delete undone.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.DialogInterface;

/**
 * The cancel button only closes the dialog. Nothing is deleted.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
