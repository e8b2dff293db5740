package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

/**
 * The footer's save button: saves the reminder and closes the editor.
 */
class RefreshClickListener implements View.OnClickListener {
    final AddMedicineRemindFragment fragment;
    
    RefreshClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveRemind();
    }
}
