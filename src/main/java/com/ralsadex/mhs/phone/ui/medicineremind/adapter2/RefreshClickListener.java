package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

/**
 * Reloads the fragment's data on each click.
 */
class RefreshClickListener implements View.OnClickListener {
    final AddMedicineRemindFragment fragment;
    
    RefreshClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData();
    }
}
