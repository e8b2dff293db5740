package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.os.AsyncTask;

import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;

import java.util.List;

/**
 * Loads reminders on a worker thread and swaps them into the fragment on the main thread.
 */
class LoadMedicineTask extends AsyncTask<Void, Void, List<MedicineRemindInfo>> {
    final TakeMedicineRemindFragment fragment;
    
    LoadMedicineTask(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<MedicineRemindInfo> doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(List<MedicineRemindInfo> result) {
        deliverMedicines(result);
    }

    /**
     * Loads the reminder list on the worker thread.
     * 
     * @return The loaded reminders, or null when a login is required.
     */
    protected List<MedicineRemindInfo> loadInBackground(Void... params) {
        return fragment.loadReminders();
    }

    /**
     * Called on the main thread to show the loaded reminders.
     * 
     * @param medicines
     *            The result of the load operation.
     */
    protected void deliverMedicines(List<MedicineRemindInfo> medicines) {
        super.onPostExecute(medicines);

        // Uses the same lock as reloadData. The old list is cleared before it is replaced. A null
        // result leaves medicines null, which refreshEmptyView treats as empty.
        synchronized (fragment) {
            if (fragment.medicines != null) {
                fragment.medicines.clear();
            }
            fragment.medicines = medicines;

            fragment.adapter.setData(fragment.medicines);
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshEmptyView();
        }
    }
}
