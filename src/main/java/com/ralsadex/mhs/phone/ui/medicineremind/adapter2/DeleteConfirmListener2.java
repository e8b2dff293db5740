/*
 * Handles the dialog's confirm button: it asks the fragment to delete every reminder it shows,
 * then finishes the hosting activity.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final DeleteClickListener parent;

    DeleteConfirmListener2(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.deleteShownReminders();
        parent.fragment.getActivity().finish();
    }
}
