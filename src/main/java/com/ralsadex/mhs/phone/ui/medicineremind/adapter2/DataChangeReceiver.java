/*
 * Local broadcast receiver that TakeMedicineRemindFragment registers in onStart. Each broadcast
 * reloads the list at once through reloadData, not through LoadMedicineTask.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataChangeReceiver extends BroadcastReceiver {
    final TakeMedicineRemindFragment fragment;
    
    DataChangeReceiver(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context arg0, Intent arg1) {
        fragment.reloadData();
    }
}
