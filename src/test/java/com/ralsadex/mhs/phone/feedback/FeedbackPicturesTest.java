package com.ralsadex.mhs.phone.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.phone.ui.album.AlbumPickActivity;
import com.ralsadex.mhs.phone.ui.album.PictureStore;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.stubs.device.MassagerStandIn;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Feedback with pictures: opened from the user center's feedback row, pictures picked in the album
 * picker fill the editor's grid and are sent with the text; the conversation list then shows the
 * message and the reply it fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPicturesTest {

    /**
     * Set in setUp and used to read string resources and to open the feedback database.
     */
    private Application app;

    @Before
    public void setUp() {
        app = startLoggedIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so the local broadcast state set up during
        // login does not reach the next test.
        Waits.clearLocalBroadcasts();
    }

    /** The backend stand-in running and the seed's demo account logged in. */
    static Application startLoggedIn() {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        Waits.localBroadcastsFor(app);
        // A one-element array lets the anonymous callback set a flag the method reads, because
        // captured locals must be effectively final.
        final boolean[] done = {false};
        UserMgr.autoLogin(app, "demo@example.com", "demo1234", new UserMgr.LoginCallback() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Waits.until gives up quietly, so the assert below turns a login that never finished into
        // a clear failure.
        Waits.until(() -> done[0]);
        assertTrue("login did not complete", done[0]);
        return app;
    }

    /** Opens the editor as the user center's feedback row does (the user center binds the device service). */
    static WrapperActivity openEditor() {
        Application app = RuntimeEnvironment.getApplication();
        MassagerStandIn massager = new MassagerStandIn(app).install();
        ServiceController<BluetoothDeviceService> service = massager.serve(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserPageLauncher.openUserCenter(host);
        // The user center is built from the intent the host actually started, as a real launch
        // would be.
        WrapperActivity center = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        center.findViewById(com.ralsadex.mhs.umeheal.R.id.vFeedBackLayout).performClick();
        Intent edit = shadowOf(center).getNextStartedActivity();
        massager.close();
        service.destroy();
        // Confirms the row opens the editor fragment and not another screen hosted in the same
        // WrapperActivity.
        assertEquals(FeedbackEditFragment.class, edit.getSerializableExtra(com.ralsadex.mhs.phone.ExtraKeys.CLASS_KEY));
        return Robolectric.buildActivity(WrapperActivity.class, edit).setup().get();
    }

    /** Taps the grid's add cell, picks the first count pictures in the album picker and returns them to the editor. */
    static String[] pickPictures(WrapperActivity editor, int count) {
        GridView grid = (GridView) editor.findViewById(R.id.select_image_gridview);
        // The add cell is always the grid's last item, so its position is count − 1; with nothing
        // picked yet that is position 0.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The editor starts the picker for a result, so the result has to be handed back with
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AlbumPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        AlbumPickActivity picker = Robolectric.buildActivity(AlbumPickActivity.class, pick.intent).setup().get();
        GridView pictures = (GridView) picker.findViewById(R.id.gridview);
        // the camera cell comes first
        Waits.until(() -> pictures.getAdapter().getCount() > count);
        // Pictures load asynchronously, so the wait needs more than count items. With count 2,
        // positions 1 and 2 must exist next to the camera cell at 0.
        for (int i = 1; i <= count; i++) {
            // getView with no convertView builds a new cell each time, and the click goes to that
            // cell's image view.
            pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.image).performClick();
        }
        picker.findViewById(R.id.finish).performClick();
        // The result is read from the picker's shadow once finish has set it, without running the
        // picker's teardown.
        Intent result = shadowOf(picker).getResultIntent();
        // Sends the picker's code and intent to the editor's onActivityResult, paired with the
        // original request.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), result);
        return result.getStringArrayExtra(AlbumPickActivity.EXTRA_IMAGE);
    }

    @Test
    public void picturesPickedInTheAlbumAreSentAndTheReplyIsListed() throws Exception {
        PictureStore store = PictureStore.install();
        String first = store.add("Camera", 7, "neck.jpg", 200);
        String second = store.add("Camera", 7, "back.jpg", 100);

        WrapperActivity editor = openEditor();
        // The returned paths must be the two added pictures, in the order they were picked.
        assertArrayEquals(new String[] { first, second }, pickPictures(editor, 2));
        GridView grid = (GridView) editor.findViewById(R.id.select_image_gridview);
        // Two pictures plus the add cell, which is the count − 1 rule pickPictures relies on.
        assertEquals("two pictures and the add cell", 3, grid.getAdapter().getCount());

        ((EditText) editor.findViewById(R.id.input_edit)).setText("Red marks after the program");
        editor.findViewById(R.id.send_button).performClick();
        // The editor closes at once, before the send finishes, so the success toast is waited for
        // afterwards.
        assertTrue(editor.isFinishing());
        String success = app.getString(R.string.feedback_success);
        Waits.until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        // The sent message is stored locally together with its picture paths.
        List<FeedbackMessage> stored = FeedbackDbHelper.getInstance(app).queryAllMessages();
        assertEquals(1, stored.size());
        assertEquals(java.util.Arrays.asList(first, second), stored.get(0).getImageList());

        // The conversation list fetches the reply when it shows and adds it below the message.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackNavigator.openFeedbackList(host);
        // A fresh host is needed because the editor has already finished.
        WrapperActivity list = Robolectric.buildActivity(WrapperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.feedback_listview);
        // Two rows: the sent message, then the reply the list fetches when it opens.
        Waits.until(() -> rows.getAdapter().getCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());

        View mine = rows.getAdapter().getView(0, null, rows);
        assertEquals("demo@example.com", ((TextView) mine.findViewById(R.id.send_contact)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sent_image_gridview).getVisibility());
        // send_status stays hidden for a message that was sent; FeedbackRetryTest shows it for a
        // failed one.
        assertEquals(View.GONE, mine.findViewById(R.id.send_status).getVisibility());
        View reply = rows.getAdapter().getView(1, null, rows);
        assertEquals(app.getString(R.string.feedback_contact_system), ((TextView) reply.findViewById(R.id.send_contact)).getText().toString());
        String text = ((TextView) reply.findViewById(R.id.send_comment)).getText().toString();
        assertTrue(text, text.contains("Red marks after the program") && text.contains("2 picture(s)"));
    }
}
