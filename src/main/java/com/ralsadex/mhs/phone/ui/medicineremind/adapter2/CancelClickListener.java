/*
 * Click listener for SelectRemindInfoFragment that pops the topmost back stack entry, which
 * removes the picker.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

/**
 * Cancel closes the picker without a choice.
 */
class CancelClickListener implements View.OnClickListener {
    final SelectRemindInfoFragment fragment;

    CancelClickListener(SelectRemindInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
