/*
 * Keeps the login state of the app in memory as an Android service: the current user, its token
 * pair and the last saved name and password. On start, autoLogin reads the previous state from
 * preferences and picks one path: reuse a saved token that has not yet expired, refresh an expired
 * one, log in again with the saved password, or fall back to a guest with a client token. Network
 * results come back through separate callback classes, which write this service's package-private
 * fields and then call saveState or loginSavedUser. The tokens are mirrored into the static fields
 * of HttpTools. Clients bind through LocalBinder to reach the instance.
 */
package com.ralsadex.user.v2.svc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.util.PreferenceCache;
import com.ralsadex.user.v2.bean.GuestUserInfo;

/**
 * 用户服务的本地实现。
 * <p>
 * 在内存中维护一份用户信息和一些状态信息，提供用户信息读取、登录和退出相关的操作。
 */
public class LocalUserService extends Service {

  /**
   * loadState and saveState must use this file name and these keys so that what one writes the
   * other reads back.
   */
  private static String PREF_NAME = "cfg_last_user";
  private static String KEY_USERNAME = "username";
  private static String KEY_PASSWORD = "password";
  private static String KEY_TOKEN = "token";
  private static String KEY_LOGIN_INFO = "login_info";

  Context context;
  private Gson gson;
  public LocalBinder binder;
  /**
   * onCreate replaces this null with the guest user, so until a login succeeds isLoggedIn sees a
   * guest rather than null.
   */
  GuestUserInfo currentUser = null;
  UserNetWork.TokenInfo tokenInfo = null;
  /**
   * Set by loadState. TokenRefreshCallback reads them to restore the saved user once a refresh
   * succeeds.
   */
  UserNetWork.TokenInfo savedTokenInfo = null;
  GuestUserInfo savedUser = null;
  long refreshMargin = 5 * 60 * 1000;
  long lastLoginTime = 0;
  long lastRefreshTime = 0;
  String username;
  String password;
  /**
   * Each list is guarded by synchronizing on the list itself, both when adding and when notifying.
   */
  final List<StatusCallback> loginListeners = new ArrayList<StatusCallback>();
  final List<StatusCallback> refreshListeners = new ArrayList<StatusCallback>();
  final List<StatusCallback> syncListeners = new ArrayList<StatusCallback>();

  @Override
  public void onCreate() {
    super.onCreate();
    binder = new LocalBinder();
    context = getApplicationContext();
    gson = new Gson();
    //创建一个空的用户信息，等待自动登录
    currentUser = createAnonymousUser();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    // With a null callback, every message and status call below is skipped. The outcome shows only
    // through the broadcasts sent along the login paths.
    autoLogin(null);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  ///////////////////////////////////////////////////////////////////////
  //维护信息
  ///////////////////////////////////////////////////////////////////////
  private void loadState() {
    //尝试加载上一次用户信息。
    PreferenceCache prefs = new PreferenceCache(context, PREF_NAME);
    prefs.load();
    username = prefs.getString(KEY_USERNAME);
    password = prefs.getString(KEY_PASSWORD);
    String tokenJson = prefs.getString(KEY_TOKEN);
    String userJson = prefs.getString(KEY_LOGIN_INFO);
    // If the token JSON fails to parse, savedUser is not assigned in this call and keeps its
    // earlier value.
    try {
      savedTokenInfo = gson.fromJson(tokenJson, UserNetWork.TokenInfo.class);
      savedUser = gson.fromJson(userJson, GuestUserInfo.class);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  final void saveState() {
    PreferenceCache prefs = new PreferenceCache(context, PREF_NAME);
    prefs.load();
    // A missing user or the guest clears the stored name and password. The next autoLogin then
    // finds them empty and takes the guest path.
    if (currentUser == null
        || currentUser.username == null
        || currentUser.username.equals(GuestUserInfo.GUEST_NAME)) {
      //清空先前保存的用户信息
      prefs.putString(KEY_USERNAME, "");
      prefs.putString(KEY_PASSWORD, "");
      prefs.putString(KEY_LOGIN_INFO, "");
      prefs.putString(KEY_LOGIN_INFO, "");
      prefs.commit();
      return;
    }
    // For a real user, the name and password fields are stored as plain strings. The user and
    // token are stored as JSON, which loadState parses back with the same Gson instance.
    try {
      //保存当前用户名和密码
      prefs.putString(KEY_USERNAME, username);
      prefs.putString(KEY_PASSWORD, password);
      //保存当前用户信息
      String userJson = gson.toJson(currentUser);
      prefs.putString(KEY_LOGIN_INFO, userJson);
      //保存token
      String tokenJson = gson.toJson(tokenInfo);
      prefs.putString(KEY_TOKEN, tokenJson);
      prefs.commit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * userId 0 and GUEST_NAME mark the guest; isLoggedIn and saveState both treat that name as not
   * logged in.
   */
  final GuestUserInfo createAnonymousUser() {
    GuestUserInfo usr = new GuestUserInfo();
    usr.userId = 0L;
    usr.username = GuestUserInfo.GUEST_NAME;
    usr.password = "";
    return usr;
  }

  public boolean isLoggedIn() {
    // All four checks must pass. For example, a guest user returns false even if its loggedIn flag
    // is true.
    return currentUser != null
        && currentUser.loggedIn
        && currentUser.username != null
        && !currentUser.username.equals(GuestUserInfo.GUEST_NAME);
  }

  ///////////////////////////////////////////////////////////////////////
  //登陆和退出相关操作
  ///////////////////////////////////////////////////////////////////////
  public interface StatusCallback {
    public void onStatus(int status);

    public void onMessage(String msg);
  }

  public void autoLogin(StatusCallback callback) {
    //app启动
    loadState();
    if (savedTokenInfo != null && savedUser != null) {
      // savedTokenInfo.time is compared with the current milliseconds as an expiry. A time one
      // hour ahead reuses the token with no network call; a time one minute past falls to the
      // refresh branch.
      if (System.currentTimeMillis() < savedTokenInfo.time) {
        HttpTools.accessToken = savedTokenInfo.token;
        HttpTools.fallbackToken = savedTokenInfo.refresh_token;
        currentUser = savedUser;
        tokenInfo = savedTokenInfo;
        context.sendBroadcast(new Intent(UserServiceActions.ACTION_LOGIN_END));
        if (callback != null) {
          callback.onMessage("登录成功");
          callback.onStatus(200);
        }
      } else if (!TextUtils.isEmpty(savedTokenInfo.refresh_token)) {
        // HttpTools gets the stale pair before the refresh request is sent; TokenRefreshCallback
        // replaces it on success.
        HttpTools.accessToken = savedTokenInfo.token;
        HttpTools.fallbackToken = savedTokenInfo.refresh_token;
        if (callback != null) {
          callback.onMessage("正在更新登录信息");
        }
        UserNetWork.refreshToken(context, new TokenRefreshCallback(this, callback));
      } else {
        // With a saved token but no refresh token, the service goes straight to a password login.
        loginSavedUser(callback);
      }
    } else {
      loginSavedUser(callback);
    }
  }

  /**
   * Logs in again with the saved name and password, or takes the guest when none is saved.
   */
  final void loginSavedUser(StatusCallback callback) {
    // If either the name or the password is empty, the service takes the guest path instead of
    // sending a half-filled login.
    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
      //开启匿名模式
      requestAnonymous(callback);
    } else {
      login(username, password, new CallbackForwarder(this, callback));
    }
  }

  private void requestAnonymous(StatusCallback callback) {
    // The guest replaces the user at once, before the client token request returns, so isLoggedIn
    // is already false while the request is running.
    currentUser = createAnonymousUser();
    //获取client token
    if (callback != null) {
      callback.onMessage("正在获取信息");
    }
    UserNetWork.requestClientToken(context, new UserInfoCallback(this, callback));
  }

  /**
   * 登陆操作。
   *
   * @param username 用户名
   * @param password 用户密码
   * @param callback 登陆完成回调
   */
  public void login(String username, String password, StatusCallback callback) {
    if (callback != null) {
      callback.onMessage("正在登录");
    }
    UserNetWork.loginWithPassword(context, username, password, new LoginCallback(this, username, password, callback));
  }

  /**
   * 退出操作。会恢复为匿名状态。
   *
   * @param callback 退出完成回调
   */
  public void logout(StatusCallback callback) {
    // The local guest state and the logout broadcast come before the server logout request, whose
    // result goes to SilentCallback.
    requestAnonymous(callback);
    context.sendBroadcast(new Intent(UserServiceActions.ACTION_LOGOUT_END));
    UserNetWork.logout(context, new SilentCallback(this));
  }

  /**
   * 登录结果的监听（每次登录完成时以状态码通知）。
   */
  public boolean addLoginListener(StatusCallback listener) {
    // ArrayList.add always returns true and accepts duplicates, so a listener added twice is
    // notified twice.
    synchronized (loginListeners) {
      return loginListeners.add(listener);
    }
  }

  /**
   * Token 刷新结果的监听。
   */
  public boolean addRefreshListener(StatusCallback listener) {
    synchronized (refreshListeners) {
      return refreshListeners.add(listener);
    }
  }

  /**
   * 数据同步结果的监听。
   */
  public boolean addSyncListener(StatusCallback listener) {
    synchronized (syncListeners) {
      return syncListeners.add(listener);
    }
  }

  final void notifyListeners(List<StatusCallback> listeners, int status) {
    // Listeners are called in the order they were added while the list's lock is held, so adds
    // from other threads wait until the loop ends.
    synchronized (listeners) {
      for (StatusCallback listener : listeners) {
        listener.onStatus(status);
      }
    }
  }

  public GuestUserInfo getCurrentUser() {
    return this.currentUser;
  }

  /**
   * 主动刷新当前用户的Token。
   */
  public void refreshToken(StatusCallback callback) {
    context.sendBroadcast(new Intent(UserServiceActions.ACTION_TOKEN_BEGIN));
    UserNetWork.refreshToken(context, new UpdateInfoCallback(this, callback));
  }

  public boolean isActive() {
    // Reports false when there is no current user.
    return currentUser != null ? currentUser.active : false;
  }

  public void setActive(boolean active) {
    if (currentUser != null) {
      currentUser.active = active;
    }
  }

  public String getAccessToken() {
    // Null until a login, refresh or valid saved token sets tokenInfo.
    return tokenInfo != null ? tokenInfo.token : null;
  }
  ///////////////////////////////////////////////////////////////////////
  //Token相关的操作
  ///////////////////////////////////////////////////////////////////////
  public void refreshUserInfo(StatusCallback callback) {
    context.sendBroadcast(new Intent(UserServiceActions.ACTION_TOKEN_BEGIN));
    // Sends the current access token, which is null if none has been set yet.
    UserNetWork.fetchUserInfo(context, getAccessToken(), new UpdateInfoCallback(this, callback));
  }

  ///////////////////////////////////////////////////////////////////////
  public class LocalBinder extends Binder {
    /**
     * Returns the outer instance, so bound clients call its methods directly.
     */
    public LocalUserService getService() {
      return LocalUserService.this;
    }
  }
}
