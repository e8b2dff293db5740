/*
 * Bound to the name select button. A tap opens the medicine chooser, either the remind-info
 * fragment or the drug-select screen, and saves nothing.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class SaveMedicineClickListener implements View.OnClickListener {

    final MedicineInfoFragment fragment;

    SaveMedicineClickListener(MedicineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before handing off to chooseMedicine.
        fragment.hideSoftInput();
        fragment.chooseMedicine();
    }
}
