/*
 * Returning true marks every touch on the page root as consumed. Taps on empty areas therefore
 * never reach views stacked beneath this fragment in the shared container.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.MotionEvent;
import android.view.View;

/**
 * 增加该监听器用于拦截页面的触摸事件
 *
 */
class MedicineInfoTouchListener implements View.OnTouchListener {

    final MedicineInfoFragment fragment;

    MedicineInfoTouchListener(MedicineInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //这里什么都不做，只是为了拦截触摸事件
        return true;
    }
}
