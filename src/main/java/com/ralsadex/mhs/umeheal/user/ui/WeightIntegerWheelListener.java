/*
 * Converts the integer wheel's index to whole kilograms by adding 3, since the wheel starts at 3,
 * and recomputes the pending weight in tenths; for example, index 62 with decimal 3 gives 653.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WeightIntegerWheelListener implements OnWheelChangedListener {
    final UserInfoFragment outer;

    WeightIntegerWheelListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        outer.weightIntegerPart = newValue + 3;
        outer.weightTenths = outer.weightIntegerPart * 10L + outer.weightDecimalPart;
    }
}
