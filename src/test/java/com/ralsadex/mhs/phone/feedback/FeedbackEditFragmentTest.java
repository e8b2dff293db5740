/*
 * Sends feedback from the editor and follows it until the server's reply is stored. The test logs
 * in the demo account first, then opens the editor through FeedbackNavigator and a WrapperActivity
 * built from its intent. Each send is checked in FeedbackDbHelper: an empty send stores nothing,
 * and a real one is stored at once and then accepted by the server. Finally the test finds the
 * alarm whose intent carries FeedbackReceiver's catch action and fires it. It waits until a stored
 * message other than the user's own text quotes the sent text.
 */
package com.ralsadex.mhs.phone.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.umeheal.user.FeedbackReceiver;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Writing and sending feedback from the editor, and the replies the feedback alarm fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEditFragmentTest {

    /**
     * Gives up after 20 seconds without failing, so callers assert afterwards; each round also
     * moves virtual time on by 100 ms.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Logs in the demo account and waits for the LoginCallback.
     */
    private static void logIn(Context context) throws Exception {
        final boolean[] done = {false};
        UserMgr.autoLogin(context, "demo@example.com", "demo1234", new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        assertTrue("login did not complete", done[0]);
    }

    @Test
    public void sentFeedbackIsStoredAsOwnMessageAndTheAlarmFetchesTheReply() throws Exception {
        BackendStub.start();
        final Context context = RuntimeEnvironment.getApplication();
        logIn(context);

        // The editor opens as FeedbackNavigator starts it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackNavigator.openFeedbackEdit(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), intent.getComponent().getClassName());
        WrapperActivity editor = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();

        // Sending nothing only asks for text.
        int before = FeedbackDbHelper.getInstance(context).queryAllMessages().size();
        editor.findViewById(R.id.send_button).performClick();
        assertEquals(context.getString(R.string.feedback_toast_uninput), ShadowToast.getTextOfLatestToast());
        assertEquals(before, FeedbackDbHelper.getInstance(context).queryAllMessages().size());

        ((EditText) editor.findViewById(R.id.input_edit)).setText("The third program is too strong");
        editor.findViewById(R.id.send_button).performClick();
        // Sending text closes the editor at once, before the server has answered.
        assertTrue(editor.isFinishing());

        // Stored at once as the user's own message.
        List<FeedbackMessage> messages = FeedbackDbHelper.getInstance(context).queryAllMessages();
        assertEquals(before + 1, messages.size());
        // The test takes the last entry as the message just sent.
        FeedbackMessage mine = messages.get(messages.size() - 1);
        assertEquals(FeedbackMessage.KIND_TEXT, mine.getKind());
        // The message text is kept in the contact field.
        assertEquals("The third program is too strong", mine.getContact());

        final String success = context.getString(R.string.feedback_success);
        // The success toast appears only when the server has answered.
        idleUntil(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        // Once the server has accepted the message, its stored state must read 0.
        assertEquals(0, FeedbackDbHelper.getInstance(context).queryMessageById(mine.getId()).getState());

        // The feedback alarm, scheduled at start, wakes the receiver, which fetches the reply.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        PendingIntent feedbackAlarm = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && FeedbackReceiver.ACTION_CATCH_FEEDBACK_MESSAGE.equals(
                    shadowOf(alarm.operation).getSavedIntent().getAction())) {
                feedbackAlarm = alarm.operation;
            }
        }
        assertNotNull("no feedback alarm", feedbackAlarm);
        // Fires the alarm's broadcast, as the alarm going off would.
        feedbackAlarm.send();
        idleUntil(() -> replyTo(context, "The third program is too strong") != null);
        FeedbackMessage reply = replyTo(context, "The third program is too strong");
        assertNotNull("no reply fetched", reply);
        assertEquals(FeedbackMessage.KIND_REPLY, reply.getKind());
        assertTrue(reply.getTime() > 0);
        // The next fetch asks only for replies after the newest one stored.
        assertEquals("" + reply.getTime(), FeedbackDbHelper.getInstance(context).getLastReplyId());
    }

    /** The stored reply (of the server, kind 1) that quotes the text, or null. */
    private static FeedbackMessage replyTo(Context context, String text) {
        // Accepts any kind other than KIND_TEXT, and a contact field that quotes the text.
        for (FeedbackMessage m : FeedbackDbHelper.getInstance(context).queryAllMessages()) {
            if (m.getKind() != FeedbackMessage.KIND_TEXT && m.getContact() != null && m.getContact().contains(text)) {
                return m;
            }
        }
        return null;
    }
}
