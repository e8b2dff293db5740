/*
 * Handles the local broadcasts that MedicineInfoFragment registers for between onStart and onStop.
 * Only page 3 is acted on: its medicine parcel goes to showDatePicker and replaces the model. Page
 * 4, or a missing page read as -1, is only logged.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;

class MedicineInfoReceiver extends BroadcastReceiver {

    final MedicineInfoFragment fragment;

    MedicineInfoReceiver(MedicineInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int fromPage = intent.getIntExtra("extra_page", -1);
        Logger.debug("MedicineInfoFragment", "med info=" + fromPage);

        if (fromPage == 3) {
            Medicine medicine = intent.getParcelableExtra("extra_data");
            fragment.showDatePicker(medicine);
        }
    }
}
