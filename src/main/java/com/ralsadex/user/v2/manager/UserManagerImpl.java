/*
 * Fronts a local user service for the rest of the app: a lazily created singleton starts and binds
 * that service, then each interface method delegates to the static service reference and falls
 * back to false, null or no action while it is null or throws. Callbacks are wrapped in forwarder
 * objects before being handed to the service. Personal and config records are kept per user
 * through PreferenceCache under keys built from the current user's id, so getCurrentUser must
 * yield a user before those reads or writes succeed. checkLogin combines the current user with a
 * refresh listener to report login state.
 */
package com.ralsadex.user.v2.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.util.PreferenceCache;
import com.ralsadex.user.v2.bean.ConfigInfo;
import com.ralsadex.user.v2.bean.GuestUserInfo;
import com.ralsadex.user.v2.bean.PersonalInfo;
import com.ralsadex.user.v2.svc.LocalUserService;

public class UserManagerImpl implements UserManager {
	private static String											TAG			= "UserMgrV2";
	public static String											appName		= "FortuneDrPro";

	public static UserManagerImpl									instance	= null;
	private static Context											appContext;
	/**
	 * Read by every delegating method but never assigned in this class; until it is non-null each
	 * of those methods returns its fallback.
	 */
	static LocalUserService											service		= null;
	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
	 * that thread must have one.
	 */
	static Handler													mainHandler;
	private static ServiceConnection								connection	= new UserServiceConnection();

	/**
	 * Only the first call stores a context and builds the instance; later calls ignore their
	 * argument and return the same object.
	 */
	public static UserManagerImpl getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context rather than the caller's stops this static field
			// from holding on to an Activity.
			appContext = context.getApplicationContext();
			mainHandler = new Handler();
			instance = new UserManagerImpl();
		}
		return instance;
	}

	/**
	 * Depends on getInstance having set appContext first, since both steps here read it.
	 */
	private UserManagerImpl() {
		HttpTools.appIndicate = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		startService();
	}

	private static void startService() {
		Log.e(TAG, "startSvc");
		// Starting as well as binding keeps the service running independently of this binding;
		// BIND_AUTO_CREATE creates it if it is not yet running.
		appContext.startService(new Intent(appContext, LocalUserService.class));
		appContext.bindService(new Intent(appContext, LocalUserService.class), connection, android.content.Context.BIND_AUTO_CREATE);
	}

	private static void stopService() {
		Log.e(TAG, "stopSvc");
		appContext.stopService(new Intent(appContext, LocalUserService.class));
		appContext.unbindService(connection);
	}

	@Override
	public boolean isLoggedIn() {
		boolean ret = false;
		if (service != null) {
			try {
				ret = service.isLoggedIn();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public boolean login(String account, String password, StatusCallback callback) {
		boolean ret = false;
		if (service != null) {
			try {
				service.login(account, password, new LoginResultForwarder(this, callback));
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public boolean addLoginListener(StatusCallback callback) {
		boolean ret = false;
		if (service != null) {
			try {
				service.addLoginListener(new LoginStateForwarder(this, callback));
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Reads the service's active flag, the same one setAutoSync writes through setActive.
	 */
	@Override
	public boolean isOnline() {
		boolean ret = false;
		if (service != null) {
			try {
				ret = service.isActive();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public void setAutoSync(boolean isAuto) {
		if (service != null) {
			try {
				service.setActive(isAuto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public GuestUserInfo getUser() {
		GuestUserInfo ret = null;
		if (service != null) {
			try {
				ret = service.getCurrentUser();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public void addRefreshListener(StatusCallback callback) {
		if (service != null) {
			try {
				service.addRefreshListener(new RefreshForwarder(this, callback));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addSyncListener(StatusCallback callback) {
		if (service != null) {
			try {
				service.addSyncListener(new SyncForwarder(this, callback));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getToken() {
		String ret = null;
		if (service != null) {
			try {
				ret = service.getAccessToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Keys look like "u_pi_42" for user id 42; if there is no current user the resulting exception
	 * is caught and null returned. Missing entries default to sex true, height 170 and weight 50.
	 */
	@Override
	public PersonalInfo getPersonalInfo() {
		if (service != null) {
			try {
				String key = "u_pi_" + service.getCurrentUser().userId;
				PreferenceCache pre = new PreferenceCache(appContext, key);
				pre.load();
				PersonalInfo pi = new PersonalInfo();
				pi.phone = pre.getString("phone");
				pi.email = pre.getString("email");
				pi.sex = pre.getBoolean("sex", true);
				pi.birthday = pre.getString("birthday");
				pi.height = pre.getLong("height", 170L);
				pi.weight = pre.getLong("weight", 50L);
				pi.mobile = pre.getString("mobile");
				return pi;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void savePersonalInfo(PersonalInfo pi) {
		// Uses the same key scheme and entry names as getPersonalInfo, so both methods must change
		// together; nothing is stored until commit.
		if (pi != null && service != null) {
			try {
				String key = "u_pi_" + service.getCurrentUser().userId;
				PreferenceCache pre = new PreferenceCache(appContext, key);
				pre.load();
				pre.putString("phone", pi.phone);
				pre.putString("email", pi.email);
				pre.putBoolean("sex", pi.sex);
				pre.putString("birthday", pi.birthday);
				pre.putLong("height", pi.height);
				pre.putLong("weight", pi.weight);
				pre.putString("mobile", pi.mobile);
				pre.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public ConfigInfo getConfigInfo() {
		if (service != null) {
			try {
				// The "u_ci_" prefix keeps config entries apart from the personal-info entries of
				// the same user.
				String key = "u_ci_" + service.getCurrentUser().userId;
				PreferenceCache pre = new PreferenceCache(appContext, key);
				pre.load();
				ConfigInfo ci = new ConfigInfo();
				ci.iconList = pre.getString("iconList");
				ci.calendarJson = pre.getString("calendarJson");
				ci.calendarAlert = pre.getBoolean("calendarAlert", false);
				ci.customReply = pre.getString("customReply");
				ci.privacyPassword = pre.getBoolean("privacyPassword", false);
				ci.privacyPasswordText = pre.getString("privacyPasswordText");
				ci.vibratingAlert = pre.getBoolean("vibratingAlert", true);
				ci.ringtoneAlert = pre.getBoolean("ringtoneAlert", true);
				ci.ringtone = pre.getString("ringtone");
				// Defaults to 6 when no ring time was ever saved.
				ci.ringTime = pre.getLong("ringTime", 6L);
				ci.appWater = pre.getBoolean("appWater", true);
				ci.appSedentary = pre.getBoolean("appSedentary", true);
				ci.appDrug = pre.getBoolean("appDrug", true);
				return ci;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void saveConfig(ConfigInfo ci) {
		if (service != null) {
			try {
				String key = "u_ci_" + service.getCurrentUser().userId;
				PreferenceCache pre = new PreferenceCache(appContext, key);
				pre.load();
				pre.putString("iconList", ci.iconList);
				pre.putString("calendarJson", ci.calendarJson);
				pre.putBoolean("calendarAlert", ci.calendarAlert);
				pre.putString("customReply", ci.customReply);
				pre.putBoolean("privacyPassword", ci.privacyPassword);
				pre.putString("privacyPasswordText", ci.privacyPasswordText);
				pre.putBoolean("vibratingAlert", ci.vibratingAlert);
				pre.putBoolean("ringtoneAlert", ci.ringtoneAlert);
				pre.putString("ringtone", ci.ringtone);
				pre.putLong("ringTime", ci.ringTime);
				pre.putBoolean("appWater", ci.appWater);
				pre.putBoolean("appSedentary", ci.appSedentary);
				pre.putBoolean("appDrug", ci.appDrug);
				pre.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Answers at once when the current user is already logged in (true) or when no service is
	 * available (false); otherwise it registers a refresh listener and the answer comes when the
	 * service reports a refresh. A null callback is tolerated in the immediate branches.
	 */
	public void checkLogin(final LoginCallback cb) {
		GuestUserInfo user = getUser();
		if (user != null && user.loggedIn) {
			if (cb != null) {
				cb.onLoginResult(true);
			}
		} else if (service == null) {
			if (cb != null) {
				cb.onLoginResult(false);
			}
		} else {
			addRefreshListener(new LoginCheckCallback(this, cb));
		}
	}

	/**
	 * Receives one boolean telling whether a user is logged in.
	 */
	public interface LoginCallback {
		public void onLoginResult(boolean isLogin);
	}
}
