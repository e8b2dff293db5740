/*
 * Public-field record of one user's account, tokens and messaging sub-account. The
 * serialVersionUID is fixed so Java-serialized copies stay readable when fields are added.
 */
package com.ralsadex.user.v2.bean;

import com.ralsadex.mhs.phone.AppConfig;

import java.io.Serializable;

/**
 * 用户信息（匿名用户名为 GUEST_NAME），以 JSON 保存
 */
public class GuestUserInfo implements Serializable {
  private static final long serialVersionUID = 3261487751927404812L;
  /** 匿名用户名，与 UserMgr 的匿名用户相同 */
  public static final String GUEST_NAME = AppConfig.ANONYMOUS_USER;

  /**
   * userId starts at 0 instead of null; the other boxed fields start null and the booleans start
   * false.
   */
  public Long userId = 0L;
  public String username;
  public String password;
  public String accessToken;
  public String refreshToken;
  public Long expiresIn;
  public String nickname;
  public String headPortrait;
  public String fortuneNo;
  public boolean loggedIn;
  public boolean active;
  public boolean doctor;
  /** 云通讯子账号 */
  public Long yunUserId;
  public String yunLoginName;
  public String subAccountId;
  public String subAccountName;
  public String subAccountPwd;
  public String subToken;
  public String subAccountType;
  public String subAccountStatus;
  public String extend;

  public GuestUserInfo() {
  }
}
