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

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.stubs.device.Waits;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Steps the sync tests share: a phone on Wi-Fi (the app syncs on Wi-Fi or a fast mobile network only),
 * an account on the backend stand-in and its login, the catalogue as the app fetches it at start.
 */
public final class SyncSteps {

    /**
     * Only static helpers; no instances.
     */
    private SyncSteps() {
    }

    public static void onWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow replaces the active network with a connected, available Wi-Fi one
        // (subtype 0), so connectivity checks in the app see Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Registers the account on the backend stand-in. */
    public static void register(String account, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", account);
        params.put("password", password);
        // The response is not read, so a failed registration only shows later, when a login with
        // this account fails.
        HttpTools.postRetry("https://api.mhealth.example:443/1/users", params);
    }

    /** Logs in through TokenKeeper, as the app's start does, and returns the current user. */
    public static User logIn(Context context, String account, String password) throws InterruptedException {
        // A count of one: the callback's single countDown releases the await below.
        final CountDownLatch done = new CountDownLatch(1);
        TokenKeeper.login(context, account, password, new TokenKeeper.TokenCallback() {
            @Override
            public void onComplete(Context ctx) {
                done.countDown();
            }
        });
        // await returns false after 30 seconds without the callback, which fails the test with
        // this message instead of hanging; the current user is read only after the login has
        // finished.
        assertTrue("login did not complete", done.await(30, TimeUnit.SECONDS));
        return UserMgr.getCurrentUser();
    }

    /** A phone on Wi-Fi with its storage mounted fetches the catalogue from the backend stand-in. */
    public static void fillCatalogue(Context context) {
        onWifi(context);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppStorage.initDirectories(context);
        // A one-element array, so the anonymous receiver can set a flag that the enclosing method
        // reads.
        final boolean[] finished = {false};
        // The receiver is registered before refresh so an early broadcast is not missed; the
        // action is the package name followed by the manager's finished suffix, so only this app's
        // broadcast sets the flag.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter(context.getPackageName() + UpgradeManager.ACTION_UPGRADE_FINISHED));
        new UpgradeManager().refresh();
        // Waits with a limit of 1500; the assert below turns a missing broadcast into a failure
        // with its own message.
        Waits.until(() -> finished[0], 1500);
        assertTrue("catalogue not fetched", finished[0]);
    }
}
