/*
 * Positive button of the confirmation dialog built by MedicineLongClickListener. The id comes from
 * the long-pressed row, and the activity passed to the repository is taken from that listener's
 * fragment.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * When the user confirms, passes the long-pressed item's id to
 * MedicineRemindRepository.deleteReminders as a one-element set.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MedicineLongClickListener listener;
    final long reminderId;
    
    DeleteConfirmListener(MedicineLongClickListener listener, long reminderId) {
        this.listener = listener;
        this.reminderId = reminderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Set<Long> deleteMedicines = new HashSet<Long>();

        deleteMedicines.add(reminderId); //将medicineId添加到删除列表
        // Nothing here updates the list view; the list page reloads when DataChangeReceiver gets a
        // data-changed broadcast.
        MedicineRemindRepository.deleteReminders(listener.fragment.getActivity(), deleteMedicines);
    }
}
