/*
 * On each change, stores the wheel's new index unchanged in the owner's minute field. The old
 * value is ignored and nothing else is updated.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WheelOffsetListener implements OnWheelChangedListener {
    final SelectRemindInfoFragment owner;
    
    WheelOffsetListener(SelectRemindInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        owner.minute = newValue;            
    }
}
