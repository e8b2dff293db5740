/*
 * Obtains OAuth tokens and user details and tracks which kind of session exists in the static
 * state field. login reads the current user, picks a path by state, and each path starts one of
 * three token requests on its own new thread: client credentials, refresh token, or username and
 * password. Each request reports through a LoginCallback with an HTTP-style code and an optional
 * User. User storage lives in UserMgr, reached only by reflection through the static helpers here;
 * any reflection failure is printed and ignored.
 */
package com.ralsadex.mhs.android.token;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.http.bean.user.UserInfoExtAttr;
import com.ralsadex.mhs.phone.http.bean.user.UserLoginResp;
import com.ralsadex.mhs.phone.http.bean.user.UserUserInfoResp2;
import com.ralsadex.mhs.android.tools.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TokenKeeper {
    static private String TOKEN_URL = "https://api.service.example:443/oauth/token";
    static private String USER_INFO_URL = "https://api.service.example:443/1/users/info/by_access_token";

    private static String TAG = TokenKeeper.class.getSimpleName();
    /**
     * Shared by all callers; holds one of the STATE_ values below and decides which path login
     * takes.
     */
    public static int state = 0;
    public static int STATE_NONE = 0;
    public static int STATE_ANONYMOUS = 1;
    public static int STATE_ACCESS_TOKEN = 2;
    public static int STATE_LOGGED_IN = 3;
    public static int STATE_EXPIRED = 4;

    /**
     * Transitions made here are logged at error level with old and new values; login's reset to
     * STATE_NONE assigns the field directly and isn't logged.
     */
    public static void setState(int newState) {
        int oldState = state;
        state = newState;
        Log.e(TAG, "old STS=" + oldState + " -> new STS=" + newState);
    }

    public static void login(Context context, String name, String password, TokenCallback callback) {
        User user = getCurrentUser();

        // Without a stored user any earlier state is discarded and resolution starts from scratch.
        if (user == null) {
            state = STATE_NONE;
        }
        Log.e(TAG, "STS=" + state);

        // Fresh non-empty credentials replace the stored ones and force a password login, unless
        // the session is expired, in which case the refresh path still wins. Example: state
        // ANONYMOUS, a stored user, and a name and password given lead to STATE_LOGGED_IN and
        // loginWithStoredUser with the new credentials.
        if ((user != null) && (state != STATE_EXPIRED) && (!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(password))) {
            user.userName = name;
            user.password = password;
            setState(STATE_LOGGED_IN);
        }
        // NONE resolves from storage, ANONYMOUS and ACCESS_TOKEN both fetch a client token with
        // different wrappers, LOGGED_IN logs in with the stored user, EXPIRED refreshes; any other
        // value does nothing and the callback is never called.
        if (state == STATE_NONE)
            resolveLogin(context, name, password, callback);
        else if (state == STATE_ANONYMOUS)
            continueSession(context, callback);
        else if (state == STATE_ACCESS_TOKEN)
            startSession(context, callback);
        else if (state == STATE_LOGGED_IN)
            loginWithStoredUser(context, user, callback);
        else if (state == STATE_EXPIRED)
            refreshSession(context, callback);
    }

    private static void resolveLogin(Context context, String username, String password, TokenCallback callback) {
        // UserMgr is initialized first so that getCurrentUser reads the stored user, whose name
        // alone decides between the anonymous and logged-in paths.
        initUserManager(context);

        User user = getCurrentUser();
        if (user.userName.equals("anonymous")) {
            setState(STATE_ANONYMOUS);

            continueSession(context, callback);
        } else {
            setState(STATE_LOGGED_IN);

            loginWithStoredUser(context, user, callback);
        }
    }

    private static void startSession(Context context, TokenCallback callback) {
        // Both this and continueSession log the user out before requesting a client token; they
        // differ only in the callback wrapper that receives the result.
        logoutUser(context);
        fetchClientToken(context, new StartSessionCallback(callback));
    }

    private static void continueSession(Context context, TokenCallback callback) {
        logoutUser(context);
        fetchClientToken(context, new ContinueSessionCallback(callback));
    }

    private static void loginWithStoredUser(Context context, User user, TokenCallback callback) {
        // Uses the credentials kept on the user object, which login may just have overwritten.
        loginWithPassword(context, user.userName, user.password, new StoredUserLoginCallback(callback));
    }

    private static void refreshSession(Context context, TokenCallback callback) {
        refreshToken(context, new RefreshSessionCallback(callback));
    }

    private static void initUserManager(Context context) {
        // Each UserMgr helper looks the class up by name at run time and calls a static method;
        // the Class passed as receiver is ignored for static methods. Failures of any kind are
        // printed and swallowed.
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method init = userMgr.getMethod("init", new Class[] { Context.class });
            init.invoke(userMgr, new Object[] { context });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void updateCurrentUser(User user) {
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method setCurrentUser = userMgr.getMethod("setCurrentUser", new Class[] { User.class });
            setCurrentUser.invoke(userMgr, new Object[] { user });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static User getCurrentUser() {
        // Returns null when reflection fails or when UserMgr returns null, so callers see both
        // cases the same way.
        User user = null;
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method getCurrentUser = userMgr.getMethod("getCurrentUser", new Class[0]);
            user = (User) getCurrentUser.invoke(userMgr, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    static void loginUser(Context context, User user) {
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method login = userMgr.getMethod("login", new Class[] { Context.class, User.class });
            login.invoke(userMgr, new Object[] { context, user });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void saveUserConfigure(Context context) {
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method saveConfigure = userMgr.getMethod("saveConfigure", new Class[] { Context.class });
            saveConfigure.invoke(userMgr, new Object[] { context });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void logoutUser(Context context) {
        try {
            Class userMgr = Class.forName("com.ralsadex.mhs.phone.UserMgr");
            Method logout = userMgr.getMethod("logout", new Class[] { Context.class });
            logout.invoke(userMgr, new Object[] { context });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginWithPassword(Context context, String username, String password, LoginCallback callback) {
        // Each of these three starts a new plain Thread rather than using ThreadPool, so the
        // LoginCallback is called on that background thread, not the main thread. The task reads
        // callback, context, username and password by position, so the argument order must stay
        // fixed.
        Thread thread = new Thread(new PasswordLoginTask(callback, context, username, password));
        thread.start();
    }

    public static void refreshToken(Context context, LoginCallback callback) {
        Thread thread = new Thread(new RefreshTokenTask(callback, context));
        thread.start();
    }

    public static void fetchClientToken(Context context, LoginCallback callback) {
        Thread thread = new Thread(new ClientCredentialsTask(callback, context));
        thread.start();
    }

    /**
     * Requests an app-only token. Result codes: 200 with a new User holding only token fields, 201
     * for a non-200 reply (it is logged and falls through), 404 for any exception; these numbers
     * equal HttpCodes.HTTP_OK, HTTP_CREATED and HTTP_NOT_FOUND.
     */
    private static class ClientCredentialsTask implements Runnable {
        private String className = getClass().getName();
        private Object[] args;

        public ClientCredentialsTask(Object... params) {
            this.args = params;
        }

        public void run() {
            Log.i(TokenKeeper.TAG, this.className);
            LoginCallback callback = (LoginCallback) this.args[0];
            Context context = (Context) this.args[1];

            try {
                Gson gson = new Gson();

                Map params = new HashMap();
                // Client identity comes from HttpTools fields; the grant type selects the OAuth
                // client credentials flow.
                params.put("client_id", HttpTools.appType);
                params.put("client_secret", HttpTools.appKey);
                params.put("grant_type", "client_credentials");

                HttpResponse2 resp = HttpTools.getNoRetry(TokenKeeper.TOKEN_URL, params);
                if ((resp == null) || (resp.code != 200)) {
                    Log.e(TokenKeeper.TAG, this.className + " login [" + resp.code + "] " + new String(resp.data));
                } else {
                    UserLoginResp loginResp = gson.fromJson(new String(resp.data), UserLoginResp.class);

                    User user = new User();
                    user.accessToken = loginResp.access_token;
                    user.refreshToken = loginResp.refresh_token;
                    user.expiresIn = loginResp.expires_in;
                    // Scope and token type are kept here; the other two tasks don't copy them.
                    user.tokenTypeName = loginResp.token_type;
                    user.scope = loginResp.scope;

                    callback.onLoginResult(context, Integer.valueOf(200), user);
                    return;
                }
            } catch (Exception e) {
                callback.onLoginResult(context, Integer.valueOf(404), null);
                return;
            }
            callback.onLoginResult(context, Integer.valueOf(201), null);
        }
    }

    /**
     * Refreshes tokens for the stored session: a 400 reply is passed through as 400 with no user,
     * other non-200 replies become 201, exceptions 404.
     */
    private static class RefreshTokenTask implements Runnable {
        private Object[] args;

        public RefreshTokenTask(Object... params) {
            this.args = params;
        }

        public void run() {
            LoginCallback callback = (LoginCallback) this.args[0];
            Context context = (Context) this.args[1];

            try {
                Gson gson = new Gson();

                Map params = new HashMap();
                params.put("client_id", HttpTools.appType);
                params.put("client_secret", HttpTools.appKey);
                params.put("grant_type", "refresh_token");
                // The refresh token sent is HttpTools.fallbackToken, not a value read from the
                // current user.
                params.put("refresh_token", HttpTools.fallbackToken);

                // Unlike the other tasks, this one builds explicit headers and sends through
                // HttpRequester instead of HttpTools.getNoRetry.
                Map headers = OAuthParams.buildHeaders(null, HttpTools.appType);

                HttpResponse2 resp = HttpRequester.send(true, TokenKeeper.TOKEN_URL, headers, params);
                if ((resp == null) || (resp.code != 200)) {
                    Log.e(TokenKeeper.TAG, "RefreshToken [" + resp.code + "] " + new String(resp.data));
                    if (resp.code == 400) {
                        callback.onLoginResult(context, Integer.valueOf(resp.code), null);
                        return;
                    }
                } else {
                    UserLoginResp loginResp = gson.fromJson(new String(resp.data), UserLoginResp.class);

                    // Only the access and refresh tokens change on the user from getCurrentUser;
                    // expiry and the other fields keep their old values on that object.
                    User user = TokenKeeper.getCurrentUser();
                    user.accessToken = loginResp.access_token;
                    user.refreshToken = loginResp.refresh_token;

                    callback.onLoginResult(context, Integer.valueOf(200), user);
                    return;
                }
            } catch (Exception e) {
                callback.onLoginResult(context, Integer.valueOf(404), null);
                return;
            }

            callback.onLoginResult(context, Integer.valueOf(201), null);
        }
    }

    /**
     * Logs in with two requests, first the password grant for tokens, then the user-info call with
     * the new access token, and builds a User from the second reply. Codes: 200 with the user, the
     * server's errCode on a rejected token request, 201 when no token or no user info came back,
     * 404 on any exception.
     */
    private static class PasswordLoginTask implements Runnable {
        private String className = getClass().getName();
        private Object[] args;

        public PasswordLoginTask(Object... params) {
            this.args = params;
        }

        public void run() {
            Log.i(TokenKeeper.TAG, this.className);
            LoginCallback callback = (LoginCallback) this.args[0];
            Context context = (Context) this.args[1];
            String username = (String) this.args[2];
            String password = (String) this.args[3];

            try {
                Gson gson = new Gson();

                Map params = new HashMap();
                params.put("client_id", HttpTools.appType);
                params.put("client_secret", HttpTools.appKey);
                params.put("grant_type", "password");
                params.put("username", username);
                params.put("password", password);
                params.put("redundancy", "account_separation_after");

                HttpResponse2 resp = HttpTools.getNoRetry(TokenKeeper.TOKEN_URL, params);
                if ((resp == null) || (resp.code != 200)) {
                    Log.e(TokenKeeper.TAG, this.className + " login [" + resp.code + "] " + new String(resp.data));
                    // A rejected login body is parsed as ErrorMsg and its errCode, possibly null,
                    // becomes the result code instead of an HTTP status.
                    TokenKeeper.ErrorMsg errorMsg = gson.fromJson(new String(resp.data),
                            TokenKeeper.ErrorMsg.class);
                    callback.onLoginResult(context, errorMsg.errCode, null);
                    return;
                } else {
                    UserLoginResp loginResp = gson.fromJson(new String(resp.data), UserLoginResp.class);
                    Log.e("LoginWorker", "got token=" + !TextUtils.isEmpty(loginResp.access_token));
                    // An empty access token skips the info call and ends in the 201 result.
                    if ((loginResp != null) && (!TextUtils.isEmpty(loginResp.access_token))) {
                        Map userinfoParams = new HashMap();
                        userinfoParams.put("access_token", loginResp.access_token);

                        HttpResponse2 infoResp = HttpTools.getNoRetry(TokenKeeper.USER_INFO_URL, userinfoParams);
                        if ((infoResp != null) && (infoResp.code == 200)) {
                            UserUserInfoResp2 infoData = gson.fromJson(new String(infoResp.data),
                                    UserUserInfoResp2.class);

                            User user = new User(username, infoData.id);
                            // The password is stored on the user so later logins with the stored
                            // user can reuse it.
                            user.password = password;

                            user.accessToken = loginResp.access_token;
                            user.refreshToken = loginResp.refresh_token;
                            user.expiresIn = loginResp.expires_in;

                            if (infoData.ssoUser != null) {
                                user.birthdayTs = infoData.ssoUser.ssoUserId;
                                // An isActive value of 0 sets verifiedFlag; any other value clears
                                // it.
                                if (infoData.ssoUser.isActive.intValue() == 0)
                                    user.verifiedFlag = true;
                                else {
                                    user.verifiedFlag = false;
                                }
                                user.mobile = infoData.ssoUser.mobile;
                            }
                            user.subAccount = infoData.yunSubAccount;
                            user.verified = false;
                            // verified is true only when a doctor identity status of 2 is present;
                            // then the doctor's head portrait fills openId, falling back to the
                            // account's own portrait when empty.
                            if ((infoData.doctorIdentifyInfo != null) && (infoData.doctorIdentifyInfo.status != null)
                                    && (infoData.doctorIdentifyInfo.status.intValue() == 2)) {
                                user.verified = true;
                                if (infoData.doctorIdentifyInfo.doctorInfo != null) {
                                    user.openId = infoData.doctorIdentifyInfo.doctorInfo.headPortrait;
                                }
                            }
                            if (TextUtils.isEmpty(user.openId)) {
                                user.openId = infoData.headPortrait;
                            }
                            // The username's format picks the name type: anything AccountValidator
                            // doesn't accept as an email is treated as a phone number.
                            if (AccountValidator.isEmail(username))
                                user.nameType = User.NameType.email;
                            else {
                                user.nameType = User.NameType.phone;
                            }

                            user.nickName = infoData.nickname;
                            // sex is true exactly when the server sends 0; with no value the field
                            // keeps its default.
                            if (infoData.sex != null) {
                                user.sex = (infoData.sex.intValue() == 0);
                            }
                            if (!TextUtils.isEmpty(infoData.birthday)) {
                                user.birthday = infoData.birthday;
                            }
                            // Height and weight are copied only when positive. Weight is stored in
                            // tenths as a long: 60.5 becomes 605, and the cast drops any further
                            // fraction.
                            if (infoData.height > 0L) {
                                user.height = infoData.height;
                            }
                            if (infoData.weight > 0.0D) {
                                user.weight = (long) (infoData.weight * 10.0F);
                            }
                            if (infoData.extAttrMap != null) {
                                user.extAttr = new UserInfoExtAttr();
                                user.extAttr.wxStatus = infoData.extAttrMap.wxStatus;
                            }

                            if (infoData.userPreference != null) {
                                user.targetWeight = ("" + infoData.userPreference.targetWeight);
                            }
                            user.wxLevel = infoData.hasActivity;
                            callback.onLoginResult(context, Integer.valueOf(200), user);
                            return;
                        }
                        // Reached when the info request fails; after logging, control falls to the
                        // 201 result.
                        Log.e(TokenKeeper.TAG, this.className + " info [" + infoResp.code + "] "
                                + new String(infoResp.data));
                    }
                }
            } catch (Exception e) {
                callback.onLoginResult(context, Integer.valueOf(404), null);
                return;
            }

            callback.onLoginResult(context, Integer.valueOf(201), null);
        }
    }

    /**
     * Receives the outcome of a token request: the context passed in, an HTTP-style or server
     * error code where 200 means success, and the User, which is null on every non-200 path here.
     */
    public static abstract interface LoginCallback {
        public abstract void onLoginResult(Context paramContext, Integer paramInteger, User paramUser);
    }

    /**
     * Given to login; within this class it is only handed to the session callback wrappers and
     * never called directly.
     */
    public static abstract interface TokenCallback {
        public abstract void onComplete(Context paramContext);
    }

    /**
     * Gson target for an error body from the token endpoint; Gson fills the public fields by name.
     */
    public static class ErrorMsg implements Serializable {
        private static final long serialVersionUID = -7765993210935185293L;
        public Integer errCode;
        public String errMsg;
        public String errSolution;

        public ErrorMsg() {
        }
    }
}
