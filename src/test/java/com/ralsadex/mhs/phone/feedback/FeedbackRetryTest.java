/*
 * Sends a feedback message that is bound to fail and checks the worker's retries, using the login,
 * editor and picker helpers from FeedbackPicturesTest. Deleting the picked file after picking
 * makes every send attempt fail. Time is moved forward 5 s on the paused main looper for each
 * retry. The test reads the worker's handler and retryCount fields directly, which is why it sits
 * in the worker's package. The stored state is 0 while the message is still sending and 2 once it
 * has failed.
 */
package com.ralsadex.mhs.phone.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.ui.album.PictureStore;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.stubs.device.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * A feedback message that cannot be sent (its picture was removed after it was picked) is retried
 * every 5 s, three times; then it is stored as failed and the conversation list marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRetryTest {

    private Application app;

    @Before
    public void setUp() {
        app = FeedbackPicturesTest.startLoggedIn();
    }

    @After
    public void tearDown() {
        Waits.clearLocalBroadcasts();
    }

    /**
     * Queries the database on every call, so the waits see each change the worker writes.
     */
    private int state(long id) {
        return FeedbackDbHelper.getInstance(app).queryMessageById(id).getState();
    }

    /** Lets the worker's retry delay pass. */
    private static void afterRetryDelay() {
        // Moves the main looper's clock forward so the delayed message runs; without this the
        // retry never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void failedSendIsRetriedThenMarkedAsFailed() throws Exception {
        PictureStore store = PictureStore.install();
        store.add("Camera", 7, "gone.jpg", 100);
        WrapperActivity editor = FeedbackPicturesTest.openEditor();
        String[] picked = FeedbackPicturesTest.pickPictures(editor, 1);
        // The editor keeps the path, but the file is gone, so every send fails; the assert shows
        // the delete happened.
        assertTrue(new File(picked[0]).delete());

        ((EditText) editor.findViewById(R.id.input_edit)).setText("Strength 3 is too weak");
        editor.findViewById(R.id.send_button).performClick();
        // The message is stored as soon as send is clicked, before any attempt has finished.
        FeedbackMessage mine = FeedbackDbHelper.getInstance(app).queryAllMessages().get(0);
        FeedbackWorker worker = FeedbackWorker.getInstance(app);

        // three resends, 5 s apart, keep the message as "sending"
        for (int tries = 1; tries <= 3; tries++) {
            final int n = tries;
            // Waits until a message with what 100 is queued before moving the clock; moving it
            // earlier would run nothing.
            Waits.until(() -> worker.handler.hasMessages(100));
            assertTrue(worker.handler.hasMessages(100));
            afterRetryDelay();
            // Each delay raises retryCount by one (1, 2, 3) while the stored state stays 0.
            Waits.until(() -> worker.retryCount == n);
            assertEquals(n, worker.retryCount);
            assertEquals(0, state(mine.getId()));
        }
        // the fourth failure gives up
        Waits.until(() -> worker.handler.hasMessages(100));
        afterRetryDelay();
        // The fourth failure stores state 2 and resets retryCount to 0.
        Waits.until(() -> state(mine.getId()) == 2);
        assertEquals(2, state(mine.getId()));
        assertEquals(0, worker.retryCount);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackNavigator.openFeedbackList(host);
        WrapperActivity list = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.feedback_listview);
        // Only the failed message is listed, and its row shows the send_status mark.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.send_status).getVisibility());
    }
}
