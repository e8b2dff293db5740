/*
 * Long-press handler for the reminder list. It shows a confirmation dialog: the positive button
 * deletes the pressed reminder through DeleteConfirmListener, and the negative button only closes
 * the dialog.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.utilities.R;

class MedicineLongClickListener implements AdapterView.OnItemLongClickListener {
    final TakeMedicineRemindFragment fragment;
    
    MedicineLongClickListener(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), 3);  
        builder.setMessage(fragment.context.getString(R.string.utilities_delete_medicine_info));
        builder.setPositiveButton(fragment.context.getString(R.string.btn_ok), new DeleteConfirmListener(this, id));
        builder.setNegativeButton(fragment.context.getString(R.string.btn_cancel), new DialogDismissListener(this));  
        AlertDialog deleteConfirm = builder.create();
        deleteConfirm.show();
        // Returning true consumes the long press, so the item click listener does not also open
        // the editor.
        return true;
    }
}
