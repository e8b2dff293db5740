/*
 * Gatekeeper for actions that need a signed-in, non-guest user. Each check reads
 * UserMgr.getCurrentUser() and treats an exception as not logged in, or, in isGuestUser, as a
 * guest. When no such user exists, requireLogin and loginThenCallback park the caller's callback
 * in the static pendingCallback before the login page opens, either directly or from the dialog's
 * OK button. Otherwise they run the callback at once.
 */
package com.ralsadex.mhs.umeheal.user;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.ui.UserPageLauncher;
import com.ralsadex.user.v2.bean.GuestUserInfo;

import java.io.Serializable;

public class UserLoginProxy {

	/**
	 * One slot shared by every caller: a later requireLogin or loginThenCallback overwrites any
	 * callback still pending.
	 */
	public static AfterLoginCallback pendingCallback;

	public static boolean checkLoginWithPrompt(Context context,
			boolean isShowPrompt) {
		boolean isLogin = false;
		try {
			User curr = UserMgr.getCurrentUser();
			// A user counts as logged in only when loggedIn is set and the name differs from the
			// guest name; a null userName throws into the catch and leaves isLogin false.
			if (curr.loggedIn
					&& !curr.userName.equals(GuestUserInfo.GUEST_NAME)) {
				isLogin = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isLogin && isShowPrompt) {
			AlertDialog.Builder db = new AlertDialog.Builder(context,
					AlertDialog.THEME_HOLO_LIGHT);
			db.setMessage(R.string.uc_login_tips);
			db.setPositiveButton(R.string.uc_login_ok_btn,
					new LoginClickListener(context));
			db.setNegativeButton(R.string.uc_login_cancel_btn, null);
			db.create().show();
			return false;
		}
		return isLogin;
	}

	public static void requireLogin(Context context, AfterLoginCallback callback) {
		boolean isLogin = false;
		try {
			User curr = UserMgr.getCurrentUser();
			if (curr.loggedIn
					&& !curr.userName.equals(GuestUserInfo.GUEST_NAME)) {
				isLogin = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isLogin) {
			AlertDialog.Builder db = new AlertDialog.Builder(context,
					AlertDialog.THEME_HOLO_LIGHT);
			db.setMessage(R.string.uc_login_tips);
			db.setPositiveButton(R.string.uc_login_ok_btn,
					new LoginCallbackClickListener(callback, context));
			db.setNegativeButton(R.string.uc_login_cancel_btn, null);
			db.create().show();
		} else if (callback != null) {
			callback.onLoggedIn();
		}
	}

	public static void loginThenCallback(Context context,
			AfterLoginCallback callback) {
		boolean isLogin = false;
		try {
			User curr = UserMgr.getCurrentUser();
			// Only the name is checked here, not loggedIn, so any non-guest user gets the callback
			// run directly without the login page.
			if (!curr.userName.equals(GuestUserInfo.GUEST_NAME)) {
				isLogin = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isLogin) {
			pendingCallback = callback;
			UserPageLauncher.openLoginForCallback(context);
		} else if (callback != null) {
			callback.onLoggedIn();
		}
	}

	public static boolean isGuestUser() {
		boolean isGuest = false;
		try {
			User curr = UserMgr.getCurrentUser();
			if (curr.userName.equals(GuestUserInfo.GUEST_NAME)) {
				isGuest = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isGuest = true;
		}
		return isGuest;
	}

	public interface AfterLoginCallback extends Serializable {
		public abstract void onLoggedIn();

		public abstract void onLoginFailed();
	}
}
