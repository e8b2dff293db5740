/*
 * Click listener for RemindNoticeFragment that finishes the fragment's whole hosting activity.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

/**
 * "Got it" closes the reminder alert; the reminders stay.
 */
class KnowClickListener implements View.OnClickListener {
    final RemindNoticeFragment fragment;

    KnowClickListener(RemindNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
