/*
 * Tests the pull side of push. The pull alarm scheduled at start is fired, and the test checks
 * that the message the stub holds is fetched, stored as the last timestamp, shown once as a
 * notification, saved for the current user and followed by a new pull alarm. The same message is
 * then delivered again through the Baidu receiver to show that a stored id is neither notified nor
 * saved twice. Finally the notification's intent is sent, which must open the web page screen with
 * the message's URL and text and remove the notification. The helpers count notifications and
 * saved messages by title and find the pull alarm by its intent action.
 */
package com.ralsadex.mhs.umeheal.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.db.push.PushDBAdapter;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.umeheal.user.db.MessageDb;
import com.ralsadex.mhs.umeheal.user.db.MyMessage;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * Push: the pull alarm set at start fires and fetches the messages since the last one; each is stored
 * once, notified, kept for "my messages", and the pull is rescheduled. (A class of its own: the app's
 * alarm scheduler lives as long as the process, which here is one test class.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlarmTest {

    /**
     * Counts rather than tests for presence, so the asserts can tell one notification from a
     * duplicate.
     */
    private static int titled(List<Notification> notifications, String title) {
        int n = 0;
        for (Notification notification : notifications) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts the messages in MessageDb for the current user's id that carry the title.
     */
    private static int savedTitled(Application app, String title) {
        int n = 0;
        for (MyMessage m : new MessageDb(app).getMessagesByUid(UserMgr.getCurrentUser().userId)) {
            if (title.equals(m.title)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Matches on the action of the intent saved in each alarm's PendingIntent. Alarms without a
     * PendingIntent are skipped, and null means no pull alarm is set.
     */
    private static ShadowAlarmManager.ScheduledAlarm pullAlarm(ShadowAlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                return a;
            }
        }
        return null;
    }

    /** A message as the Baidu push service hands it to the receiver the manifest declares. */
    private static void deliver(Application app, String json) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, json);
        app.sendBroadcast(intent);
        Waits.idle();
    }

    @Test
    public void pullAlarmFetchesStoresNotifiesSavesAndReschedules() throws Exception {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        long id = BackendStub.pushMessage(0, "Spring offer", "Half price relax programs", "notification",
                "http://api.service.example:80/1/promotion/coupon");

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The pull action is the package name with ".push.ACTION_ALARM" appended.
        String pullAction = app.getPackageName() + ".push.ACTION_ALARM";
        ShadowAlarmManager.ScheduledAlarm alarm = pullAlarm(alarms, pullAction);
        assertNotNull("no pull alarm was set at start", alarm);

        alarms.fireAlarm(alarm);
        // Waits for both the stored marker and a pull alarm being set again, for up to 1000 ms.
        Waits.until(() -> String.valueOf(id).equals(new PushDBAdapter(app).getLastTimestamp())
                && pullAlarm(alarms, pullAction) != null, 1000);
        assertEquals(String.valueOf(id), new PushDBAdapter(app).getLastTimestamp());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, titled(shadowOf(nm).getAllNotifications(), "Spring offer"));
        assertEquals(1, savedTitled(app, "Spring offer"));
        // Rescheduled at the delay the server gave.
        assertNotNull(pullAlarm(alarms, pullAction));
        // The trigger time of the new alarm must be within 2000 ms of the push_cron value stored
        // in the "push_spf" preferences.
        long cron = app.getSharedPreferences("push_spf", 0).getLong("push_cron", 0);
        assertEquals(cron, pullAlarm(alarms, pullAction).triggerAtTime, 2000);

        // The same message once more, through Baidu: stored already, so neither notified nor saved again.
        deliver(app, "{\"title\":\"Spring offer\",\"description\":\"Half price relax programs\",\"custom_content\":"
                + "{\"msgType\":\"notification\",\"id\":" + id + ",\"version\":1,\"uid\":0}}");
        assertEquals(1, titled(shadowOf(nm).getAllNotifications(), "Spring offer"));
        assertEquals(1, savedTitled(app, "Spring offer"));

        // A tap on the notification opens its page, and the notification goes.
        Notification shown = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("Spring offer".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                shown = n;
            }
        }
        // Sending the content intent stands in for the user's tap, and the next started activity
        // is read from the application's shadow.
        shown.contentIntent.send();
        Waits.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineWebViewer.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://api.service.example:80/1/promotion/coupon", opened.getStringExtra(OnlineWebViewer.EXTRA_URL));
        assertEquals("Half price relax programs", opened.getStringExtra(OnlineWebViewer.EXTRA_MESSAGE));
        // A count of 0 shows the notification was cancelled when it was opened.
        assertEquals(0, titled(shadowOf(nm).getAllNotifications(), "Spring offer"));
    }
}
