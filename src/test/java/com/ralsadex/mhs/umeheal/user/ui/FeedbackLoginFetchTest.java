package com.ralsadex.mhs.umeheal.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.feedback.FeedbackEditFragment;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Feedback replies are fetched when the login changes too, not only on the alarm: UserInitHelper
 * registers the feedback receiver for the login broadcast at start.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackLoginFetchTest {

	private Application app;

	@Before
	public void setUp() {
		BackendStub.start();
		app = RuntimeEnvironment.getApplication();
		Waits.localBroadcastsFor(app);
	}

	@After
	public void tearDown() {
		Waits.clearLocalBroadcasts();
	}

	private List<FeedbackMessage> stored() {
		return FeedbackDbHelper.getInstance(app).queryAllMessages();
	}

	@Test
	public void loggingInAgainFetchesTheReply() {
		assertTrue(UserScreens.login("demo@example.com", "demo1234"));
		Activity host = UserScreens.host();
		// With a user already logged in, requireLogin on the launcher opens the feedback editor,
		// as the fragment found in the container confirms.
		UserPageLauncher.requireLogin(host);
		WrapperActivity editor = UserScreens.started(host);
		assertTrue(editor.getFragmentManager().findFragmentById(R.id.container) instanceof FeedbackEditFragment);
		((EditText) editor.findViewById(R.id.input_edit)).setText("Where is the manual?");
		editor.findViewById(R.id.send_button).performClick();
		String success = app.getString(R.string.feedback_success);
		Waits.until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
		// The sent message is stored locally as the only row.
		assertEquals(1, stored().size());

		// The same account logs in again. The reply must arrive as a second row of the reply kind,
		// and its contact text must quote the sent message.
		assertTrue(UserScreens.login("demo@example.com", "demo1234"));
		Waits.until(() -> stored().size() == 2);
		assertEquals(2, stored().size());
		FeedbackMessage reply = stored().get(1);
		assertEquals(FeedbackMessage.KIND_REPLY, reply.getKind());
		assertTrue(reply.getContact(), reply.getContact().contains("Where is the manual?"));
	}
}
