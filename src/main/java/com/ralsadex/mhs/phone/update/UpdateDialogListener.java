/*
 * Click handler for the forced-upgrade dialog. When shouldForceUpdate is true it ends the process
 * with status 1; otherwise it starts another Umeng update check.
 */
package com.ralsadex.mhs.phone.update;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final boolean shouldForceUpdate;
    final Context context;

    UpdateDialogListener(boolean shouldForceUpdate, Context context) {
        this.shouldForceUpdate = shouldForceUpdate;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (shouldForceUpdate == true) {
            System.exit(1);
        } else {
            UmengUpdateAgent.update(context);
        }
    }
}
