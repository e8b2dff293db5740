/*
 * Touch listener that always returns true, so neither the view's own touch handling nor anything
 * behind it receives the events.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final AddMedicineRemindFragment fragment;
    
    TouchConsumeListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch(View v, final MotionEvent motionEvent) {
        return true;
    }
}
