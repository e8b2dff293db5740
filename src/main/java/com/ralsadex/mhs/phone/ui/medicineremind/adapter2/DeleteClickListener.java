/*
 * Shows a confirm dialog when the delete button is tapped. Confirming hands off to
 * DeleteConfirmListener2 and cancelling to DeleteCancelListener; both get this listener so they
 * can reach the same fragment.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.AlertDialog;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

class DeleteClickListener implements View.OnClickListener {

    /**
     * Package-visible so the dialog's button listeners can reach the fragment through this object.
     */
    final RemindNoticeFragment fragment;

    DeleteClickListener(RemindNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(),
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(fragment.context
                .getString(R.string.utilities_delete_medicine_info));
        builder.setPositiveButton(fragment.context.getString(R.string.btn_ok),
                new DeleteConfirmListener2(this));
        builder.setNegativeButton(fragment.context.getString(R.string.btn_cancel),
                new DeleteCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
