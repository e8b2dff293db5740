/*
 * Keeps the owner's dosageIndex equal to the wheel's latest index. Separate listeners handle hour,
 * minute and the dosage unit.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;

class WheelValueListener implements OnWheelChangedListener {
    final SelectRemindInfoFragment owner;
    
    WheelValueListener(SelectRemindInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        owner.dosageIndex = newValue;
    }
}
