/*
 * Negative button of the delete confirmation dialog from MedicineLongClickListener: it only
 * dismisses the dialog, so nothing is deleted.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MedicineLongClickListener listener;
    
    DialogDismissListener(MedicineLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
