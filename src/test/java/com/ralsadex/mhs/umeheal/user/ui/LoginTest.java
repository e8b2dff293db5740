/*
 * Robolectric tests of the login flow as UserLoginProxy's gate opens it. openThroughGate accepts
 * the gate's dialog, runs the main looper and builds the WrapperActivity from the intent that the
 * host started. The success test checks the current user, its token, the status broadcast, the
 * waiting callback and the account suggestion on a new login screen. The failure test checks the
 * validation toasts and that a wrong password leaves both the screen and the login state
 * unchanged.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.stubs.server.BackendStub;

import com.ralsadex.stubs.device.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Login (LoginFragment, e-mail accounts outside Chinese locales): the login gate asks first, the
 * account is checked, the server's token and profile become the current user, the login is broadcast
 * and the waiting action runs; the account is then suggested on the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Application app;


	@Before
	public void setUp() {
		BackendStub.start();
		app = RuntimeEnvironment.getApplication();
		// Paired with clearLocalBroadcasts in tearDown.
		Waits.localBroadcastsFor(app);
	}

	/** Opens the login screen the way the app's gate does: dialog, then OK. */
	private WrapperActivity openThroughGate(Activity host, UserLoginProxy.AfterLoginCallback then) {
		// requireLogin shows a dialog first; its positive button leads on to the login screen.
		UserLoginProxy.requireLogin(host, then);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the posted start of the login screen before the shadow is asked for the
		// started intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(WrapperActivity.class.getName(), login.getComponent().getClassName());
		// The started intent is used as it is, so the screen gets the same extras the gate gave
		// it.
		return Robolectric.buildActivity(WrapperActivity.class, login).setup().get();
	}

	/**
	 * Records whether onLoggedIn ran; a failure is ignored.
	 */
	static class Then implements UserLoginProxy.AfterLoginCallback {
		boolean ran;

		@Override
		public void onLoggedIn() {
			ran = true;
		}

		@Override
		public void onLoginFailed() {
		}
	}

	@After
	public void tearDown() {
		Waits.clearLocalBroadcasts();
	}

	@Test
	public void loginMakesTheServerUserCurrent() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Counts the login status broadcasts received during this test.
		final int[] broadcasts = new int[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts[0]++;
			}
		}, new IntentFilter(app.getPackageName() + ".ACTION_LOGIN_STATUS_CHANGED"));
		Then then = new Then();

		WrapperActivity login = openThroughGate(host, then);
		((EditText) login.findViewById(R.id.vLoginUsername)).setText("demo@example.com");
		((EditText) login.findViewById(R.id.vLoginPwd)).setText("demo1234");
		login.findViewById(R.id.vLoginBtn).performClick();
		// The login screen finishing is the sign of success; every check below runs after it.
		Waits.until(login::isFinishing);

		User user = UserMgr.getCurrentUser();
		assertTrue(login.isFinishing());
		assertEquals("demo@example.com", user.userName);
		assertTrue(user.loggedIn);
		assertEquals("Demo", user.nickName);
		assertFalse(user.accessToken == null || user.accessToken.isEmpty());
		assertTrue(UserLoginProxy.checkLoginWithPrompt(host, false));
		assertTrue("the waiting action ran", then.ran);
		// At least one status broadcast is needed; more than one is allowed.
		assertTrue(broadcasts[0] > 0);
		assertEquals(app.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());

		// the account is suggested on the login screen afterwards
		WrapperActivity again = Robolectric.buildActivity(WrapperActivity.class, login.getIntent()).setup().get();
		// A fresh screen is built from the same intent; typing a prefix of the account must offer
		// exactly that account.
		AutoCompleteTextView account = again.findViewById(R.id.vLoginUsername);
		account.setText("dem");
		// Idling lets the suggestion filter run before the adapter is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, account.getAdapter().getCount());
		// The suggestion's text comes from the cursor adapter converting its first row.
		assertEquals("demo@example.com", ((android.widget.CursorAdapter) account.getAdapter())
				.convertToString((android.database.Cursor) account.getAdapter().getItem(0)).toString());
	}

	@Test
	public void badInputAndWrongPasswordKeepTheScreen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WrapperActivity login = openThroughGate(host, new Then());

		// Both fields are empty, so the input is refused locally and the toast is read at once.
		login.findViewById(R.id.vLoginBtn).performClick();
		assertEquals(app.getString(R.string.user_login_alert_need_name_password), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.vLoginUsername)).setText("13800000000");
		((EditText) login.findViewById(R.id.vLoginPwd)).setText("demo1234");
		// A name that is not an e-mail address is refused with the invalid e-mail toast.
		login.findViewById(R.id.vLoginBtn).performClick();
		assertEquals(app.getString(R.string.user_register_alert_invalue_email), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.vLoginUsername)).setText("demo@example.com");
		((EditText) login.findViewById(R.id.vLoginPwd)).setText("wrong999");
		login.findViewById(R.id.vLoginBtn).performClick();
		// The two toasts above came from the local checks, so a third one means the server's
		// answer to the wrong password has arrived.
		Waits.until(() -> ShadowToast.shownToastCount() >= 3);
		// The screen stays open and the gate still reports no login.
		assertFalse(login.isFinishing());
		assertFalse(UserLoginProxy.checkLoginWithPrompt(host, false));
	}
}
