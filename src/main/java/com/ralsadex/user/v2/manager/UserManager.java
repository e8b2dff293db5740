/*
 * Contract for the user layer: login-state and token queries, a login call, listeners for login,
 * refresh and sync statuses, and reading and saving a per-user PersonalInfo and ConfigInfo.
 * Statuses arrive through StatusCallback.
 */
package com.ralsadex.user.v2.manager;

import com.ralsadex.user.v2.bean.ConfigInfo;
import com.ralsadex.user.v2.bean.GuestUserInfo;
import com.ralsadex.user.v2.bean.PersonalInfo;

public interface UserManager {

	public boolean isLoggedIn();

	public boolean login(String account, String password, StatusCallback callback);

	public boolean addLoginListener(StatusCallback callback);

	public void addRefreshListener(StatusCallback callback);

	public boolean isOnline();

	public GuestUserInfo getUser();

	public void addSyncListener(StatusCallback callback);

	public void setAutoSync(boolean value);

	public String getToken();

	// -------------------------------------------------- config interface
	public PersonalInfo getPersonalInfo();

	public void savePersonalInfo(PersonalInfo pi);

	public ConfigInfo getConfigInfo();

	public void saveConfig(ConfigInfo ci);
}
