/*
 * Registered only when checkUpdate is asked to show messages. It turns two Umeng update outcomes
 * into long toasts: status 1 shows the up-to-date message and status 3 the time-out message.
 */
package com.ralsadex.mhs.phone.update;

import android.content.Context;
import android.widget.Toast;

import com.ralsadex.mhs.phone.umupdate.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateToastListener implements UmengUpdateListener {
    final Context context;

    UpdateToastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 1: // has no update
                Toast.makeText(context, context.getString(R.string.umeng_common_is_new_version),
                        Toast.LENGTH_LONG).show();
                break;
            case 3: // time out
                Toast.makeText(context, context.getString(R.string.umeng_common_time_out),
                        Toast.LENGTH_LONG).show();
                break;
            // Every other status shows nothing.
            default:
                break;
        }
    }
}
