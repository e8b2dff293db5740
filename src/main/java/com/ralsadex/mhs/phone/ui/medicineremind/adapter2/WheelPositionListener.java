/*
 * Each time the wheel changes, its new index is stored as is in the owner's hour field; the
 * previous value is not used.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WheelPositionListener implements OnWheelChangedListener {
    final SelectRemindInfoFragment owner;
    
    WheelPositionListener(SelectRemindInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        owner.hour = newValue;
    }
}
