/*
 * Shared string constants: the service name, broadcast actions used between the user service and
 * its clients, intent extra keys and preference keys. Several public names are aliases that hold
 * the same string as another action, so a receiver registered under either name gets the same
 * broadcast.
 */
package com.ralsadex.user.v2.svc;

/**
 * 定义有关服务使用的一些广播，Action，服务名等。
 */
public class UserServiceActions {

  /**
   * 服务名
   */
  public static String SERVICE_NAME = "com.ralsadex.UserService";
  /**
   * 用户服务的内部状态变化的广播。
   */
  public static String ACTION_STATUS_CHANGE = "com.ralsadex.user.service.STATUS_CHANGE";

  /**
   * 切换用户的广播。
   */
  public static String ACTION_USER_CHANGE = "com.ralsadex.user.service.USER_CHANGE";
  /**
   * 登陆开始的广播。
   */
  public static String ACTION_LOGIN_BEGIN = "com.ralsadex.user.service.USER_LOGIN_BEGIN";
  /**
   * 在完成一个登陆操作时发出。
   */
  public static String ACTION_LOGIN_END = "com.ralsadex.user.service.USER_LOGIN_END";
  /**
   * 退出开始的广播。
   */
  public static String ACTION_LOGOUT_BEGIN = "com.ralsadex.user.service.USER_LOGOUT_BEGIN";
  /**
   * 调用 {@link LocalUserService#logout(LocalUserService.StatusCallback)} 时发出。
   */
  public static String ACTION_LOGOUT_END = "com.ralsadex.user.service.USER_LOGOUT_END";

  /**
   * 在开始刷新Token时发出。
   */
  public static String ACTION_TOKEN_BEGIN = "com.ralsadex.user.service.USER_TOKEN_BEGIN";

  /**
   * 在完成刷新Token时发出。
   */
  public static String ACTION_TOKEN_END = "com.ralsadex.user.service.USER_TOKEN_END";

  /**
   * 用户服务发送消息的广播。
   */
  public static String ACTION_MESSAGE = "com.ralsadex.user.service.USER_MESSAGE";

  /**
   * 登陆、退出、切换用户的广播（基础页面与皮肤使用的名称，与上面的登陆完成、退出完成、切换用户相同）。
   */
  public static String ACTION_LOGIN = ACTION_LOGIN_END;
  /**
   * Aliases copy the value when the class is initialized; because the fields are not final,
   * assigning a new value to ACTION_LOGIN_END later would not change them.
   */
  public static String ACTION_LOGOUT = ACTION_LOGOUT_END;
  /**
   * ACTION_LOGIN_END is sent on every kind of sign-in shown here: password login, token reuse,
   * successful refresh and the anonymous client token, not only on real-account logins.
   */
  public static String ACTION_USER_LOGIN = ACTION_LOGIN_END;
  /**
   * The logout action goes out right after the service switches to the guest, before the
   * client-token and server-logout requests finish.
   */
  public static String ACTION_USER_LOGOUT = ACTION_LOGOUT_END;
  public static String ACTION_USER_CHANGED = ACTION_USER_CHANGE;
  /**
   * 用户资料变化的广播。
   */
  public static String ACTION_USER_INFO_CHANGED = "com.ralsadex.user.service.USER_INFO_CHANGED";

  /**
   * BroadcastRegistry 监听的名称：帐号（切换用户）、会话（开始刷新Token）、更新（Token或用户信息更新完毕）与上面的广播相同。
   */
  public static String ACTION_ACCOUNT = ACTION_USER_CHANGE;
  /**
   * LocalUserService.refreshToken and refreshUserInfo send the begin action, and
   * UpdateInfoCallback sends the end action even when the request failed.
   */
  public static String ACTION_SESSION = ACTION_TOKEN_BEGIN;
  public static String ACTION_UPDATE = ACTION_TOKEN_END;
  /**
   * 用户数据同步的广播。
   */
  public static String ACTION_SYNC = "com.ralsadex.user.service.USER_SYNC";


  //--------------------------------------------------------------------------------------------------------------------
  //下面定义了一些用于数据交换的常量。

  /**
   * 用于携带当前用户ID
   */
  public static String EXTRA_USERID = "USERID";
  /**
   * 用于携带当前用户名
   */
  public static String EXTRA_USERNAME = "USERNAME";
  /**
   * 用于携带当前用户密码
   */
  public static String EXTRA_PASSWORD = "PASSWORD";
  /**
   * 用于携带当前用户Token
   */
  public static String EXTRA_TOKEN = "TOKEN";

  /**
   * 用于携带刷新Token
   */
  public static String EXTRA_TOKEN_REFRESH = "TOKENREFRESH";

  //--------------------------------------------------------------------------------------------------------------------
  //下面定义了一些用于本地维护的常数字段。

  public static String PREF_LAST_LOGIN = "last_login";
  public static String PREF_LAST_USER_ID = "last_user_id";
  public static String PREF_LAST_USER = "last_user";
  public static String PREF_LAST_PASSWORD = "last_password";
  public static String PREF_LAST_NON_ANONYMOUS_USER = "last_non_anonymous_user";

}
