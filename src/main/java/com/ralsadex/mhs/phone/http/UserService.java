package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.db.bean.ConsultingArchive;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.user.RegisterOrderInfo;
import com.ralsadex.mhs.phone.http.bean.user.UserAddressInfo;

import java.util.List;

/**
 * Front end for user and account requests. Each public method only queues a UserServiceWorker task
 * through execute and returns at once. Results arrive later through the callback or listener
 * passed in.
 */
public class UserService extends AsyncExecutor {
	private String TAG = UserService.class.getSimpleName();
	/**
	 * Frame index read from getStackTrace() for the debug log. It counts the runtime's own frames
	 * above this method, so changing it logs a different frame. ClinicService uses 3 for the same
	 * log.
	 */
	private static int STACK_INDEX = 2;
	
	/**
	 * 200, 201, 404 and 500 are HTTP statuses. 617 and 10014 to 10016 are not defined HTTP
	 * statuses, so compare responseCode against these names rather than against HTTP ranges.
	 */
	public static class ResultCode {
		public static final int CODE_OK = 200;
		public static final int CODE_CREATED = 201;
		public static final int CODE_SERVER_ERROR = 500;
		public static final int CODE_CUSTOM_ERROR = 617;
		public static final int CODE_NOT_FOUND = 404;
		
		public static final int CODE_TOKEN_EXPIRED = 10014;
		public static final int CODE_ACCOUNT_LOCKED = 10015;
		public static final int CODE_TOKEN_INVALID = 10016;
	}
    
	private Context context;
	
	public UserService(Context context) {
		this.context = context;
	}
	
	/**
	 * Every callback gets a boxed Integer code first. Several share one signature but stay
	 * separate types, so pass the interface type each method declares.
	 */
	public interface LoginCallback {
		void onResult(Integer responseCode, User user);
	}
	
	public interface AddressCallback {
		void onResult(Integer responseCode);
	}
	
	public interface UpdateCallback {
		void onResult(Integer responseCode, User user);
	}
	
	public interface DeleteCallback {
		void onResult(Integer responseCode);
	}
	
	public interface UserInfoCallback {
		void onResult(Integer responseCode);
	}
	
	public interface DoctorInfoCallback {
		void onResult(Integer responseCode);
	}
	
	public interface FeedbackCallback {
		/**
		 * list arrives as raw String text, not as parsed items.
		 */
		void onResult(Integer responseCode, Integer totalPage, String list);
	}
	
	public interface PasswordCallback {
		void onResult(Integer responseCode, String result);
	}
	
	public interface PhoneCallback {
		void onResult(Integer responseCode, String result);
	}
	
	public interface TextResultCallback {
		void onResult(Integer responseCode, String status);
	}
	
	public interface ConfigCallback {
		void onResult(Integer responseCode);
	}
	
	public interface ResultCallback {
		void onResult(Integer responseCode);
	}
	
	public interface SaveCallback {
		void onResult(Integer responseCode);
	}
	
	public interface IdCallback {
		void onResult(Integer responseCode, Long id);
	}
	
	public interface QueryCallback {
		void onResult(Integer responseCode);
	}
	
	public interface StatusTextCallback {
		void onResult(Integer responseCode, String text);
	}
	
	public interface MemberInfoCallback {
		void onResult(Integer responseCode, String memberInfo);
	}
    
    public interface RegisterOrderListCallback {
    	void onResult(Integer responseCode, List<RegisterOrderInfo> list);
    }
    
    public interface ConsultingArchiveListCallback {
    	void onResult(Integer responseCode, List<ConsultingArchive> list);
    }
    
    public interface RegisterCallback {
    	void onResult(Integer responseCode, User currentUser);
    }
    
    public interface RegisterResultCallback {
		/**
		 * Delivers token, tokenId and the numeric id together in one call.
		 */
		void onResult(Integer responseCode, String token, String tokenId, Long id);
	}
    
    public interface UpdateProfileCallback {
    	void onResult(Integer responseCode);
    }
    
    public interface ActionCallback {
		void onResult(Integer responseCode);
	}
	
	/**
	 * Fetches the user's level (GetLevelInfoTask), delivered as GenicIdResp.id. The bare Object
	 * fills the task's second argument slot.
	 */
	public void queryLevelInfo(DataResponseListener listener) {
		execute(new UserServiceWorker.GetLevelInfoTask(listener, new Object()));
	}
	
	/**
	 * Logs the token out on the server (LogoutTask); a null token sends the current one.
	 */
	public void logout(String accessToken, final AddressCallback callback) {
		execute(new UserServiceWorker.LogoutTask(callback, accessToken));
	}
	
	/**
	 * Password login (LoginWithPasswordTask): identityType is the identity type, loginName the
	 * account, password the password.
	 */
	public void loginWithPassword(Integer identityType, String loginName, String password, final UpdateCallback callback) {
			// Logs the name of the frame at STACK_INDEX. Each call builds a full stack trace of
			// the current thread.
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		execute(new UserServiceWorker.LoginWithPasswordTask(callback, identityType, loginName, password));
	}
	
	/**
     * 按 access token 获取用户信息
     * @param accessToken
     * @param loginName
     * @param callback
     */
	public void loadUserInfo(String accessToken, String loginName, final RegisterCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		// Tasks take their arguments by position after the callback, so accessToken must stay ahead
		// of loginName.
		execute(new UserServiceWorker.GetUserInfoTask(callback, accessToken, loginName));
		
	}
    
    /**
     * 退出登录
     * Runs LogoutTask, the only task that answers an AddressCallback: the logout push calls it.
     * @param accessToken
     * @param callback
     */
	public void logoutFromPush(String accessToken, final AddressCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.LogoutTask(callback, accessToken));
	}

    /**
     * 注册账号
     * @param loginName
     * @param password
     * @param callback
     */
	public void register(String loginName, String password, final LoginCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// loginName goes before password, in that order.
		execute(new UserServiceWorker.RegisterUserTask(callback, loginName, password));
	}
	
	/**
     * 注册账号（带性别）
     * @param loginName
     * @param password
     * @param sex
     * @param callback
     */
	public void registerWithSex(String loginName, String password, Integer sex, final LoginCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Same argument order as register, with sex appended as a third value.
		execute(new UserServiceWorker.RegisterUserWithSexTask(callback, loginName, password, sex));
	}

    /**
     * 发送邮箱验证码
     * @param email
     * @param callback
     */
	public void sendEmailCode(String email, final UserInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.SendEmailCodeTask(callback, email));
	}

	public void sendEmailCode(Boolean flag, String email, final UserInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
	
		// Same task type as the two-argument sendEmailCode. Here it gets email, then flag, instead
		// of the email alone.
		execute(new UserServiceWorker.SendEmailCodeTask(callback, email, flag));
	}
	
	/**
     * 发送手机验证码
     * Sends the verification code to the mobile number (SendMobileCodeTask).
     * @param mobile
     * @param callback
     */
    public void sendMobileCode(String mobile, final DoctorInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.SendMobileCodeTask(callback, mobile));
	}
    
    /**
     * 获取专题活动信息
     * @param callback
     */
    public void loadSpecialActivity(final FeedbackCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

		execute(new UserServiceWorker.GetSpecialActivityTask(callback));
	}

	/**
     * 激活账号
     * @param loginName
     * @param code
     * @param callback
     */
    public void activateAccount(String loginName, String code, final PasswordCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// loginName goes before code, so swapping the arguments swaps the values the task sees.
		execute(new UserServiceWorker.ActivateAccountTask(callback, loginName, code));
	}
	
	/**
     * 按登录名获取验证码
     * @param loginName
     * @param callback
     */
    public void getVerificationCode(String loginName, final PhoneCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.GetVerificationCodeTask(callback, loginName));
	}

	/**
     * 重置密码
     * @param loginName
     * @param vcode
     * @param newPass
     * @param callback
     */
	public void resetPassword(String loginName, String vcode, String newPass, final ConfigCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is loginName, vcode, then newPass.
		execute(new UserServiceWorker.ResetPasswordTask(callback, loginName, vcode, newPass));
	}
	
	/**
     * 修改密码
     * @param accessToken
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
	public void changePassword(String accessToken, String oldPassword, String newPassword, final ResultCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is accessToken, oldPassword, then newPassword.
		execute(new UserServiceWorker.ChangePasswordTask(callback, accessToken, oldPassword, newPassword));
	}
	
	/**
     * 提交绑定手机的验证码
     * @param accessToken
     * @param mobile
     * @param code
     * @param callback
     */
    public void bindMobile(String accessToken, String mobile, String code, final SaveCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is accessToken, mobile, then code.
		execute(new UserServiceWorker.BindMobileTask(callback, accessToken, mobile, code));
	}
	
	/**
     * 修改昵称
     * @param accessToken
     * @param nickname
     * @param callback
     */
    public void updateNickname(String accessToken, String nickname, final IdCallback callback) {
		execute(new UserServiceWorker.UpdateNicknameTask(callback, accessToken, nickname));
	}
	
	/**
	 * Checks that the account exists (CheckAccountExistsTask).
	 */
	public void checkAccountExists(String accountName, final QueryCallback callback) {
		execute(new UserServiceWorker.CheckAccountExistsTask(callback, accountName));
	}
	
	/**
     * 获取注册包列表
     * @param accountName
     * @param page
     * @param count
     * @param cb
     */
    public void loadRegisterOrders(String accountName, int page, int count,
			final RegisterOrderListCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// page and count are boxed to Integer when passed to the task.
		execute(new UserServiceWorker.ListRegistrationItemsTask(cb, accountName, page, count));
	}

    /**
     * 获取会员状态信息
     * 
     * @param accessToken
     * @param cb
     */
    public void loadClientStatus(String accessToken, final MemberInfoCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.GetClientStatusTask(cb, accessToken));
	}

    /**
     * 上报激活信息
     * 
     * @param version
     * @param channel
     * @param activationTime
     * @param type
     * @param accessToken
     * @param phoneNum
     * @param imei
     * @param imsi
     * @param cb
     */
    public void reportActivation(String version, String channel,
            String activationTime, int type, String accessToken, String phoneNum,
            String imei, String imsi, final TextResultCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

		// Eight values follow the callback, in the order of the parameter list. Keep that order
		// when adding or removing a field.
		execute(new UserServiceWorker.ReportActivationTask(cb, version, channel, activationTime, type, accessToken, phoneNum, imei, imsi));
	}
    
    /**
     * 加载会诊记录列表
     * @param pageNum
     * @param pageSize
     * @param cb
     */
    public void loadConsultingArchives(Long pageNum, Long pageSize, final ConsultingArchiveListCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ListConsultArchivesTask(cb, pageNum, pageSize));
	}
    
    /**
     * 更新用户信息
     * @param userId
     * @param sex
     * @param birthday
     * @param height
     * @param weight
     * @param targetWeight
     * @param callback
     */
    public void updateUserInfo(Long userId, String sex, String birthday, Long height, Float weight,
    		String targetWeight, final UpdateProfileCallback callback) {
		// The same task type also serves the updateUserInfo with nickname, with one more argument.
		// Here birthday is the third value after the callback.
		execute(new UserServiceWorker.UpdateUserInfoTask(callback, userId, sex, birthday, height, weight, targetWeight));
	}
	
	public void updateUserInfo(Long userId, String sex, String birthday, Long height, Float weight,
    		String targetWeight, String nickname, final UpdateProfileCallback callback) {
		// Seven values follow the callback here, against six in the updateUserInfo without
		// nickname. The first six take the same slots there, and nickname is the seventh.
		execute(new UserServiceWorker.UpdateUserInfoTask(callback, userId, sex, birthday, height, weight, targetWeight, nickname));
	}
    
    public void loadWxTicket(DataResponseListener listener) {
		// The two nulls fill the task's argument slots after the listener.
		execute(new UserServiceWorker.GetWxTicketTask(listener, null, null));
	}
    
    /**
     * 加载地址列表
     * @param listener
     */
    public void loadAddressList(DataResponseListener listener) {
		execute(new UserServiceWorker.ListAddressesTask(listener, null, null));
	}
	
	/**
	 * 增加地址
	 * @param info
	 * @param listener
	 */
	public void addAddress(UserAddressInfo info, DataResponseListener listener) {
		execute(new UserServiceWorker.AddAddressTask(listener, info));
	}
	
	/**
	 * 修改地址
	 * @param info
	 * @param listener
	 */
	public void modifyAddress(UserAddressInfo info, DataResponseListener listener) {
		execute(new UserServiceWorker.ModifyAddressTask(listener, info));
	}
	
	public void deleteAddress(GenicIdReq request, DataResponseListener listener) {
		execute(new UserServiceWorker.DeleteAddressTask(listener, request));
	}
	
	public void loadRegions(GenicIdReq request, DataResponseListener listener) {
		execute(new UserServiceWorker.ListRegionsTask(listener, request));
	}
	
	public void applyClientToken(User user, ActionCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ApplyClientTokenTask(callback, user));
	}
	
	public void loginWithClientCredentials(StatusTextCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ClientCredentialsLoginTask(callback));
	}
	
	public void refreshUserToken(User user, DeleteCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.RefreshUserTokenTask(callback, user));
	}
	
	public void refreshToken(final String refreshToken, final RegisterResultCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.RefreshTokenTask(callback, refreshToken));
	}
}
