/*
 * Bound to the footer layout. A tap runs the fragment's save, which checks the name and may close
 * the page.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MedicineInfoFragment fragment;

    ConfirmClickListener(MedicineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveMedicine();
    }
}
