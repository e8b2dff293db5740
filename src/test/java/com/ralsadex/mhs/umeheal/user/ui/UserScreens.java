/*
 * Package helpers shared by the user UI tests. host builds a plain activity for UserPageLauncher
 * to start from, and started builds the WrapperActivity from the intent that host recorded.
 * register and login fill the login screen and report success by the registered toast or by the
 * screen finishing. Each started intent is taken only once, so started must follow its launcher
 * call directly.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;

import com.ralsadex.stubs.device.Waits;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** Test support: opens the user screens as UserPageLauncher starts them and logs in through the login screen. */
final class UserScreens {

	private UserScreens() {
	}


	/** The screen a UserPageLauncher call on host started. */
	static WrapperActivity started(Activity host) {
		// getNextStartedActivity removes the intent from the shadow, so a second call for the same
		// launch gets the next intent or null.
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
	}

	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Registers an account on the login screen's second panel; true when the server took it. */
	static boolean register(String account, String password) {
		Activity host = host();
		UserPageLauncher.openLogin(host);
		WrapperActivity screen = started(host);
		screen.findViewById(R.id.vRegCheck).performClick();
		((EditText) screen.findViewById(R.id.vRegUsername)).setText(account);
		((EditText) screen.findViewById(R.id.vRegPwd)).setText(password);
		screen.findViewById(R.id.vRegBtn).performClick();
		String registered = screen.getString(R.string.user_regist_succ);
		Waits.until(() -> registered.equals(ShadowToast.getTextOfLatestToast()));
		// The toast is read again after the wait, so a timeout gives false instead of throwing.
		return registered.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Logs in on the login screen; true when the screen closed (success). */
	static boolean login(String account, String password) {
		Activity host = host();
		UserPageLauncher.openLogin(host);
		WrapperActivity login = started(host);
		((EditText) login.findViewById(R.id.vLoginUsername)).setText(account);
		((EditText) login.findViewById(R.id.vLoginPwd)).setText(password);
		login.findViewById(R.id.vLoginBtn).performClick();
		Waits.until(login::isFinishing);
		// The screen finishing is read again after the wait, so a failed login gives false.
		return login.isFinishing();
	}
}
