/*
 * Back button of AddMedicineRemindFragment: undoes the most recent back stack transaction, which
 * removes the fragment that transaction added.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddMedicineRemindFragment fragment;
    
    BackClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.getFragmentManager().popBackStack(); 
    }
}
