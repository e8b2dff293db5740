package com.ralsadex.mhs.umeheal.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.stubs.device.Waits;
import com.ralsadex.stubs.server.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Account jobs on the server stand-in: register (login screen's second panel), forgot password (code
 * by e-mail, then reset) and change password (user center).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Application app;

	@Before
	public void setUp() {
		BackendStub.start();
		app = RuntimeEnvironment.getApplication();
		// Paired with clearLocalBroadcasts in tearDown.
		Waits.localBroadcastsFor(app);
	}

	/**
	 * Fills the EditText found by id on the given screen; an id that names another kind of view
	 * makes the cast throw.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@After
	public void tearDown() {
		Waits.clearLocalBroadcasts();
	}

	@Test
	public void registerThenLogin() {
		Activity host = UserScreens.host();
		UserPageLauncher.openLogin(host);
		WrapperActivity screen = UserScreens.started(host);
		// Switches to the registration panel before its fields are filled.
		screen.findViewById(R.id.vRegCheck).performClick();
		type(screen, R.id.vRegUsername, "new.user@example.com");

		type(screen, R.id.vRegPwd, "abcdefgh"); // one kind of character only
		// The toast is read right after the click without waiting, so this rejection happens on
		// the UI thread before any request.
		screen.findViewById(R.id.vRegBtn).performClick();
		assertEquals(app.getString(R.string.user_center_account_change_pwd_set), ShadowToast.getTextOfLatestToast());

		// Letters and digits together pass the rule; a sex choice is made before the second
		// submit.
		type(screen, R.id.vRegPwd, "abc12345");
		screen.findViewById(R.id.vSexF).performClick();
		screen.findViewById(R.id.vRegBtn).performClick();
		// Registration goes to the server, so the success toast is awaited before the assert below
		// checks it.
		Waits.until(() -> app.getString(R.string.user_regist_succ).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(app.getString(R.string.user_regist_succ), ShadowToast.getTextOfLatestToast());

		// The new account must then log in through the login screen.
		assertTrue(UserScreens.login("new.user@example.com", "abc12345"));
	}

	@Test
	public void forgotPasswordByMailCode() {
		// The account must exist before a reset code can be asked for.
		assertTrue(UserScreens.register("forgot@example.com", "first1234"));
		Activity host = UserScreens.host();
		UserPageLauncher.openForgotPwd(host);
		WrapperActivity screen = UserScreens.started(host);
		type(screen, R.id.vUsername, "forgot@example.com");
		screen.findViewById(R.id.vGetCode).performClick();
		Waits.until(() -> BackendStub.verificationCode("forgot@example.com") != null);
		String code = BackendStub.verificationCode("forgot@example.com");
		assertNotNull("a code was sent", code);

		type(screen, R.id.vVcode, code);
		type(screen, R.id.vPwd, "fresh2026");
		screen.findViewById(R.id.vBtn).performClick();
		// A successful reset closes the screen.
		Waits.until(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals(app.getString(R.string.user_forgot_reset_ok), ShadowToast.getTextOfLatestToast());

		// After the reset the old password must fail and the new one succeed.
		assertFalse(UserScreens.login("forgot@example.com", "first1234"));
		assertTrue(UserScreens.login("forgot@example.com", "fresh2026"));
	}

	@Test
	public void changePasswordWhenLoggedIn() {
		assertTrue(UserScreens.register("change@example.com", "demo1234"));
		assertTrue(UserScreens.login("change@example.com", "demo1234"));
		Activity host = UserScreens.host();
		UserPageLauncher.openChangePwd(host);
		WrapperActivity screen = UserScreens.started(host);

		type(screen, R.id.oldpwd_text, "demo1234");
		// A new password equal to the old one is refused locally with the equal-password toast,
		// read without waiting.
		type(screen, R.id.newpwd1_text, "demo1234");
		screen.findViewById(R.id.save_btn).performClick();
		assertEquals(app.getString(R.string.user_center_change_pwd_alert_equal), ShadowToast.getTextOfLatestToast());

		// The old-password field keeps its value; only the new password changes before the second
		// save.
		type(screen, R.id.newpwd1_text, "other5678");
		screen.findViewById(R.id.save_btn).performClick();
		Waits.until(screen::isFinishing);
		assertEquals(app.getString(R.string.user_center_change_pwd_alert_success), ShadowToast.getTextOfLatestToast());
		assertTrue(UserScreens.login("change@example.com", "other5678"));
	}

	/**
	 * Logging in as another account than the last one broadcasts the change; the receiver that
	 * UserInitHelper registered runs each class of clear_class_array (UserClearHelper), and the
	 * second account gets its own settings, not the first one's.
	 */
	@Test
	public void switchingAccountsRunsTheClearStep() {
		assertTrue(UserScreens.register("second@example.com", "second123"));
		assertTrue(UserScreens.login("demo@example.com", "demo1234"));
		assertEquals("Demo", UserMgr.getCurrentUser().nickName);
		// Counts the user-changed broadcasts received from here on.
		final int[] changed = new int[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				changed[0]++;
			}
		}, new IntentFilter(app.getPackageName() + ".ACTION_LOGIN_USER_CHANGED"));
		// Standard output is swapped for a buffer so that the line printed by the clear step can
		// be found; finally restores it even when an assert fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			assertTrue(UserScreens.login("demo@example.com", "demo1234"));
			// Logging in again as the current account sends no change broadcast.
			assertEquals("the same account again is no switch", 0, changed[0]);
			assertTrue(UserScreens.login("second@example.com", "second123"));
		} finally {
			System.setOut(out);
		}

		// Exactly one change in total: the switch to the second account.
		assertEquals(1, changed[0]);
		// The printed marker shows that the clear step ran during the switch.
		assertTrue(printed.toString().contains("切换用户,用户模块的清除操作"));
		User user = UserMgr.getCurrentUser();
		assertEquals("second@example.com", user.userName);
		// The second account must not keep the first account's nickname.
		assertFalse("Demo".equals(user.nickName));
	}
}
