/*
 * Makes the HTTP calls of the user service, each on a new thread, and reports through
 * ResultCallback.onResult on that thread. Each static entry point only starts a Runnable task; a
 * task takes its arguments as an Object array in a fixed order (callback, context, then any
 * strings) and casts them back in run. Results use 200 with data for full success, 201 for an
 * incomplete result, 404 when an exception escaped, and server codes for some login and refresh
 * errors. Client id and secret come from HttpTools, and the refresh task reads the refresh token
 * from HttpTools.fallbackToken.
 */
package com.ralsadex.user.v2.svc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.token.HttpRequester;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.token.OAuthParams;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.bean.user.UserLoginResp;
import com.ralsadex.mhs.phone.http.bean.user.UserUserInfoResp2;
import com.ralsadex.user.v2.bean.GuestUserInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserNetWork {

  private static String TAG = "UserNetWork";
  /**
   * Logout, token and user-info endpoints; the password, refresh_token and client_credentials
   * grants all go to the same token URL.
   */
  private static String LOGOUT_URL;
  private static String TOKEN_URL;
  private static String USER_INFO_URL;

  static {
    LOGOUT_URL = "https://api.service.example:443/1/sso/logout";
    TOKEN_URL = "https://api.service.example:443/oauth/token";
    USER_INFO_URL = "https://api.service.example:443/1/users/info/by_access_token";
  }

  /**
   * time is an absolute expiry in epoch milliseconds, not a duration: expires_in 3600 received at
   * time t gives t + 3,600,000.
   */
  public static class TokenInfo implements Serializable {
    private static final long serialVersionUID = 3015666917905639506L;
    public String token;
    public String refresh_token;
    public long time;

  }

  /**
   * tokens and userInfo may each be null; which ones are filled depends on the task and the
   * status.
   */
  public static interface ResultCallback {
    public void onResult(Context context, Integer status, TokenInfo tokens, GuestUserInfo userInfo);
  }

  /**
   * Like the other entry points, returns at once; the callback later runs on the new thread, so it
   * must not touch views directly.
   */
  public static void loginWithPassword(Context context, String username, String password, ResultCallback callback) {
    Thread t = new Thread(new PasswordLoginTask(callback, context, username, password));
    t.start();
  }

  public static void logout(Context context, ResultCallback callback) {
    Thread t = new Thread(new LogoutTask(callback, context));
    t.start();
  }

  public static void fetchUserInfo(Context context, String access_token, ResultCallback callback) {
    Thread t = new Thread(new UserInfoTask(callback, context, access_token));
    t.start();
  }

  public static void refreshToken(Context context, ResultCallback callback) {
    Thread t = new Thread(new RefreshTokenTask(callback, context));
    t.start();
  }

  public static void requestClientToken(Context context, ResultCallback callback) {
    Thread t = new Thread(new ClientTokenTask(callback, context));
    t.start();
  }

  /**
   * JSON error body that the password login parses to take errCode as its result status.
   */
  public static class ErrorMsg implements Serializable {
    private static final long serialVersionUID = -7765993210935185293L;
    public Integer errCode;
    public String errMsg;
    public String errSolution;
  }

  ///////////////////////////////////////////////////////////////////////
  //账户登陆
  ///////////////////////////////////////////////////////////////////////

  private static class PasswordLoginTask implements Runnable {
    /**
     * Holds, in order, the callback, context, username and password, cast back at the start of
     * run.
     */
    private Object[] args;
    private String tag = this.getClass().getName();

    public PasswordLoginTask(Object... args) {
      this.args = args;
    }

    @Override
    public void run() {
      Log.i(TAG, tag);
      Log.e("login", "begin");
      ResultCallback callback = (ResultCallback) args[0];
      Context context = (Context) args[1];
      String username = (String) args[2];
      String password = (String) args[3];
      try {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<String, String>();
        // Resource-owner password grant; the client id and secret are the app's values held in
        // HttpTools.
        params.put("client_id", HttpTools.appType);
        params.put("client_secret", HttpTools.appKey);
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);
        params.put("redundancy", "account_separation_after");
        //获取Token
        Log.e("login", "token begin");
        HttpResponse2 resp = HttpTools.getNoRetry(TOKEN_URL, params);
        Log.e("login", "token end");
        // On a non-200 answer the body is parsed as ErrorMsg and its errCode becomes the status; a
        // body that is not such JSON throws and ends in 404 instead.
        if (resp == null || resp.statusCode != 200) {
          String msg = new String(resp.body);
          Log.e(TAG, tag + " login [" + resp.statusCode + "] " + msg);
          ErrorMsg err = gson.fromJson(msg, ErrorMsg.class);
          callback.onResult(context, err.errCode, null, null);
          return;
        }
        UserLoginResp loginResp = gson.fromJson(new String(resp.body), UserLoginResp.class);
        // Only a response with a non-empty access token goes on to the profile request; otherwise
        // control falls through to 201 at the end.
        if (loginResp != null
            && !TextUtils.isEmpty(loginResp.access_token)
            ) {
          //获取用户信息
          params.clear();
          params.put("access_token", loginResp.access_token);
          Log.e("login", "info begin");
          resp = HttpTools.getNoRetry(USER_INFO_URL, params);
          Log.e("login", "info end");
          if (resp != null && resp.statusCode == 200) {
            UserUserInfoResp2 userResp = gson.fromJson(new String(resp.body), UserUserInfoResp2.class);

            TokenInfo tokens = new TokenInfo();
            tokens.token = loginResp.access_token;
            tokens.refresh_token = loginResp.refresh_token;
            // expires_in is widened to long before multiplying, so large values cannot overflow
            // int: 7200 seconds gives now + 7,200,000 ms.
            tokens.time = System.currentTimeMillis() + ((long) loginResp.expires_in) * 1000;

            GuestUserInfo newUser = new GuestUserInfo();
            newUser.username = username;
            newUser.password = password;
            newUser.accessToken = loginResp.access_token;
            newUser.refreshToken = loginResp.refresh_token;
            newUser.expiresIn = loginResp.expires_in;
            // A profile body that parses to null still counts as success, with only credentials
            // and tokens set on the new user.
            if (userResp != null) {
              newUser.userId = userResp.id;
              newUser.nickname = userResp.nickname;
              newUser.loggedIn = true;
              newUser.active = false;
              if (userResp.ssoUser != null) {
                // An isActive value of 0 maps to active true and any other value to false; without
                // ssoUser, active stays false.
                newUser.active = (userResp.ssoUser.isActive.intValue() == 0) ? true : false;
              }
              newUser.headPortrait = userResp.headPortrait;
              newUser.doctor = false;

              // Doctor status 2 sets the doctor flag, and a non-empty doctor portrait then
              // replaces the general portrait.
              if (userResp.doctorIdentifyInfo != null
                  && userResp.doctorIdentifyInfo.status != null
                  && userResp.doctorIdentifyInfo.status == 2) {
                newUser.doctor = true;
                if (userResp.doctorIdentifyInfo.doctorInfo != null && !TextUtils.isEmpty(userResp.doctorIdentifyInfo.doctorInfo.headPortrait)) {
                  newUser.headPortrait = userResp.doctorIdentifyInfo.doctorInfo.headPortrait;
                }
              }

              newUser.fortuneNo = userResp.fortuneNo;
              // Sub-account fields are copied only when the profile carries that object; otherwise
              // they keep their GuestUserInfo defaults.
              if (userResp.yunSubAccount != null) {
                newUser.yunUserId = userResp.yunSubAccount.userId;
                newUser.yunLoginName = userResp.yunSubAccount.loginName;
                newUser.subAccountId = userResp.yunSubAccount.subAccountId;
                newUser.subAccountName = userResp.yunSubAccount.subAccountName;
                newUser.subAccountPwd = userResp.yunSubAccount.subAccountPwd;
                newUser.subToken = userResp.yunSubAccount.subToken;
                newUser.subAccountType = userResp.yunSubAccount.subAccountType;
                newUser.subAccountStatus = userResp.yunSubAccount.subAccountStatus;
                newUser.extend = userResp.yunSubAccount.extend;
              }
            }
            //操作完整成功
            callback.onResult(context, 200, tokens, newUser);
            Log.e("login", "end 1");
            return;
          }
          Log.e(TAG, tag + " info [" + resp.statusCode + "] " + new String(resp.body));
        }
      } catch (Exception ex) {
        // Any exception, including JSON parse errors and failures thrown from the callback itself,
        // ends in 404 with no data.
        callback.onResult(context, 404, null, null);
        Log.e("login", "end 2");
        return;
      }
      //操作未能完整成功
      callback.onResult(context, 201, null, null);
      Log.e("login", "end 3");
    }
  }


  ///////////////////////////////////////////////////////////////////////
  //退出
  ///////////////////////////////////////////////////////////////////////
  private static class LogoutTask implements Runnable {
    private Object[] args;

    public LogoutTask(Object... args) {
      this.args = args;
    }

    @Override
    public void run() {
      // Holds, in order, the callback and context.
      ResultCallback callback = (ResultCallback) args[0];
      Context context = (Context) args[1];
      try {
        // Sends no parameters; 200 means the server accepted, any other answer gives 201 and an
        // exception gives 404.
        HttpResponse2 resp = HttpTools.getNoRetry(LOGOUT_URL, null);
        if (resp != null && resp.statusCode == 200) {
          callback.onResult(context, 200, null, null);
          return;
        }
      } catch (Exception ex) {
        callback.onResult(context, 404, null, null);
        return;
      }
      //操作未能完整成功
      callback.onResult(context, 201, null, null);
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //刷新Token
  ///////////////////////////////////////////////////////////////////////
  private static class RefreshTokenTask implements Runnable {
    private Object[] args;

    public RefreshTokenTask(Object... args) {
      this.args = args;
    }

    @Override
    public void run() {
      // Holds, in order, the callback and context; the refresh token itself is not passed in.
      ResultCallback callback = (ResultCallback) args[0];
      Context context = (Context) args[1];
      try {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client_id", HttpTools.appType);
        params.put("client_secret", HttpTools.appKey);
        params.put("grant_type", "refresh_token");
        // Read from the global HttpTools.fallbackToken at run time, so the token to refresh must
        // be installed before the task starts, as autoLogin does.
        params.put("refresh_token", HttpTools.fallbackToken);
        // Unlike the other tasks, this request goes through HttpRequester with headers built by
        // OAuthParams rather than HttpTools.getNoRetry.
        Map<String, String> headParam = OAuthParams.buildHeaders(null, HttpTools.appType);
        HttpResponse2 resp = HttpRequester.request(true, TOKEN_URL, headParam, params);
        if (resp == null || resp.statusCode != 200) {
          String msg = new String(resp.body);
          Log.e(TAG, "RefreshToken [" + resp.statusCode + "] " + msg);
          // A 400 passes through as the status unchanged; every other failure becomes 201.
          if (resp.statusCode == 400) {
            callback.onResult(context, resp.statusCode, null, null);
            return;
          }
          //操作未能完整成功
          callback.onResult(context, 201, null, null);
          return;
        }
        // The response replaces the whole token set, including the refresh token, and no user info
        // is returned.
        UserLoginResp loginResp = gson.fromJson(new String(resp.body), UserLoginResp.class);
        TokenInfo tokens = new TokenInfo();
        tokens.token = loginResp.access_token;
        tokens.refresh_token = loginResp.refresh_token;
        tokens.time = System.currentTimeMillis() + ((long) loginResp.expires_in) * 1000;
        //操作完整成功
        callback.onResult(context, 200, tokens, null);
        return;
      } catch (Exception ex) {
        callback.onResult(context, 404, null, null);
        return;
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //获取用户信息
  ///////////////////////////////////////////////////////////////////////
  private static class UserInfoTask implements Runnable {
    private Object[] args;
    private String tag = this.getClass().getName();

    public UserInfoTask(Object... args) {
      this.args = args;
    }

    @Override
    public void run() {
      Log.i(TAG, tag);
      ResultCallback callback = (ResultCallback) args[0];
      Context context = (Context) args[1];
      // Uses the token passed in, not HttpTools' global one; refreshUserInfo passes the service's
      // current token.
      String access_token = (String) args[2];
      try {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<String, String>();
        // The access token is the only parameter sent.
        params.put("access_token", access_token);
        HttpResponse2 resp = HttpTools.getNoRetry(USER_INFO_URL, params);
        // Any non-200 answer becomes 201; no server code is passed through.
        if (resp == null || resp.statusCode != 200) {
          Log.e(TAG, tag + " info [" + resp.statusCode + "] " + new String(resp.body));
          //操作未能完整成功
          callback.onResult(context, 201, null, null);
          return;
        }
        UserUserInfoResp2 userResp = gson.fromJson(new String(resp.body), UserUserInfoResp2.class);
        // Same profile mapping as PasswordLoginTask but without credentials or tokens, which
        // UpdateInfoCallback copies in from the current user.
        GuestUserInfo newUser = new GuestUserInfo();
        if (userResp != null) {
          newUser.userId = userResp.id;
          newUser.nickname = userResp.nickname;
          newUser.loggedIn = true;
          newUser.active = false;
          if (userResp.ssoUser != null) {
            newUser.active = (userResp.ssoUser.isActive.intValue() == 0) ? true : false;
          }
          newUser.headPortrait = userResp.headPortrait;
          newUser.doctor = false;
          if (userResp.doctorIdentifyInfo != null && userResp.doctorIdentifyInfo.status != null && userResp.doctorIdentifyInfo.status == 2) {
            newUser.doctor = true;
            if (userResp.doctorIdentifyInfo.doctorInfo != null && !TextUtils.isEmpty(userResp.doctorIdentifyInfo.doctorInfo.headPortrait)) {
              newUser.headPortrait = userResp.doctorIdentifyInfo.doctorInfo.headPortrait;
            }
          }
          newUser.fortuneNo = userResp.fortuneNo;
          if (userResp.yunSubAccount != null) {
            newUser.yunUserId = userResp.yunSubAccount.userId;
            newUser.yunLoginName = userResp.yunSubAccount.loginName;
            newUser.subAccountId = userResp.yunSubAccount.subAccountId;
            newUser.subAccountName = userResp.yunSubAccount.subAccountName;
            newUser.subAccountPwd = userResp.yunSubAccount.subAccountPwd;
            newUser.subToken = userResp.yunSubAccount.subToken;
            newUser.subAccountType = userResp.yunSubAccount.subAccountType;
            newUser.subAccountStatus = userResp.yunSubAccount.subAccountStatus;
            newUser.extend = userResp.yunSubAccount.extend;
          }
        }
        //操作完整成功
        callback.onResult(context, 200, null, newUser);
        return;
      } catch (Exception ex) {
        callback.onResult(context, 404, null, null);
        return;
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////
  //获取客户端Token
  ///////////////////////////////////////////////////////////////////////
  private static class ClientTokenTask implements Runnable {
    private Object[] args;
    private String tag = this.getClass().getName();

    public ClientTokenTask(Object... args) {
      this.args = args;
    }

    @Override
    public void run() {
      Log.i(TAG, tag);
      // Holds, in order, the callback and context.
      ResultCallback callback = (ResultCallback) args[0];
      Context context = (Context) args[1];
      try {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client_id", HttpTools.appType);
        params.put("client_secret", HttpTools.appKey);
        // Client-credentials grant: only the app's id and secret are sent, with no user, giving
        // the token set used in anonymous mode.
        params.put("grant_type", "client_credentials");
        //获取Token
        HttpResponse2 resp = HttpTools.getNoRetry(TOKEN_URL, params);
        // Any non-200 answer becomes 201; UserInfoCallback then leaves the tokens unchanged and
        // only reports the status.
        if (resp == null || resp.statusCode != 200) {
          String msg = new String(resp.body);
          Log.e(TAG, tag + " login [" + resp.statusCode + "] " + msg);
          //操作未能完整成功
          callback.onResult(context, 201, null, null);
          return;
        }
        UserLoginResp loginResp = gson.fromJson(new String(resp.body), UserLoginResp.class);
        TokenInfo tokens = new TokenInfo();
        tokens.token = loginResp.access_token;
        tokens.refresh_token = loginResp.refresh_token;
        // Expiry is computed as in the other grants: now plus expires_in seconds times 1000.
        tokens.time = System.currentTimeMillis() + ((long) loginResp.expires_in) * 1000;
        //操作完整成功
        callback.onResult(context, 200, tokens, null);
        return;
      } catch (Exception ex) {
        callback.onResult(context, 404, null, null);
        return;
      }
    }
  }
}
