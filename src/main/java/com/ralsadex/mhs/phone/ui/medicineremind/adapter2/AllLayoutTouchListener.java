/*
 * Touch listener for the panel of SelectRemindInfoFragment that returns true for every event, so
 * the panel's touches go no further.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the picker panel, so it does not reach the backdrop, which closes the
 * picker.
 */
class AllLayoutTouchListener implements View.OnTouchListener {
    final SelectRemindInfoFragment fragment;

    AllLayoutTouchListener(SelectRemindInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
