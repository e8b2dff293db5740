/*
 * Clears the editor's medicine name when a status broadcast lists the edited medicine. Only status
 * 0 with a non-empty id list is handled; other statuses and missing extras fall through and change
 * nothing.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;

import java.util.ArrayList;

class StatusReceiver extends BroadcastReceiver {
    final AddMedicineRemindFragment fragment;
    
    StatusReceiver(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        int statue = arg1.getIntExtra("com.ralsadex.mhs.phone.healthapps.EXTAR_STATUE", -1);
        ArrayList<Integer> dataList = arg1.getIntegerArrayListExtra("com.ralsadex.mhs.phone.healthapps.EXTAR_DATA_LIST");

        switch (statue) {
            case 0:
                if (dataList != null && dataList.size() > 0) {
                    Medicine reminder = fragment.remindInfo.getMedicine();
                    if (reminder != null) {
                        long id = reminder.getId();
                        // Ids of zero or below never match, so a medicine without a positive id
                        // keeps its name.
                        if (id > 0) {
                            for (Integer rid : dataList) {
                                // Each Integer is unboxed and widened to long for the comparison;
                                // one match is enough, so the loop stops there.
                                if (rid == id) {
                                    // Only the label text is cleared; remindInfo still holds the
                                    // Medicine and its name.
                                    fragment.medicineName.setText("");
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
