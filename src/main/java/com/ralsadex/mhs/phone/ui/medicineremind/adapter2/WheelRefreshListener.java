/*
 * Unlike the other wheel listeners, this one also rebuilds the count wheel through initCountWheel,
 * after storing the new index as the owner's dosageUnitIndex.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WheelRefreshListener implements OnWheelChangedListener {
    final SelectRemindInfoFragment owner;
    
    WheelRefreshListener(SelectRemindInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        owner.dosageUnitIndex = newValue;
        owner.initCountWheel();
    }
}
