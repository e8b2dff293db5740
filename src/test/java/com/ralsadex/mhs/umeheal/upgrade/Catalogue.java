package com.ralsadex.mhs.umeheal.upgrade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.stubs.device.Waits;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Steps the catalogue screens' tests share: the catalogue as the app fetches it at start.
 */
public final class Catalogue {

    private Catalogue() {
    }

    /** A phone on Wi-Fi with its storage mounted fetches the catalogue from the backend stand-in. */
    public static void fill(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStorage.initDirectories(context);
        final boolean[] finished = {false};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter(context.getPackageName() + UpgradeManager.ACTION_UPGRADE_FINISHED));
        new UpgradeManager().refresh();
        Waits.until(() -> finished[0], 1500);
        assertTrue("catalogue not fetched", finished[0]);
    }
}
