/*
 * Umeng dialog-button listener that, whichever button is pressed, stores true in the
 * update_version preferences under "version" plus the current version code.
 * AppUpdate.isVersionMarked reads this flag, and any failure is ignored.
 */
package com.ralsadex.mhs.phone.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.update.UmengDialogButtonListener;

final class UpdateVersionMarker implements UmengDialogButtonListener {
    final Context context;

    UpdateVersionMarker(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(int btn) {
        try {
            SharedPreferences userPreferences = context.getSharedPreferences(
                    "update_version", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = userPreferences.edit();

            editor.putBoolean("version" + AppUpdate.getVersionCodeString(context), true);
            editor.commit();
        } catch (Exception e) {
            
        }
    }
}
