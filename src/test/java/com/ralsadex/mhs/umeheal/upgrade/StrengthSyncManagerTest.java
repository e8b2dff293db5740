/*
 * Tests how strengths are synced at login. A strength saved under user id 0, the logged-out state,
 * must belong to the user after login and be uploaded. A StrengthSyncManager is started before the
 * login, as the application starts it, so that it is in place to react. The test then polls for up
 * to 30 seconds for a synced strength under the new user id and checks its values. It also checks
 * that no unsynced row remains under id 0.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.umeheal.db.UserStrengthDao;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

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
        SyncSteps.onWifi(context);
        SyncSteps.register(ACCOUNT, PASSWORD);

        // Played while logged out: stored for user 0, not synced.
        UserStrength strength = new UserStrength();
        strength.cureNo = 1001;
        strength.model = "UTC001";
        strength.strength = 6;
        // Saved under user id 0 with sync unset, as a play made while logged out would be.
        new UserStrengthDao(context).saveStrength(0, strength);

        // A manager of this process, started as the application starts it.
        StrengthSyncManager manager = new StrengthSyncManager();
        // Started before the login so that the manager can see the login happen.
        manager.start(context);

        User user = SyncSteps.logIn(context, ACCOUNT, PASSWORD);
        assertTrue(user.loggedIn);

        UserStrengthDao db = new UserStrengthDao(context);
        List<UserStrength> synced = null;
        long end = System.currentTimeMillis() + 30000;
        // Each pass idles the main looper for 100 ms and sleeps 50 ms, then breaks once any synced
        // strength appears for the user.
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
        // No unsynced row is left under id 0, so the strength was moved to the user rather than
        // copied.
        assertTrue(db.getStrengthsBySync(0, false).isEmpty());
    }
}
