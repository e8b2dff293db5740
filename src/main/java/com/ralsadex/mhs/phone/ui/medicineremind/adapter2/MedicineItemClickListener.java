/*
 * Opens the editor for the reminder tapped in TakeMedicineRemindFragment's list. Pages above
 * FROM_ZERO need a login first. The chosen reminder goes through prepareMedicine, which overwrites
 * its user type from fromPage, and is then shown in an AddMedicineRemindFragment on the back
 * stack.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.LoginChecker;
import com.ralsadex.mhs.phone.utilities.R;

class MedicineItemClickListener implements AdapterView.OnItemClickListener {
    final TakeMedicineRemindFragment fragment;
    
    MedicineItemClickListener(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.fromPage > TakeMedicineRemindFragment.FROM_ZERO) {
            // 需要判断用户登录
            if (!LoginChecker.requireLogin(fragment.context)) {
                return;
            }
        }
        
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // position indexes fragment.medicines directly, so that list must still match the rows the
        // adapter shows.
        Fragment newFragment = new AddMedicineRemindFragment(fragment.prepareMedicine(fragment.medicines.get(position)));
        transaction.add(R.id.container, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
