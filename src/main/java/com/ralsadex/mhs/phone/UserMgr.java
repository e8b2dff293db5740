/*
 * Static holder of the current User and of the preference store loaded for it. init restores the
 * last user name and id from the shared "cfg" store. login, register and logout replace
 * currentUser, then loadConfigure reloads its saved fields from the store named by its userTag;
 * saveConfigure writes them back and copies the tokens into HttpTools. login and logout send
 * ACTION_LOGIN_STATUS_CHANGED locally, which BaseModulesActivity receives. init or setCurrentUser
 * must run before most methods, since they dereference currentUser.
 */
package com.ralsadex.mhs.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.hello.FileCryptor;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.http.bean.user.UserInfoExtAttr;
import com.ralsadex.mhs.phone.util.PreferenceCache;

import java.util.Timer;
import java.util.TimerTask;

public class UserMgr {
	private static User currentUser;
	/**
	 * Replaced by every loadConfigure. saveConfigure writes into whichever store was loaded last,
	 * so it must follow a load for the same user.
	 */
	public static PreferenceCache cfg;
	/**
	 * The context argument is ignored.
	 */
	public static User getCurrentUser(final Context context) {
		return currentUser;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(final User user) {
		currentUser = user;
	}

	private static Timer timer = null;
	private static TimerTask task = null;

	/**
	 * With nothing saved, this gives "anonymous" with id 0, whose store tag is "u_0".
	 */
	public static void init(final Context context) {
		PreferenceCache lastCfg = new PreferenceCache(context, "cfg");
		lastCfg.load();
		String userName = lastCfg.getString("last_user", "anonymous");
		Long userId = lastCfg.getLong("last_user_id", 0l);
		User user = new User(userName, userId);
		user.loggedIn = false;
		user.verifiedFlag = false;
		currentUser = user;
		loadConfigure(context);
	}

	/**
	 * Tokens carry over from the previous currentUser, which must be non-null. loadConfigure
	 * overwrites the password with the stored one, so the newly entered password is put back
	 * afterwards.
	 */
	public static void register(final Activity context, final User user) {
		user.loggedIn = false;
		user.verifiedFlag = false;
		user.accessToken = currentUser.accessToken;
		user.refreshToken = currentUser.refreshToken;
		String passwordOld = user.password;
		currentUser = user;
		loadConfigure(context);
		currentUser.password = passwordOld;
	}

	public static void verify() {
		currentUser.verifiedFlag = true;
	}

	public static void login(final Context context, final User user) {
		currentUser = user;
		currentUser.loggedIn = true;
		currentUser.loginValid = true;

		// These values are captured before loadConfigure overwrites them with saved ones, then
		// restored. Weight and height win only if greater than 0, birthday and nick only if
		// non-empty; sex, level and connState always win. Example: incoming weight 0 with a saved
		// 650 keeps 650.
		boolean sex = currentUser.sex;
		Long weight = currentUser.weight;
		Long height = currentUser.height;
		String birthday = currentUser.birthday;
		String nick = currentUser.nickName;
		long level = currentUser.level;
		int connState = currentUser.connState;
		String passwordOld = user.password;
		loadConfigure(context);
		currentUser.password = passwordOld;

		if (weight != null && weight > 0) {
			currentUser.weight = weight;
		}
		if (!TextUtils.isEmpty(birthday)) {
			currentUser.birthday = birthday;
		}
		if (!TextUtils.isEmpty(nick)) {
			currentUser.nickName = nick;
		}
		if (height != null && height > 0) {
			currentUser.height = height;
		}

		currentUser.sex = sex;
		currentUser.level = level;
		currentUser.connState = connState;

		saveConfigure(context);

		// Only verified email or phone logins update the last-user records; other name types, or
		// unverified logins, leave them as they were.
		if ((currentUser.nameType == User.NameType.email || currentUser.nameType == User.NameType.phone) && currentUser.verifiedFlag) {
			PreferenceCache lastCfg = new PreferenceCache(context, "cfg");
			lastCfg.load();
			String lastUserName = lastCfg.getString("last_non_anonymous_user");
			// 如果用户是切换帐号切下次登录的是另一个帐号, 发送切换帐号消息
			if (lastUserName != null && !"anonymous".equals(lastUserName) && !lastUserName.equals(currentUser.userName)) {
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionNames.qualifyAction(context, ".ACTION_LOGIN_USER_CHANGED")));
			}
			lastCfg.putString("last_user", currentUser.userName);
			lastCfg.putLong("last_user_id", currentUser.userId);
			lastCfg.putString("last_non_anonymous_user", currentUser.userName);
			lastCfg.commit();
		}
		// Sent on every login, whether or not the last-user records changed.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED")));
	}

	/**
	 * Switches to the anonymous user with id 0 and loads store "u_0". last_non_anonymous_user is
	 * kept, so a later login to a different account is still detected by login.
	 */
	public static void logout(final Context context) {
		User user = new User("anonymous", 0l);
		user.loggedIn = false;
		user.verifiedFlag = false;
		currentUser = user;
		loadConfigure(context);

		// save last user
		PreferenceCache lastCfg = new PreferenceCache(context, "cfg");
		lastCfg.load();
		lastCfg.putString("last_user", "anonymous");
		lastCfg.putLong("last_user_id", 0l);
		lastCfg.commit();
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED")));
	}

	public static void saveConfigure(final Context context) {

		// The password and refresh token are encrypted through FileCryptor before writing. The
		// access token is not stored and only reaches HttpTools below.
		cfg.putString("password", FileCryptor.getInstance().encryptString(context, currentUser.password));
		cfg.putString("nick", currentUser.nickName);
		cfg.putBoolean("sex", currentUser.sex);
		cfg.putString("birthday", currentUser.birthday);
		cfg.putLong("height", currentUser.height);
		cfg.putLong("weight", currentUser.weight);
		cfg.putString("mobile", currentUser.mobile);
		cfg.putString("iconList3", currentUser.iconList);
		cfg.putString("targetWeight", currentUser.targetWeight);
		cfg.putBoolean("appWater", currentUser.appWater);
		cfg.putBoolean("appSedentary", currentUser.appSedentary);
		cfg.putBoolean("appDrug", currentUser.appDrug);
		cfg.putBoolean("privacyPassword", currentUser.privacyPassword);
		cfg.putString("privacyPasswordText", currentUser.privacyPasswordText);
		cfg.putBoolean("vibratingAlert", currentUser.vibratingAlert);
		cfg.putBoolean("ringtoneAlert", currentUser.ringtoneAlert);
		cfg.putString("ringtone", currentUser.ringtone);
		cfg.putLong("ringTime", currentUser.ringTime);
		cfg.putString("token_type", currentUser.tokenTypeName);
		cfg.putString("scope", currentUser.scope);
		cfg.putLong("expires_in", currentUser.expiresIn);
		cfg.putString("refresh_token", FileCryptor.getInstance().encryptString(context, currentUser.refreshToken));

		// wxstatus is written only when extAttr exists; connState is stored as a string under
		// "isConn".
		if (currentUser.extAttr != null) {
		    cfg.putLong("wxstatus", Long.valueOf(currentUser.extAttr.wxStatus));
		}
		cfg.putLong("level", Long.valueOf(currentUser.level));
		cfg.putString("isConn", currentUser.connState + "");
		cfg.commit();
		HttpTools.accessToken = currentUser.accessToken;
		HttpTools.fallbackToken = currentUser.refreshToken;
	}
	
	/**
	 * Builds and returns a new User without touching currentUser, but it replaces cfg with that
	 * user's store, so a later saveConfigure writes currentUser into it. Unlike the one-argument
	 * form, it does not read targetWeight.
	 */
	public static User loadConfigure(final Context context, final String userName, final long userId) {
		User user = new User(userName, userId);
		cfg = new PreferenceCache(context.getApplicationContext(), user.userTag);
		cfg.load();
		user.password = cfg.getString("password", "");
		// An empty stored value means no password; only a non-empty one is decrypted.
		if (user.password.length() > 0) {
			user.password = FileCryptor.getInstance().decryptString(context, user.password);
		}
		user.nickName = cfg.getString("nick", "");
		user.sex = cfg.getBoolean("sex", true);
		user.birthday = cfg.getString("birthday", "1970-01-01");
		user.height = cfg.getLong("height", 170l);
		user.weight = cfg.getLong("weight", 600l);
		user.mobile = cfg.getString("mobile");
		user.iconList = cfg.getString("iconList3");
		user.appWater = cfg.getBoolean("appWater", false);
		user.appSedentary = cfg.getBoolean("appSedentary", true);
		user.appDrug = cfg.getBoolean("appDrug", true);
		user.privacyPassword = cfg.getBoolean("privacyPassword", false);
		user.privacyPasswordText = cfg.getString("privacyPasswordText");
		user.vibratingAlert = cfg.getBoolean("vibratingAlert", true);
		user.ringtoneAlert = cfg.getBoolean("ringtoneAlert", true);
		user.ringtone = cfg.getString("ringtone");
		// Always 6; the "ringTime" value written by saveConfigure is never read back.
		user.ringTime = 6l;
		user.extAttr = new UserInfoExtAttr();
		user.extAttr.wxStatus = cfg.getLong("wxstatus", 0l);
		user.level = cfg.getLong("level", 0l);
		// Parses the string form written by saveConfigure; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		user.connState = Integer.valueOf(cfg.getString("isConn", "0"));
		return user;
	}
	
	/**
	 * Loads every saved field into currentUser from the store named by its userTag, using the same
	 * defaults as the three-argument form, and reads targetWeight as well.
	 */
	public static void loadConfigure(final Context context) {
		cfg = new PreferenceCache(context.getApplicationContext(), currentUser.userTag);
		cfg.load();
		currentUser.password = cfg.getString("password", "");
		if (currentUser.password.length() > 0) {
			currentUser.password = FileCryptor.getInstance().decryptString(context, currentUser.password);
		}
		currentUser.nickName = cfg.getString("nick", "");
		currentUser.sex = cfg.getBoolean("sex", true);
		currentUser.birthday = cfg.getString("birthday", "1970-01-01");
		currentUser.height = cfg.getLong("height", 170l);
		currentUser.weight = cfg.getLong("weight", 600l);
		currentUser.mobile = cfg.getString("mobile");
		currentUser.iconList = cfg.getString("iconList3");
		currentUser.targetWeight = cfg.getString("targetWeight", "");
		currentUser.appWater = cfg.getBoolean("appWater", false);
		currentUser.appSedentary = cfg.getBoolean("appSedentary", true);
		currentUser.appDrug = cfg.getBoolean("appDrug", true);
		currentUser.privacyPassword = cfg.getBoolean("privacyPassword", false);
		currentUser.privacyPasswordText = cfg.getString("privacyPasswordText");
		currentUser.vibratingAlert = cfg.getBoolean("vibratingAlert", true);
		currentUser.ringtoneAlert = cfg.getBoolean("ringtoneAlert", true);
		currentUser.ringtone = cfg.getString("ringtone");
		currentUser.ringTime = 6l;
		currentUser.extAttr = new UserInfoExtAttr();
		currentUser.extAttr.wxStatus = cfg.getLong("wxstatus", 0l);
		currentUser.level = cfg.getLong("level", 0l);
		currentUser.connState = Integer.valueOf(cfg.getString("isConn", "0"));
	}

	public static void autoLogin(Context context) {
		// Logs in through TokenKeeper with no name or password, passing a TimerStartCallback.
		TokenKeeper.login(context, null, null, new TimerStartCallback());
	}

	/**
	 * The task and timer are each created once. The daemon Timer does not keep the process alive.
	 * It runs the task at once and then every 7,200,000 ms, which is 2 hours. The null check keeps
	 * the task from being scheduled twice, and scheduling errors are ignored.
	 */
	static void startTimerTask(Context context) {
		if (task == null) {
			task = new TokenRefreshTask(context);
		}

		try {
			if (timer == null) {
				timer = new Timer(true);
				timer.schedule(task, 0, 7200000l); // 2 hours
			}
		} catch (Exception e) {

		}
	}

	public static void anonymousLogin(Context context) {
		UserService userService = new UserService(context);
		// Requests a client token for the current user through UserService, passing a
		// SaveConfigureCallback built with this context.
		userService.applyClientToken(currentUser, new SaveConfigureCallback(context));
	}

	public interface LoginCallback {
		void onComplete();
	}

	/**
	 * A synchronous exception from the refresh call is only printed; in that case this method
	 * never calls the callback.
	 */
	public static void autoLogin(Context context, String name, String password, LoginCallback callback) {
		try {
			HttpTools.refreshTokenWithCallback(name, password, new TimerStartWithActionCallback(callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void anonymousLogin(Context context, LoginCallback callback) {
		UserService userService = new UserService(context);
		userService.applyClientToken(currentUser, new SaveConfigureThenRunCallback(context, callback));
	}
}
