/*
 * Deletes one medicine from SelectRemindInfoFragment's name adapter when the attached view is
 * clicked. The medicine's id is wrapped in a one-element set and passed to the MedicineDbHelper
 * singleton, obtained with the owning fragment's context. There is no confirmation dialog, and the
 * adapter is not refreshed here.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineDbHelper;

import java.util.HashSet;
import java.util.Set;

class MedicineDeleteClickListener implements View.OnClickListener {
    final SelectRemindInfoFragment.MedicineNameAdapter owner;
    final Medicine reminder;
    
    MedicineDeleteClickListener(SelectRemindInfoFragment.MedicineNameAdapter owner, Medicine reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    
    @Override
    public void onClick(View v) {
        Set<Long> deleteMedicines = new HashSet<Long>();

        deleteMedicines.add(reminder.getId()); //将medicineId添加到删除列表
        MedicineDbHelper.getInstance(owner.fragment.context).deleteMedicines(deleteMedicines);
        
    }
}
