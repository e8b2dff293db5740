/*
 * Receives the update check result and picks a reaction. When an update exists it shows a forced
 * or a normal dialog from UpdateDialogs; otherwise it shows a long toast saying the app is
 * current.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;
import android.widget.Toast;

import com.ralsadex.mhs.phone.http.UpdateService;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * Update check callback, to generate dialog.
 */
final class UpdateCheckCallback implements UpdateService.UpdateCallback {
    final Context context;
    
    UpdateCheckCallback(final Context c) {
        context = c;
    }

    @Override
    public void onUpdateResult(Integer httpCode, boolean hasUpdate, boolean forceUpgrade) {
        if (hasUpdate) {
            // forceUpgrade matters only when hasUpdate is true.
            if (forceUpgrade) {
                UpdateDialogs.showForceUpdateDialog(context);
            } else {
                UpdateDialogs.showUpdateDialog(context);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.umeng_common_is_new_version), Toast.LENGTH_LONG).show();
        }
    }
    
}
