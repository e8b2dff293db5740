/*
 * Records the tenths digit from the decimal wheel, whose index equals the digit, and recomputes
 * the pending weight in tenths; for example, integer part 65 and index 3 give 653.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WeightDecimalWheelListener implements OnWheelChangedListener {
    final UserInfoFragment outer;

    WeightDecimalWheelListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        outer.weightDecimalPart = newValue;
        outer.weightTenths = outer.weightIntegerPart * 10L + outer.weightDecimalPart;
    }
}
