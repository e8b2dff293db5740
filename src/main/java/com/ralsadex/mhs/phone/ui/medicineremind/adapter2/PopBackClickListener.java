/*
 * Bound to the title bar back button. It pops this page without saving, so unsaved edits are
 * discarded.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class PopBackClickListener implements View.OnClickListener {

    final MedicineInfoFragment fragment;

    PopBackClickListener(MedicineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
