/*
 * Mutable holder for one account: its login identity, tokens, profile, reminder settings and
 * status flags, all public fields that UserMgr reads from and writes to per-user preferences.
 * userTag is set to "u_" + userId by the two-argument constructor and by setUserId. That tag names
 * the preference store that holds this user's saved fields.
 */
package com.ralsadex.mhs.phone;

import com.ralsadex.mhs.phone.http.bean.user.UserInfoExtAttr;
import com.ralsadex.mhs.phone.http.bean.user.YunsSubAccount;

/**
 * @Description: 用户信息
 */
public class User {
	/**
	 * 用户登录时使用的名称类型
	 */
	public enum NameType {
		email, 
		phone, 
		qq, 
		wechat, 
		weibo
	}
    public boolean vibratingAlert = true;
    public boolean ringtoneAlert = true;
    /**
     * UserMgr resets this to 6 on every load instead of reading the saved value.
     */
    public Long ringTime = 6l;
	public String ringtone;
	/**
	 * 用户名称
	 */
	public String userName;
	/**
	 * 用户在服务器上使用的帐号ID
	 */
	public Long userId;
	/**
	 * 用户登录帐号的类型
	 */
	public NameType nameType;
	/**
	 * 用户的昵称
	 */
	public String nickName;
	public String email;
	/**
	 * 用户使用的手机号
	 */
	public String mobile;
	public String avatar;
	/**
	 * 用户的密码(用于网络登录时使用)
	 */
	public String password;
	/**
	 * 用户登录的令牌
	 */
	public String accessToken;
	/**
	 * 用刷新的令牌
	 */
	public String refreshToken;
	public String tokenType;
	/**
	 * 用户令牌类型的名称
	 */
	public String tokenTypeName;
	/**
	 * 用户的授权范围
	 */
	public String scope;
	/**
	 * 用户登录令牌的过期时间
	 */
	public Long expiresIn;
	/**
	 * 用户的等级
	 */
	public long level;
	/*
	 * 用户隐私密码
	 */
	public String privacyPasswordText;
	/**
	 * 标志用户帐号是否已验证
	 */
	public boolean verifiedFlag;
	/*
	 * 用户的隐私密码的状态
	 */
	public boolean privacyPassword;
	/**
	 * 标志用户是否已经登录
	 */
	public boolean loggedIn;
	/**
	 * 标志用户的登录是否有效（UserMgr.login 时置为 true）
	 */
	public boolean loginValid;
	/**
	 * 用户的标签名称
	 */
	public String userTag;
	/**
	 * UserMgr defaults it to true when nothing is saved; BaseModulesActivity maps true to state 0
	 * and false to 1.
	 */
	public boolean sex;
	public String birthday;
	public Long height;
	/**
	 * Defaults to 600 when loaded with nothing saved.
	 */
	public Long weight;
	public Long birthdayTs;
	public String targetWeight;
	public Long createTime;
	public boolean verified;
	/**
	 * 标志用户是否为会员
	 */
	public boolean member;
	public String sessionId;
	public String openId;
	public String wxOpenId;
	public String iconList;
	public Integer wxLevel;
	public boolean appWater;
	public boolean appSedentary;
	public boolean appDrug;
	public UserInfoExtAttr extAttr;
	
	// 连接状态
	public int connState;
	// 云视康子帐号
	public YunsSubAccount subAccount;
	
	public User() {
	}

	/**
	 * Example: userId 42 gives tag "u_42"; a null id gives "u_null".
	 */
	public User(final String userName, final Long userId) {
		this.userName = userName;
		this.userId = userId;
		this.userTag = "u_" + userId;
	}

	/**
	 * Leaves userTag unchanged, since the tag depends only on userId.
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setUserId(final Long userId) {
		this.userId = userId;
		this.userTag = "u_" + userId;
	}

}
