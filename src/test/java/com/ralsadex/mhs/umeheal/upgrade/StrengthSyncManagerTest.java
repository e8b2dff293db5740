package com.ralsadex.mhs.umeheal.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.db.UserStrengthDao;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Strengths set while logged out become the user's at login and are uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StrengthSyncManagerTest {

    private static final String ACCOUNT = "strength.sync@example.com";
    private static final String PASSWORD = "strength2026";

    @Test
    public void loginMovesTheGuestStrengthsToTheUserAndUploadsThem() throws Exception {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HashMap<String, String> account = new HashMap<String, String>();
        account.put("loginName", ACCOUNT);
        account.put("password", PASSWORD);
        HttpTools.postRetry("https://api.mhealth.example:443/1/users", account);

        // Played while logged out: stored for user 0, not synced.
        UserStrength strength = new UserStrength();
        strength.cureNo = 1001;
        strength.model = "UTC001";
        strength.strength = 6;
        new UserStrengthDao(context).saveStrength(0, strength);

        // A manager of this process, started as the application starts it.
        StrengthSyncManager manager = new StrengthSyncManager();
        manager.start(context);

        final CountDownLatch done = new CountDownLatch(1);
        TokenKeeper.login(context, ACCOUNT, PASSWORD, new TokenKeeper.TokenCallback() {
            @Override
            public void onComplete(Context ctx) {
                done.countDown();
            }
        });
        assertTrue("login did not complete", done.await(30, TimeUnit.SECONDS));
        User user = UserMgr.getCurrentUser();
        assertTrue(user.loggedIn);

        UserStrengthDao db = new UserStrengthDao(context);
        List<UserStrength> synced = null;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synced = db.getStrengthsBySync(user.userId, true);
            if (!synced.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, synced.size());
        assertEquals(6, synced.get(0).strength);
        assertEquals(1001L, synced.get(0).cureNo);
        assertTrue(db.getStrengthsBySync(0, false).isEmpty());
    }
}
