/*
 * Title bar back button of TakeMedicineRemindFragment: a click finishes the whole hosting
 * activity, not just this fragment.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {
    final TakeMedicineRemindFragment fragment;
    
    ActivityCloseListener(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.getActivity().finish();
    }
}
