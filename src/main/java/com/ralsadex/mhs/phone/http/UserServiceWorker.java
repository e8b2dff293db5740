/*
 * Wraps the user-account, token, profile, address and region endpoints as background tasks. Each
 * task reads its inputs from a positional params array, builds a string-to-string form map, sends
 * one request through HttpTools, decodes the body with Gson or org.json, and returns a status code
 * plus a decoded value. CallbackWorker subclasses return a ReflectiveCallback that binds a
 * UserService callback interface to the listener in params[0]. HttpRequestWorker subclasses return
 * a ResponseTask built from either the raw argument array or a BaseHttpDSReq. Password login needs
 * two requests in order, token first and then user info by that token, and two tasks write new
 * tokens straight into a caller-supplied User.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.db.bean.ConsultingArchivePage;
import com.ralsadex.mhs.phone.http.bean.GenicArrayDataResp;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicIdResp;
import com.ralsadex.mhs.phone.http.bean.user.UserAddressInfo;
import com.ralsadex.mhs.phone.http.bean.user.UserLoginResp;
import com.ralsadex.mhs.phone.http.bean.user.UserUserInfoResp2;
import com.ralsadex.mhs.phone.http.bean.wx.WXTicket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserServiceWorker {
	
	/**
	 * One log tag shared by every nested task; each task also logs its own class name through its
	 * per-instance tag field, so log lines show which task ran.
	 */
	private static final String TAG = "UserServiceWorker";
	
	/**
	 * Gson target for the level-info response; GetLevelInfoTask reads only level and copies it
	 * into a GenicIdResp id.
	 */
	class UserLevResp implements Serializable {
		int level;
	}
	
	/**
	 * Endpoint addresses are static and shared by all tasks. Five tasks post to tokenUrl and
	 * differ only in grant_type and the extra fields they send.
	 */
	static private String usersUrl = "https://api.mhealth.example:443/1/users";
	static private String registerUmsUrl = "https://api.mhealth.example:443/1/users/register_ums";
	static private String tokenUrl = "https://api.mhealth.example:443/oauth/token";
	static private String logoutUrl = "https://api.mhealth.example:443/1/sso/logout";
	static private String userInfoByTokenUrl = "https://api.mhealth.example:443/1/users/info/by_access_token";
	static private String forgetPasswordUrl = "https://api.mhealth.example:443/1/users/password/forget";
	static private String updatePasswordUrl = "https://api.mhealth.example:443/1/users/password/update";
	static private String bindMobileUrl = "https://api.mhealth.example:443/1/users/mobile/bind";
	static private String nicknameUrl = "https://api.mhealth.example:443/1/users/nickname";
	static private String accountsUrl = "https://api.mhealth.example:443/1/users/accountes";
	static private String emailCodeUrl = "https://api.mhealth.example:443/1/users/codes/email";
	static private String mobileCodeUrl = "https://api.mhealth.example:443/1/users/codes/mobile";
	static private String specialActivityUrl = "https://api.mhealth.example:443/1/promotion/special_activity";
	static private String verificationCodeUrl = "https://api.mhealth.example:443/1/users/codes/verification_codes/by_login_name";
	static private String activateUrl = "https://api.mhealth.example:443/1/users/activate";
	static private String clientStatusUrl = "https://api.mhealth.example:443/1/client/statistic/status/";
	static private String activationReportUrl = "https://api.mhealth.example:443/1/report/activation_report";
	static private String registrationItemsUrl = "https://api.mhealth.example:443/2/registration/items";
	static private String medicalRecordsUrl = "https://api.mhealth.example:443/1/consult/patient/medical_records";
	static private String userInfoUrl = "https://api.mhealth.example:443/1/users/info";
	static private String wxTicketUrl = "https://api.mhealth.example:443/1/mp/wx_device_ticket";
	static private String addressListUrl = "https://api.mhealth.example:443/1/address/ecshop/list";
	static private String addressAddUrl = "https://api.mhealth.example:443/1/address/ecshop/add";
	static private String addressModifyUrl = "https://api.mhealth.example:443/1/address/ecshop/modify";
	static private String addressDeleteUrl = "https://api.mhealth.example:443/1/address/ecshop/delete";
	static private String regionListUrl = "https://api.mhealth.example:443/1/region/ecshop/list";
	static private String levelInfoUrl = "https://api.mhealth.example:443/1/users/level/info";
	
	/**
	 * Gson target for the registration responses; only the new account id is read and passed to
	 * the User constructor.
	 */
	static private class ID implements Serializable{
		Long id;
	}
	
	/**
	 * Logs in with a username and password. It gets a token, then fetches the profile with that
	 * token and merges both responses into a new User that it hands to UpdateCallback.
	 */
	public static class LoginWithPasswordTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public LoginWithPasswordTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] identityType
		 * params[2] username
		 * params[3] password
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			// These casts run before the try block, so a params entry of the wrong type throws out
			// of createCallback instead of reaching the listener as a failure code.
			Integer identityType = (Integer)params[1];
			String username = (String)params[2];
			String password = (String)params[3];

			try {
				Gson gson = new Gson();
				// Password-grant form: client_id and client_secret come from HttpTools, and the
				// fixed redundancy value goes with every login request.
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("client_id", HttpTools.appType);
				dataMap.put("client_secret", HttpTools.appKey);
				dataMap.put("grant_type", "password");
				dataMap.put("username", username);
				dataMap.put("password", password);
				dataMap.put("redundancy", "account_separation_after");
				
				// First step. On a non-200 status the listener gets the code derived by ErrorTools
				// and a null user, and the second request is never made.
				HttpResponse2 response = HttpTools.getNoRetry(tokenUrl, dataMap);
				if (response == null || response.status != 200) {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
					return new ReflectiveCallback(UserService.UpdateCallback.class, params[0], ErrorTools.getErrorCode(response),null);
				}				
				UserLoginResp resp = gson.fromJson(new String(response.body), UserLoginResp.class);
				Log.e("LoginWorker", "got token=" + (TextUtils.isEmpty(resp.access_token) ? "none" : "***"));
				// A body that decodes to no access token ends the login with status 201, even
				// though the HTTP status was 200.
				if (resp == null || TextUtils.isEmpty(resp.access_token)) {
					return new ReflectiveCallback(UserService.UpdateCallback.class, params[0],201, null);
				}
				
				// Second step. It depends on the first: the profile is looked up by the access
				// token just issued, so these two requests cannot be reordered or run in parallel.
				Map<String, String> dataMap2 = new HashMap<String, String>();
				dataMap2.put("access_token", resp.access_token);
				HttpResponse2 response2 = HttpTools.getNoRetry(userInfoByTokenUrl, dataMap2);
				if (response2 == null || response2.status != 200) {
					Log.e(TAG, tag + " info [" + response2.status +  "] " + new String(response2.body));
					return new ReflectiveCallback(UserService.UpdateCallback.class, params[0], ErrorTools.getErrorCode(response2), null);
				}		
				UserUserInfoResp2 resp2 = gson.fromJson(new String(response2.body), UserUserInfoResp2.class);

				// Token fields come from the first response and identity fields from the second.
				// Several response fields go into User fields of different names, for example
				// memberId into createTime, and other code reading User relies on this exact
				// pairing.
				User user = new User(username, resp2.id);
				user.password = password;
				user.accessToken = resp.access_token;
				user.refreshToken = resp.refresh_token;
				user.expiresIn = resp.expires_in;
				user.createTime = resp2.memberId;	
				user.wxLevel = resp2.hasActivity;

				if (resp2.ssoUser != null){
					user.birthdayTs = resp2.ssoUser.ssoUserId;
					// isActive equal to 0 sets verifiedFlag true; any other value sets it false.
					// When ssoUser is absent, verifiedFlag and mobile keep their constructor
					// defaults.
					if (resp2.ssoUser.isActive == 0){
						user.verifiedFlag = true;
					}else {
						user.verifiedFlag = false;
					}
					
					user.mobile = resp2.ssoUser.mobile;
				}
				
				user.subAccount = resp2.yunSubAccount;
				// identityType 0 takes openId straight from headPortrait. Any other type clears
				// verified and sets it again only when the doctor identify status equals 2; only
				// then, and only if doctorInfo is present, is openId taken from that nested
				// portrait.
				if (identityType == 0){
					user.openId = resp2.headPortrait;
				} else {
					user.verified = false;
					if (resp2.doctorIdentifyInfo != null && resp2.doctorIdentifyInfo.status!=null && resp2.doctorIdentifyInfo.status == 2){
						user.verified = true;
						
						if (resp2.doctorIdentifyInfo.doctorInfo!=null){
							user.openId = resp2.doctorIdentifyInfo.doctorInfo.headPortrait;
						}
					}
				}
				
				// The login name decides nameType: anything AccountValidator does not accept as an
				// email is treated as a phone number.
				if (AccountValidator.isEmail(username)) {
					user.nameType = User.NameType.email;
				} else {
					user.nameType = User.NameType.phone;
				}
				user.nickName = resp2.nickname;
				// A null sex leaves the User default unchanged. Otherwise 0 maps to true and every
				// other value maps to false.
				if (resp2.sex != null){
				    user.sex = resp2.sex == 0;
				}
				if (!TextUtils.isEmpty(resp2.birthday)){
					user.birthday = resp2.birthday;
				}
				// Zero or negative height and weight are treated as absent, so the User keeps its
				// defaults.
				if (resp2.height>0){
					user.height = resp2.height;
				}
				if (resp2.weight>0){
					// Weight is stored in tenths and truncated toward zero: 65.37 becomes 653.7,
					// which is stored as 653.
					user.weight = (long)(resp2.weight * 10);
				}
				if (!TextUtils.isEmpty(resp2.fortuneNo)){
					user.sessionId = resp2.fortuneNo;
				}
				
				if (resp2.userPreference != null){
					// Concatenation turns the target weight into a string whatever its numeric
					// type.
					user.targetWeight = ""+resp2.userPreference.targetWeight;
				}
				
				user.level = resp2.level;
				user.connState = resp2.isConn;
				
				return new ReflectiveCallback(UserService.UpdateCallback.class, params[0], 200, user);
			} catch (Exception e) {
				// Any exception here, including a Gson parse failure or a bad cast inside the try,
				// reaches the listener as status 404 with no user.
				return new ReflectiveCallback(UserService.UpdateCallback.class, params[0], 404,null);
			}
		}

	}
	
	/**
	 * Gets a client-credentials token and writes it into the User passed as params[1]. Only a
	 * status code goes to ActionCallback, so the caller reads the new token from its own User
	 * object.
	 */
	public static class ApplyClientTokenTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ApplyClientTokenTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] user
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
		
			try {
				// This cast is inside the try, so a non-User argument becomes status 404 rather
				// than an exception.
				User user = (User) params[1];
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("client_id", HttpTools.appType);
				dataMap.put("client_secret", HttpTools.appKey);
				dataMap.put("grant_type", "client_credentials");
				
				HttpResponse2 response = HttpTools.getNoRetry(tokenUrl, dataMap);
				if (response == null || response.status != 200) {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
					return new ReflectiveCallback(UserService.ActionCallback.class, params[0], ErrorTools.getErrorCode(response));
				}				
				UserLoginResp resp = gson.fromJson(new String(response.body), UserLoginResp.class);
				
				// The User is changed before the callback is built, so when the listener sees 200
				// the object already holds the new token, refresh token, expiry, token type and
				// scope.
				user.accessToken = resp.access_token;
				user.refreshToken = resp.refresh_token;
				user.expiresIn = resp.expires_in;
				user.tokenTypeName = resp.token_type;
				user.scope = resp.scope;
				return new ReflectiveCallback(UserService.ActionCallback.class, params[0], 200);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.ActionCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Exchanges a refresh token string for new tokens and returns them through
	 * RegisterResultCallback instead of changing any User. Every path passes three trailing values
	 * so the callback arity stays the same.
	 */
	public static class RefreshTokenTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public RefreshTokenTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] refreshToken
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			try {
				String refreshToken = (String) params[1];
				
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("client_id", HttpTools.appType);
				dataMap.put("client_secret", HttpTools.appKey);
				dataMap.put("grant_type", "refresh_token");
				dataMap.put("refresh_token", refreshToken);
				
				HttpResponse2 response = HttpTools.getNoRetry(tokenUrl, dataMap);
				if (response == null || response.status != 200) {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
					return new ReflectiveCallback(UserService.RegisterResultCallback.class, params[0], ErrorTools.getErrorCode(response), null, null, null);
				}				
				UserLoginResp resp = gson.fromJson(new String(response.body), UserLoginResp.class);
				
				String token 	= resp.access_token;
				String newRefreshToken = resp.refresh_token;
				Long expireIn 	= resp.expires_in;
				Log.e(TAG, "new token received");
				// The success arguments are, in order, the access token, the replacement refresh
				// token and the expiry; the caller must store the new refresh token for the next
				// refresh.
				return new ReflectiveCallback(UserService.RegisterResultCallback.class, params[0], 200, token, newRefreshToken, expireIn);
				
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.RegisterResultCallback.class, params[0], 404, null,null,null);
			}
		}

	}
	
	/**
	 * Refreshes the tokens held by the User in params[1] and overwrites them in place. The refresh
	 * token is replaced too, so a second run must use the updated User and not a stale copy.
	 */
	public static class RefreshUserTokenTask extends CallbackWorker {
		private String tag = this.getClass().getName();
		
		public RefreshUserTokenTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] user
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			try {
				User user = (User) params[1];
				
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("client_id", HttpTools.appType);
				dataMap.put("client_secret", HttpTools.appKey);
				dataMap.put("grant_type", "refresh_token");
				dataMap.put("refresh_token", user.refreshToken);
				
				
				HttpResponse2 response = HttpTools.getNoRetry(tokenUrl, dataMap);
				if (response == null || response.status != 200) {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
					return new ReflectiveCallback(UserService.DeleteCallback.class, params[0], ErrorTools.getErrorCode(response));
				}			
				UserLoginResp resp = gson.fromJson(new String(response.body), UserLoginResp.class);

				// All five token fields are copied from one response, so the User never mixes an
				// old token with a new expiry.
				user.accessToken = resp.access_token;
				user.expiresIn = resp.expires_in;
				user.tokenTypeName = resp.token_type;
				user.refreshToken = resp.refresh_token;
				user.scope = resp.scope;
				
				Log.e(TAG, "token refreshed");
				
				return new ReflectiveCallback(UserService.DeleteCallback.class, params[0], 200);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.DeleteCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Gets a client-credentials token and returns only the access-token string to
	 * StatusTextCallback. Unlike ApplyClientTokenTask, it changes no User.
	 */
	public static class ClientCredentialsLoginTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ClientCredentialsLoginTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);

			try {
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("client_id", HttpTools.appType);
				dataMap.put("client_secret", HttpTools.appKey);
				dataMap.put("grant_type", "client_credentials");
				HttpResponse2 response = HttpTools.getNoRetry(tokenUrl, dataMap);
				if (response == null || response.status != 200) {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
					return new ReflectiveCallback(UserService.StatusTextCallback.class, params[0], ErrorTools.getErrorCode(response), null);
				}				
				UserLoginResp resp = gson.fromJson(new String(response.body), UserLoginResp.class);
				// Gson returns null for an empty body, which gives status 201 with no token; a
				// decoded response whose token field is missing still returns 200 with a null
				// token.
				if (resp != null) 
					return new ReflectiveCallback(UserService.StatusTextCallback.class, params[0], 200, resp.access_token);
				else
					return new ReflectiveCallback(UserService.StatusTextCallback.class, params[0], 201, null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.StatusTextCallback.class, params[0], 404, null);
			}
		}

	}

	
	/**
	 * Gson target for the account lookup; CheckAccountExistsTask reads only loginName to decide
	 * whether the account exists.
	 */
	private static class CUser implements Serializable{
		public String loginName;
		public String encryptedPassword;
		public String filePassword;
		public String ssoUserId;
		public Integer userType;
		public Integer isActive;
		public String updateTime;
		public String lastLoginTime;
		public String createTime;
	}
	
	/**
	 * Posts a new nickname for the access token in params[1]; on success the Long in the
	 * response's result field goes to IdCallback.
	 */
	public static class UpdateNicknameTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public UpdateNicknameTask(Object... params) {
			super(params);
		}
		/**
		 * params[0] callback listener
		 * params[1] access_token
		 * params[2] nick name
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			// The map is built outside the try block, so a non-String param throws to the caller
			// instead of producing status 201.
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("access_token", (String)params[1]);
			dataMap.put("nickname", (String)params[2]);

			try {
				
				HttpResponse2 response = HttpTools.postRetry(nicknameUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						String jsonStr = new String(response.body);
						Gson gson = new Gson();
						NNResult resp = gson.fromJson(jsonStr, NNResult.class);
						// A 200 response without a result value returns status 201 instead of a
						// null id.
						if (resp != null && resp.result != null) {
							return new ReflectiveCallback(UserService.IdCallback.class, params[0], 200, resp.result);
						} else {
							return new ReflectiveCallback(UserService.ConfigCallback.class, params[0], 201);
						}
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				// Reached when the response is null or not 200; ErrorTools turns the response into
				// the status code, and the id is null.
				return new ReflectiveCallback(UserService.IdCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.IdCallback.class, params[0], 201, null);
			}
		}

	}
	
	/**
	 * Gson target for the nickname update; result holds the Long value passed on to the listener.
	 */
	public static class NNResult implements Serializable {
		public Long result;
	}
	
	
	/**
	 * Changes the password for the signed-in token; the listener gets only a status code, 200 on
	 * success.
	 */
	public static class ChangePasswordTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ChangePasswordTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener
		 * params[1] access_token
		 * params[2] old password
		 * params[3] new password
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String accessToken = (String) params[1];
			String oldPassword = (String) params[2];
			String newPassword = (String) params[3];

			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				// Old and new passwords go as plain form fields next to the access token; the
				// endpoint is called through getRetry.
				dataMap.put("access_token", accessToken);
				dataMap.put("newPassword", newPassword);
				dataMap.put("oldPassword", oldPassword);
				
				HttpResponse2 response = HttpTools.getRetry(updatePasswordUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.ResultCallback.class, params[0], 200);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				return new ReflectiveCallback(UserService.ResultCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.ResultCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Binds a mobile number to the account using the verification code sent to that number. On
	 * HTTP 500 the server's own error code replaces the HTTP status.
	 */
	public static class BindMobileTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public BindMobileTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener
		 * params[1] access_token
		 * params[2] mobile
		 * params[3] phone verification code
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String accessToken = (String) params[1];
			String mobile = (String) params[2];
			String code = (String) params[3];

			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("access_token", accessToken);
				dataMap.put("mobile", mobile);
				dataMap.put("code", code);
				
				HttpResponse2 response = HttpTools.getRetry(bindMobileUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.SaveCallback.class, params[0], 200);
					} else if (response.status == 500) {
						Gson gson = new Gson();
						ECode errorCode = gson.fromJson(new String(response.body), ECode.class);
						return new ReflectiveCallback(UserService.SaveCallback.class, params[0], errorCode.errCode);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				// Any other non-200 status, or a null response, goes through ErrorTools.
				return new ReflectiveCallback(UserService.SaveCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.SaveCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Gson target for error bodies; errCode is a primitive int, so a body without that field
	 * decodes to 0.
	 */
	private static class ECode implements Serializable {
		public int errCode;
	}
	
	/**
	 * Asks for a verification code by login name and passes the code string from the response to
	 * PhoneCallback.
	 */
	public static class GetVerificationCodeTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public GetVerificationCodeTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] loginName
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String loginName = (String) params[1];

			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("loginName", loginName);
				
				HttpResponse2 response = HttpTools.postWithRetry(verificationCodeUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						String strCode = new String(response.body);
						Gson gson = new Gson();
						Code resp = gson.fromJson(strCode, Code.class);
						// A body that decodes to null makes resp.code throw; the catch turns this
						// into status 404 with a null code.
						return new ReflectiveCallback(UserService.PhoneCallback.class, params[0], 200, resp.code);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				return new ReflectiveCallback(UserService.PhoneCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.PhoneCallback.class, params[0],404, null);
			}
		}

	}
	
	/**
	 * Gson target holding the code string returned by the verification-code endpoint.
	 */
	private static class Code implements Serializable {
		String code;
	}
	
	/**
	 * Activates an account with a login name and code; on success the linkUrl from the response
	 * goes to PasswordCallback.
	 */
	public static class ActivateAccountTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ActivateAccountTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] login name
		 * params[2] phone verification code
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);

			// Declared outside the try so the catch block can still pass a String, which keeps the
			// callback arguments the same on the exception path.
			String linkUrl = "";
			try {
				String loginName = (String) params[1];
				String code = (String) params[2];

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("loginName", loginName);
				dataMap.put("code", code);

				HttpResponse2 response = HttpTools.getRetry(activateUrl, dataMap);
				Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));
				if (response != null) {
					if (response.status == 200) {
						JSONObject dataObj = new JSONObject(new String(response.body));
						// optString returns an empty string when linkUrl is missing, so a
						// successful activation without a link still reports 200 with an empty
						// string.
						linkUrl = dataObj.optString("linkUrl");
						
						return new ReflectiveCallback(UserService.PasswordCallback.class, params[0], 200, linkUrl);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				// A null response or a non-200 status passes an empty string, not null, as the
				// link.
				return new ReflectiveCallback(UserService.PasswordCallback.class, params[0],ErrorTools.getErrorCode(response), "");
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.PasswordCallback.class, params[0],404, linkUrl);
			}
		}

	}

	/**
	 * Fetches the current special activity and returns its id and link to FeedbackCallback.
	 * Failure paths pass only the status, with no id or link arguments.
	 */
	public static class GetSpecialActivityTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public GetSpecialActivityTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener passed by worker invoker
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);

			try {
				// The request carries no parameter map at all.
				HttpResponse2 response = HttpTools.postRetry(specialActivityUrl, null);
				if (response != null) {
					if (response.status == 200) {
						JSONObject dataObj = new JSONObject(new String(response.body));
						// optInt gives 0 when activityId is missing, so a missing id cannot be
						// told apart from an id of 0.
						Integer activityId = dataObj.optInt("activityId");
						String linkUrl = dataObj.optString("linkUrl");
						return new ReflectiveCallback(UserService.FeedbackCallback.class, params[0], 200, activityId, linkUrl);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				return new ReflectiveCallback(UserService.FeedbackCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.FeedbackCallback.class, params[0],404);
			}
		}

	}

	/**
	 * Requests an email verification code. An optional third param switches the isGatewayOuter
	 * form flag on.
	 */
	public static class SendEmailCodeTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public SendEmailCodeTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] email
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			try {
				String email = (String) params[1];
				String isGatewayOuterStr = "false";
				// Only the number of params is checked, not the value: any third argument, even
				// Boolean.FALSE, sends "true".
				if (params.length > 2){
					isGatewayOuterStr = "true";
				}
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("email", email);
				dataMap.put("isGatewayOuter", isGatewayOuterStr);
				
				HttpResponse2 response = HttpTools.postRetry(emailCodeUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.UserInfoCallback.class, params[0], 200);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				return new ReflectiveCallback(UserService.UserInfoCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.UserInfoCallback.class, params[0],404);
			}
		}
	}

	/**
	 * Requests a mobile verification code for the number in params[1]; only a status code goes to
	 * DoctorInfoCallback.
	 */
	public static class SendMobileCodeTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public SendMobileCodeTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] mobile
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			try {
				String mobile = (String) params[1];
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("mobile", mobile);
				
				HttpResponse2 response = HttpTools.postRetry(mobileCodeUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.DoctorInfoCallback.class, params[0], 200);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}
				return new ReflectiveCallback(UserService.DoctorInfoCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.DoctorInfoCallback.class, params[0],404);
			}
		}

	}

	/**
	 * Checks whether a user name is already registered. The answer is only a status code on
	 * QueryCallback: 200 when the server returns an account with a login name.
	 */
	public static class CheckAccountExistsTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public CheckAccountExistsTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] accountName
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String accountName = (String) params[1];

			try {
				Gson gson = new Gson();

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("userName", accountName);

				HttpResponse2 response = HttpTools.getRetry(accountsUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						String jsonStr = new String(response.body);
						CUser resp = gson.fromJson(jsonStr, CUser.class);
						// A 200 body whose loginName is null gives status 10309. A body that
						// decodes to null throws here and is reported as 404.
						if (resp.loginName != null) {
							return new ReflectiveCallback(UserService.QueryCallback.class, params[0], 200);
						} else {
							return new ReflectiveCallback(UserService.QueryCallback.class, params[0], 10309);
						}
					} else {
						Log.e(TAG, tag + " [" + response.status + "] " + new String(response.body));
					}
				}
				return new ReflectiveCallback(UserService.QueryCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.QueryCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Registers a login name and password and returns a new User that is not logged in and not
	 * verified. Token fields are left empty, so a separate login is needed before calls that need
	 * a token.
	 */
	public static class RegisterUserTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public RegisterUserTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] username
		 * params[2] password
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String phone = (String)params[1];
			String password = (String)params[2];

			try {

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("loginName", phone);
				dataMap.put("password", password);
				
				HttpResponse2 response = HttpTools.getRetry(usersUrl, dataMap);
				if (response != null && response.status == 200) {	
					String jsonStr = new String(response.body);
					Gson gson = new Gson();
					ID resp = gson.fromJson(jsonStr, ID.class);
					
					User user = new User(phone, resp.id);
					user.password = password;
					user.loggedIn = false;
					user.verifiedFlag = false;
					
					// nameType uses the same email test as login, so a registered account gets the
					// same type when it logs in later.
					if (AccountValidator.isEmail(phone)) {
						user.nameType = User.NameType.email;
					} else {
						user.nameType = User.NameType.phone;
					}
					
					return new ReflectiveCallback(UserService.LoginCallback.class, params[0], 200, user);
				} 		
				return new ReflectiveCallback(UserService.LoginCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				// Exceptions here report 201, while most other tasks in this class report 404.
				return new ReflectiveCallback(UserService.LoginCallback.class, params[0], 201, null);
			}
		}

	}
	
	/**
	 * Same flow as RegisterUserTask with an extra sex field, sent to the register_ums endpoint;
	 * the returned User does not record the sex that was sent.
	 */
	public static class RegisterUserWithSexTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public RegisterUserWithSexTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] username
		 * params[2] password
		 * params[3] sex
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String phone = (String)params[1];
			String password = (String)params[2];
			Integer sex = (Integer)params[3];
			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("loginName", phone);
				dataMap.put("password", password);
				// Concatenation turns the Integer sex into its decimal string.
				dataMap.put("sex", "" + sex);
				
				HttpResponse2 response = HttpTools.getRetry(registerUmsUrl, dataMap);
				if (response != null && response.status == 200) {	
					String jsonStr = new String(response.body);
					Gson gson = new Gson();
					ID resp = gson.fromJson(jsonStr, ID.class);
					
					User user = new User(phone, resp.id);
					user.password = password;
					user.loggedIn = false;
					user.verifiedFlag = false;
					
					if (AccountValidator.isEmail(phone)) {
						user.nameType = User.NameType.email;
					} else {
						user.nameType = User.NameType.phone;
					}
					
					return new ReflectiveCallback(UserService.LoginCallback.class, params[0], 200, user);
				} 		
				return new ReflectiveCallback(UserService.LoginCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.LoginCallback.class, params[0], 201, null);
			}
		}

	}
	
	/**
	 * Rebuilds a User from an existing access token without logging in again. It copies fewer
	 * fields than password login: no tokens, password, mobile or body measurements.
	 */
	public static class GetUserInfoTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public GetUserInfoTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] accessToken
		 * params[2] loginName
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String accessToken = (String) params[1];
			String loginName = (String) params[2];
			
			try {
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("access_token", accessToken);

				HttpResponse2 response2 = HttpTools.getNoRetry(userInfoByTokenUrl, dataMap);
				if (response2 != null) {
					if (response2.status == 200) {
						UserUserInfoResp2 resp2 = gson.fromJson(new String(response2.body), UserUserInfoResp2.class);

						User user = new User(loginName, resp2.id);
						// The User is marked logged in here, unlike the registration tasks,
						// because a valid token was just accepted by the server.
						user.loggedIn = true;
						if (resp2.ssoUser != null){
							user.birthdayTs = resp2.ssoUser.ssoUserId;
							if (resp2.ssoUser.isActive == 0){
								user.verifiedFlag = true;
							}else {
								user.verifiedFlag = false;
							}
						}
						user.subAccount = resp2.yunSubAccount;
						// Unlike the login task this has no identityType branch: verified and
						// openId always follow the doctor-identify rule, status 2 with a non-null
						// doctorInfo.
						user.verified = false;
						
						if (resp2.doctorIdentifyInfo != null && resp2.doctorIdentifyInfo.status!=null && resp2.doctorIdentifyInfo.status == 2){
							user.verified = true;
							
							if (resp2.doctorIdentifyInfo.doctorInfo!=null){
								user.openId = resp2.doctorIdentifyInfo.doctorInfo.headPortrait;
							}
						}
						
						if (AccountValidator.isEmail(loginName)) {
							user.nameType = User.NameType.email;
						} else {
							user.nameType = User.NameType.phone;
						}
						user.nickName = resp2.nickname;
						user.level = resp2.level;
						user.connState = resp2.isConn;
						
						return new ReflectiveCallback(UserService.RegisterCallback.class, params[0], 200, user);
					} else {
						Log.e(TAG, tag + " [" + response2.status +  "] " + new String(response2.body));			
					}
				}

				// Reached for a null response or any non-200 status; the listener gets the
				// ErrorTools code and a null user.
				return new ReflectiveCallback(UserService.RegisterCallback.class, params[0], ErrorTools.getErrorCode(response2), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.RegisterCallback.class, params[0], 404, null);
			}
		}

	}
	
	/**
	 * Ends the server session for the access token; the listener on AddressCallback gets only a
	 * status code.
	 */
	public static class LogoutTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public LogoutTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] accessToken
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);

			try {
				String accessToken = (String)params[1];
				
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("access_token", accessToken);
				
				HttpResponse2 response = HttpTools.postRetry(logoutUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.AddressCallback.class, params[0], 200);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
						// A non-200 response returns here; the line below is reached only when the
						// response is null.
						return new ReflectiveCallback(UserService.AddressCallback.class, params[0], ErrorTools.getErrorCode(response));
					}
				}
				return new ReflectiveCallback(UserService.AddressCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.AddressCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Sets a new password using the login name and the code sent to that account. Exceptions
	 * report 201.
	 */
	public static class ResetPasswordTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ResetPasswordTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] loginName 
		 * params[2] code
		 * params[3] newPassword
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			try {
				String loginName = (String)params[1];
				String code = (String)params[2];
				String newPassword = (String)params[3];

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("loginName", loginName);
				dataMap.put("code", code);
				dataMap.put("newPassword", newPassword);
				
				HttpResponse2 response = HttpTools.getRetry(forgetPasswordUrl, dataMap);
				if (response != null) {
					if (response.status == 200) {
						return new ReflectiveCallback(UserService.ConfigCallback.class, params[0], 200);
					} else {
						Log.e(TAG, tag + " [" + response.status +  "] " + new String(response.body));			
					}
				}		
				return new ReflectiveCallback(UserService.ConfigCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.ConfigCallback.class, params[0], 201);
			}
		}

	}
	
	/**
	 * Reports an install or activation event. Version, channel, time and type are always sent, and
	 * the four identifying fields are added only when present.
	 */
	public static class ReportActivationTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ReportActivationTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] 	callback listener passed by worker invoker
		 * params[1] 	version
		 * params[2] 	channel
		 * params[3] 	activation time
		 * params[4] 	type
		 * params[5] 	accesstoken
		 * params[6] 	phone number
		 * params[7] 	imei
		 * params[8] 	imsi
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			String version 		= (String)params[1];
			String channel 		= (String)params[2];
			String activeTime 	= (String)params[3];
			// Auto-unboxing happens before the try, so a null or non-Integer type throws to the
			// caller instead of reaching the listener.
			int type 			= (Integer)params[4];
			String accesstoken	= (String)params[5];
			String phoneNum		= (String)params[6];
			String imei 		= (String)params[7];
			String imsi 		= (String)params[8];
			
			try {
				Gson gson = new Gson();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("version", version);
				dataMap.put("channel", channel);
				dataMap.put("activation_time", activeTime);
				dataMap.put("type", ""+type);
				// Null and empty strings are both left out of the map, so the server never gets an
				// empty access_token, phone_num, imei or imsi field.
				if (accesstoken!=null && !accesstoken.equals(""))
					dataMap.put("access_token", accesstoken);
				if (phoneNum!=null && !phoneNum.equals(""))
					dataMap.put("phone_num", phoneNum);
				if (imei!=null && !imei.equals(""))
					dataMap.put("imei", imei);
				if (imsi!=null && !imsi.equals(""))
					dataMap.put("imsi", imsi);
				
				HttpResponse2 response = HttpTools.postRetry(activationReportUrl, dataMap);
				if (response != null && response.status == 200) {
					String jsonStr = new String(response.body);
					// The listener gets the raw response body as text; nothing is parsed here.
					return new ReflectiveCallback(UserService.TextResultCallback.class, params[0], 200, jsonStr);
				} else {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
				}
				return new ReflectiveCallback(UserService.TextResultCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.TextResultCallback.class, params[0], 404, null);
			}
		}

	}
	
	/**
	 * Reads client status and passes the raw response text to MemberInfoCallback without parsing
	 * it.
	 */
	public static class GetClientStatusTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public GetClientStatusTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] 	callback listener passed by worker invoker
		 * params[1]	accesstoken
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			String accesstoken	= (String)params[1];
			
			try {
				// the map is built but the request is sent without parameters
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("access_token", accesstoken);
				
				HttpResponse2 response = HttpTools.postWithRetry(clientStatusUrl, null);
				if (response != null && response.status == 200) {
					String jsonStr = new String(response.body);
					return new ReflectiveCallback(UserService.MemberInfoCallback.class, params[0], 200, jsonStr);
				} else {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));
				}
				return new ReflectiveCallback(UserService.MemberInfoCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.MemberInfoCallback.class, params[0], 404, null);
			}
		}
	}

	/**
	 * Lists registration items for an account one page at a time. The response is a JSON object
	 * whose msg field holds the list as JSON text, which is decoded a second time with a Gson type
	 * token.
	 */
	public static class ListRegistrationItemsTask extends CallbackWorker {
		private String tag = this.getClass().getName();

		public ListRegistrationItemsTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] accountName
		 * params[2] pageNum
		 * params[3] pageSize
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			String accountName = (String)params[1];
			// Unboxed outside the try, so page arguments must be non-null Integers.
			int pageNum = (Integer)params[2];
			int pageSize = (Integer)params[3];

			try {
				Gson gson = new Gson();

				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("user_account", accountName);
				dataMap.put("page_num", ""+pageNum);
				dataMap.put("page_size", ""+pageSize);

				HttpResponse2 response = HttpTools.postWithRetry(registrationItemsUrl, dataMap);
				if (response != null && response.status == 200) {
					JSONObject jsonObj = new JSONObject(new String(response.body));
					String jsonMsg = "";
					// jsonObj cannot be null after the constructor; without a msg key jsonMsg
					// stays empty, Gson returns null, and the listener gets 200 with a null list.
					if (jsonObj != null && jsonObj.has("msg"))
						jsonMsg = jsonObj.getString("msg");
					
					// The type token object is created with this task as its argument and supplies
					// the list element type that Gson needs for the decode.
					List resp = gson.fromJson(jsonMsg, new RegisterOrderListToken(this).getType());
					return new ReflectiveCallback(UserService.RegisterOrderListCallback.class, params[0], 200, resp);
				} else {
					Log.e(TAG, tag + " login [" + response.status +  "] " + new String(response.body));	
				}
				return new ReflectiveCallback(UserService.RegisterOrderListCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.RegisterOrderListCallback.class, params[0], 404, null);
			}
		}

	}

	
	/**
	 * Lists consultation records a page at a time and returns them as an ArrayList on
	 * ConsultingArchiveListCallback.
	 */
	public static class ListConsultArchivesTask extends CallbackWorker {
		
		private String tag = this.getClass().getName();
		
		public ListConsultArchivesTask(Object... params) {
			super(params);
		}
		
		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] pageNum
		 * params[2] pageSize
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Log.i(TAG, tag);
			
			// The page arguments must be Long. An Integer fails this cast before the try and
			// throws to the caller.
			Long pageNum = (Long)params[1];
			Long pageSize = (Long)params[2];
			
			// The caller's page index starts at 0 and the server's currentPage starts at 1:
			// pageNum 0 is sent as "1", pageNum 2 as "3".
			Long firstPageNum = pageNum + 1;

			try {


				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("currentPage", ""+firstPageNum);
				dataMap.put("pageSize", ""+pageSize);

				HttpResponse2 response = HttpTools.postWithRetry(medicalRecordsUrl, dataMap);
				if (response != null && response.status == 200) {
					String resJsonStr = new String(response.body);
					Gson gson = new Gson();
					ConsultingArchivePage resp = gson.fromJson(resJsonStr, ConsultingArchivePage.class);
					ArrayList results = new ArrayList();
					// A missing data array gives an empty list with status 200, so the listener
					// can tell an empty page from a failure, which passes null.
					if (resp!=null && resp.data!=null){
						for (int i=0;i<resp.data.length;i++) {
							results.add(resp.data[i]);
						}
					} 
					return new ReflectiveCallback(UserService.ConsultingArchiveListCallback.class, params[0], 200, results);
				}
				return new ReflectiveCallback(UserService.ConsultingArchiveListCallback.class, params[0], ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.ConsultingArchiveListCallback.class, params[0], 404, null);
			}
		}

	}
	
	/**
	 * Posts profile changes for a user id. Only id and sex are always sent; the other fields go
	 * only when non-null, so unchanged values can be passed as null.
	 */
	public static class UpdateUserInfoTask extends CallbackWorker {

		public UpdateUserInfoTask(Object... params) {
			super(params);
		}

		/**
		 * params[0] callback listener passed by worker invoker
		 * params[1] userId
		 * params[2] sex
		 * params[3] birthday
		 * params[4] height
		 * params[5] weight
		 * params[6] target weight
		 * params[7] nickname
		 * */
		@Override
		public Runnable createCallback(Object[] params) {
			Long userId = (Long)params[1];
			String sex = (String)params[2];
			String birthday = (String)params[3];
			Long height = (Long)params[4];
			Float weight = (Float)params[5];
			String targetWeight = (String)params[6];
			
		
			String nickname = null;
			// Nickname is an optional eighth parameter; with seven params none is sent.
			if (params.length > 7){
				nickname = (String)params[7];
			}

			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("id", ""+userId);
				dataMap.put("sex", sex);
				if (birthday != null){
					dataMap.put("birthday", birthday);
				}
				if (height != null){
					dataMap.put("height", ""+height);
				}
				if (weight != null){
					// Concatenation writes the Float in its default decimal form, for example
					// 65.5f becomes "65.5"; unlike login, no tenths conversion is applied.
					dataMap.put("weight", ""+weight);
				}
				if (targetWeight!=null){
					dataMap.put("targetWeight", targetWeight);
				}
				if (nickname!=null){
					dataMap.put("nickname", nickname);
				}
				// The whole outcome is the status code; no response body is read.
				HttpResponse2 response = HttpTools.postRetry(userInfoUrl, dataMap);
				if (response != null && response.status == 200) { 
					return new ReflectiveCallback(UserService.UpdateProfileCallback.class, params[0], 200);
				}
				return new ReflectiveCallback(UserService.UpdateProfileCallback.class, params[0], ErrorTools.getErrorCode(response));
			} catch (Exception e) {
				return new ReflectiveCallback(UserService.UpdateProfileCallback.class, params[0], 404);
			}
		}

	}
	
	/**
	 * Fetches a device ticket through the argument-array path of HttpRequestWorker. The
	 * BaseHttpDSReq path returns null.
	 */
	public static class GetWxTicketTask extends HttpRequestWorker {
		public GetWxTicketTask(DataResponseListener listener, Object... params) {
			super(listener, params);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				HttpResponse2 response = HttpTools.postWithRetry(wxTicketUrl, dataMap);
				if (response != null && response.status == 200 ) {	
					WXTicket resp = null;
					String jsonStr = new String(response.body);
					// An empty 200 body still succeeds, with a null ticket, so listeners must
					// handle a null payload on status 200.
					if (!"".equals(jsonStr)){
						Gson gson = new Gson();
						resp = gson.fromJson(jsonStr, WXTicket.class);
					}
					return new ResponseTask(200, resp);
				}
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			return null;
		}
	}
	
	/**
	 * Reads the user's level and returns it as the id field of a GenicIdResp, so the generic id
	 * response type can carry it.
	 */
	public static class GetLevelInfoTask extends HttpRequestWorker {
		public GetLevelInfoTask(DataResponseListener listener, Object... params) {
			super(listener, params);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {
				Map<String, String> dataMap = new HashMap<String, String>();
				HttpResponse2 response = HttpTools.postWithRetry(levelInfoUrl, dataMap);
				if (response != null && response.status == 200 ) {
					String jsonStr = new String(response.body);
					// An empty 200 body falls through to ErrorTools with a 200 response, so the
					// code returned then depends on how ErrorTools handles a 200.
					if (!"".equalsIgnoreCase(jsonStr)) {
						Gson gson = new Gson();
						UserLevResp resp = gson.fromJson(new String(response.body), UserLevResp.class);	
						GenicIdResp res = new GenicIdResp();
						res.id = resp.level;
						return new ResponseTask(200, res);
					}
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			// The request-object path is not used by this task and always reports 201 with no
			// data.
			return new ResponseTask(201, null);
		}
	}
	
	/**
	 * Lists saved shipping addresses, decoded through a type token into UserAddressInfo items and
	 * wrapped in GenicArrayDataResp.
	 */
	public static class ListAddressesTask extends HttpRequestWorker {
		public ListAddressesTask(DataResponseListener listener, Object... params) {
			super(listener, params);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] params) {
			try {
				Gson gson = new Gson();

				Map<String, String> dataMap = new HashMap<String, String>();

				HttpResponse2 response = HttpTools.postWithRetry(addressListUrl, dataMap);
				if (response != null && response.status == 200 ) {	
					String jsonStr = new String(response.body);
					if (!"".equalsIgnoreCase(jsonStr)) {
						ArrayList<UserAddressInfo> resp = gson.fromJson(jsonStr, new AddressListToken(this).getType());
						GenicArrayDataResp res = new GenicArrayDataResp<UserAddressInfo>(resp);
						return new ResponseTask(200, res);
					}
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				// Unlike the other tasks, this one prints the stack trace before reporting 201.
				e.printStackTrace();
				return new ResponseTask(201, null);
			}
		}
		
		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			return null;
		}
	}
	
	/**
	 * Adds a shipping address from a UserAddressInfo request. The server answers with the new
	 * address id as a bare number in the body.
	 */
	public static class AddAddressTask extends HttpRequestWorker {
		public AddAddressTask(DataResponseListener listener, BaseHttpDSReq req) {
			super(listener, req);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			try {

				Map<String, String> dataMap = new HashMap<String, String>();
				// Any other request type fails this cast inside the try and is reported as 201.
				UserAddressInfo mo = (UserAddressInfo) req;
				
				dataMap.put("consignee", mo.consignee);
				// Concatenation turns the numeric region ids and the default flag into strings; a
				// null boxed value would be sent as the text "null".
				dataMap.put("province", ""+mo.province);
				dataMap.put("city", ""+mo.city);
				dataMap.put("district", ""+mo.district);
				dataMap.put("address", mo.address);
				dataMap.put("zipcode", mo.zipcode);
				dataMap.put("tel", mo.tel);
				dataMap.put("isDefault", ""+mo.isDefault);

				HttpResponse2 response = HttpTools.postRetry(addressAddUrl, dataMap);
				if (response != null && response.status == 200 ) { 
					if (!"".equalsIgnoreCase(new String(response.body))) {
						GenicIdResp res = new GenicIdResp();
						// The body must be a bare integer: "42" gives id 42, while JSON or other
						// text throws NumberFormatException and is reported as 201.
						res.id = Long.parseLong(new String(response.body));
						return new ResponseTask(200, res);
					}	
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
	}
	
	/**
	 * Updates an existing address. It is the same as adding, plus the id field, and the body again
	 * carries an id parsed with Long.parseLong.
	 */
	public static class ModifyAddressTask extends HttpRequestWorker {
		public ModifyAddressTask(DataResponseListener listener, BaseHttpDSReq req) {
			super(listener, req);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			try {

				Map<String, String> dataMap = new HashMap<String, String>();
				UserAddressInfo mo = (UserAddressInfo) req;
				dataMap.put("id", ""+mo.id);
				dataMap.put("consignee", mo.consignee);
				dataMap.put("province", ""+mo.province);
				dataMap.put("city", ""+mo.city);
				dataMap.put("district", ""+mo.district);
				dataMap.put("address", mo.address);
				dataMap.put("zipcode", mo.zipcode);
				dataMap.put("tel", mo.tel);
				dataMap.put("isDefault", ""+mo.isDefault);

				HttpResponse2 response = HttpTools.postRetry(addressModifyUrl, dataMap);
				if (response != null && response.status == 200 ) { 
					if (!"".equalsIgnoreCase(new String(response.body))) {
						GenicIdResp res = new GenicIdResp();
						res.id = Long.parseLong(new String(response.body));
						return new ResponseTask(200, res);
					}	
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
	}
	
	/**
	 * Deletes the address whose id is in the GenicIdReq. The server returns an id as a bare
	 * number, parsed like the add and modify results.
	 */
	public static class DeleteAddressTask extends HttpRequestWorker {
		public DeleteAddressTask(DataResponseListener listener, BaseHttpDSReq req) {
			super(listener, req);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			try {

				Map<String, String> dataMap = new HashMap<String, String>();
				GenicIdReq mo = (GenicIdReq) req;
				dataMap.put("id", ""+mo.id);
				// Delete uses postWithRetry, while add and modify use postRetry.
				HttpResponse2 response = HttpTools.postWithRetry(addressDeleteUrl, dataMap);
				if (response != null && response.status == 200 ) { 
					if (!"".equalsIgnoreCase(new String(response.body))) {
						GenicIdResp res = new GenicIdResp();
						res.id = Long.parseLong(new String(response.body));
						return new ResponseTask(200, res);
					}	
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
	}
	
	/**
	 * Lists child regions of the region whose id is sent as parentId, decoded through a type token
	 * into a list wrapped in GenicArrayDataResp.
	 */
	public static class ListRegionsTask extends HttpRequestWorker {
		public ListRegionsTask(DataResponseListener listener, BaseHttpDSReq req) {
			super(listener, req);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq req) {
			try {

				Map<String, String> dataMap = new HashMap<String, String>();
				GenicIdReq mo = (GenicIdReq) req;
				dataMap.put("parentId", ""+mo.id);
				HttpResponse2 response = HttpTools.postWithRetry(regionListUrl, dataMap);
				if (response != null && response.status == 200 ) { 
					// A null or empty body with status 200 falls through to ErrorTools instead of
					// giving an empty list.
					if (response.body != null && !"".equalsIgnoreCase(new String(response.body))) {
						Gson gson = new Gson();
						ArrayList resp = gson.fromJson(new String(response.body), new RegionListToken(this).getType());
						GenicArrayDataResp res = new GenicArrayDataResp(resp);
						return new ResponseTask(200, res);
					}	
				} 				
				return new ResponseTask(ErrorTools.getErrorCode(response), null);
			} catch (Exception e) {
				return new ResponseTask(201, null);
			}
		}
		
	}
}
