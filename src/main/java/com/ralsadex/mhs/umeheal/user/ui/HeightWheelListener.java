/*
 * Turns the height wheel's item index into centimetres and stores it as the pending height; the
 * wheel lists heights from 30 upward, so index 140 becomes 170 cm.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class HeightWheelListener implements OnWheelChangedListener {
    final UserInfoFragment outer;

    HeightWheelListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        outer.heightValue = newValue + 30;
    }
}
