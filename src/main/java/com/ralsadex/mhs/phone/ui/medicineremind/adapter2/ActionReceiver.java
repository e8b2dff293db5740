/*
 * Takes result broadcasts from the editor's sub-pages and writes each result back into the
 * AddMedicineRemindFragment it was built with. The extra_page value picks the branch and
 * extra_data carries the payload. Each branch updates the fragment's remindInfo or view through
 * the fragment's own methods.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;

class ActionReceiver extends BroadcastReceiver {
    final AddMedicineRemindFragment fragment;
    
    ActionReceiver(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extra_page yields -1, which matches no case, so it is ignored.
        int from = intent.getIntExtra("extra_page", -1);
        switch (from) {
            case 0: {
                int position = intent.getIntExtra("extra_data", -1);
                fragment.refreshTimes(position);
                break;
            }
        
        
            case 1: {
                MedicineRemindInfo subInfo = intent.getParcelableExtra("extra_data");
                // Only the dosage is taken from the received info; its other fields are dropped.
                fragment.remindInfo.setDosage(subInfo.getDosage());
        
                fragment.updateCountText();
                break;
            }
        
            case 2: {
                int position = intent.getIntExtra("extra_time_index", -1);
                String selectedTime = intent.getStringExtra("extra_data");
                fragment.setTime(position, selectedTime);
                break;
            }
        
            // Pages 3 and 4 both deliver a Medicine. Its name is also copied into remindInfo
            // before the name label is refreshed.
            case 3:
            case 4: {
                Medicine reminder = (Medicine) intent.getParcelableExtra("extra_data");
                fragment.remindInfo.setMedicine(reminder);
                fragment.remindInfo.setMedicineName(reminder.getName());
                fragment.refreshName();
                break;
            }
        
        }
    }
}
