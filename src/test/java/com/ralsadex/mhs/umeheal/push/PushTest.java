/*
 * Tests push messages that arrive through the Baidu receiver, after a login made on the real login
 * screen. The first test sends app_data messages and checks that a record message sets the record
 * status, that a logout for another user's id is ignored, and that a logout for the current id
 * logs the user out. The second starts the Baidu service and reads the channel id the receiver
 * stores. It then interrupts the bind worker's wait so the report goes out at once, and checks the
 * bind flag and the binding that the stub recorded for the account.
 */
package com.ralsadex.mhs.umeheal.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.update.status.AccessStatus;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.update.status.StatusRegistry;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push through the Baidu receiver: the kinds handled by their ext, and the bind reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A message as the Baidu push service hands it to the receiver the manifest declares. */
    private static void deliver(Application app, String json) {
        // The broadcast is limited to the app's package, and idling runs the receiver before the
        // caller checks the results.
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, json);
        app.sendBroadcast(intent);
        Waits.idle();
    }

    /** Logs in through the login screen, as the user does. */
    private static void logInOnTheLoginScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserPageLauncher.openLogin(host);
        WrapperActivity login = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.vLoginUsername)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.vLoginPwd)).setText("demo1234");
        login.findViewById(R.id.vLoginBtn).performClick();
        Waits.until(login::isFinishing, 1000);
        assertTrue("login failed", UserMgr.getCurrentUser().loggedIn);
    }

    @Test
    public void recordAndLogoutKindsActAsTheirExtSays() {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        logInOnTheLoginScreen();
        long uid = UserMgr.getCurrentUser().userId;
        assertTrue(uid > 0);
        // The status is cleared first, so a true value afterwards can only come from the message.
        AccessStatus.setStatus(app, StatusRegistry.StatusKeys.record, false);

        // ext is itself a JSON string inside custom_content, which is why its quotes are escaped
        // twice.
        deliver(app, "{\"title\":\"Record\",\"description\":\"A new record\",\"custom_content\":{\"msgType\":\"app_data\","
                + "\"id\":501,\"version\":1,\"uid\":" + uid + ",\"type\":3,\"ext\":\"{\\\"recordId\\\":7}\"}}");
        assertTrue(AccessStatus.getStatus(app, StatusRegistry.StatusKeys.record));

        // A logout for another user's id leaves this user logged in.
        deliver(app, "{\"title\":\"Logout\",\"description\":\"Signed in elsewhere\",\"custom_content\":{\"msgType\":\"app_data\","
                + "\"id\":502,\"version\":1,\"uid\":" + (uid + 1) + ",\"type\":4,\"ext\":\"{}\"}}");
        // Waits.until returns here without failing even though the condition never holds, because
        // the next line expects the user still logged in. The 100 ms wait only gives a wrong
        // logout time to happen.
        Waits.until(() -> !UserMgr.getCurrentUser().loggedIn, 100);
        assertTrue(UserMgr.getCurrentUser().loggedIn);

        // The token is captured before the logout so the anonymous session's new token can be told
        // apart from it.
        final String token = HttpTools.accessToken;
        deliver(app, "{\"title\":\"Logout\",\"description\":\"Signed in elsewhere\",\"custom_content\":{\"msgType\":\"app_data\","
                + "\"id\":503,\"version\":1,\"uid\":" + uid + ",\"type\":4,\"ext\":\"{}\"}}");
        Waits.until(() -> !UserMgr.getCurrentUser().loggedIn, 1000);
        assertFalse(UserMgr.getCurrentUser().loggedIn);
        // The anonymous session that follows the logout replaces the user's token.
        Waits.until(() -> !token.equals(HttpTools.accessToken), 1000);
    }

    @Test
    public void baiduBindIsReportedToTheServer() throws Exception {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        logInOnTheLoginScreen();
        // The receiver stores the channel id from the bind in the default preferences, where the
        // next line reads it.
        PushManager.startWork(app, 0, "api-key");
        Waits.idle();
        String channelId = PreferenceManager.getDefaultSharedPreferences(app).getString("channelId", null);
        assertNotNull("the receiver got no bind", channelId);

        // The bind worker waits a minute before it reports; this test cuts the wait short.
        Waits.until(() -> interruptBindWait(), 250);
        Waits.until(() -> PushUtils.isBindFlagValid(app, "baidu"), 1000);
        assertTrue(PushUtils.isBindFlagValid(app, "baidu"));
        String binding = BackendStub.pushBinding("demo@example.com");
        assertNotNull(binding);
        // The binding the stub recorded for the account must carry the receiver's channel id and
        // the baidu platform type.
        assertTrue(binding, binding.contains("\"channel_id\":\"" + channelId + "\""));
        assertTrue(binding, binding.contains("\"pltType\":\"baidu\""));
    }

    /**
     * Scans every live thread's stack for a frame of PushTasks$BindPushUserWorker, then interrupts
     * the first such thread and returns true. An interrupt ends a blocking sleep or wait with
     * InterruptedException. Returning false lets the caller retry while the worker has not started
     * yet.
     */
    private static boolean interruptBindWait() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().endsWith("PushTasks$BindPushUserWorker")) {
                    e.getKey().interrupt();
                    return true;
                }
            }
        }
        return false;
    }
}
