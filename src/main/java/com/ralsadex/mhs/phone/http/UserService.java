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
	public void queryUserInfo(DataResponseListener listener) {
		execute(new UserServiceWorker.GetLevelInfoTask(listener, new Object()));
	}
	
	/**
	 * Logs the token out on the server (LogoutTask); a null token sends the current one.
	 */
	public void logout(String accessToken, final AddressCallback callback) {
		execute(new UserServiceWorker.LogoutTask(callback, accessToken));
	}
	
	/**
	 * Password login (LoginWithPasswordTask): type is the identity type, name the account, value
	 * the password.
	 */
	public void updateProfile(Integer type, String name, String value, final UpdateCallback callback) {
			// Logs the name of the frame at STACK_INDEX. Each call builds a full stack trace of
			// the current thread.
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		execute(new UserServiceWorker.LoginWithPasswordTask(callback, type, name, value));
	}
	
	/**
     * 注册账号
     * @param userName
     * @param userType
     * @param callback
     */
	public void registerUser(String userName, String userType, final RegisterCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		// Tasks take their arguments by position after the callback, so userName must stay ahead
		// of userType.
		execute(new UserServiceWorker.GetUserInfoTask(callback, userName, userType));
		
	}
    
    /**
     * 请求验证码
     * Runs LogoutTask, the only task that answers an AddressCallback: the logout push calls it.
     * @param phone
     * @param callback
     */
	public void requestCode(String phone, final AddressCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.LogoutTask(callback, phone));
	}

    /**
     * 根据用户手机号、验证码登录
     * @param phone
     * @param code
     * @param callback
     */
	public void login(String phone, String code, final LoginCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// phone goes before code, in that order.
		execute(new UserServiceWorker.RegisterUserTask(callback, phone, code));
	}
	
	/**
     * 请求验证码并登陆
     * @param phone
     * @param code
     * @param sex
     * @param callback
     */
	public void loginWithCode(String phone, String code, Integer sex, final LoginCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Same argument order as login, with sex appended as a third value.
		execute(new UserServiceWorker.RegisterUserWithSexTask(callback, phone, code, sex));
	}

    /**
     * 获取个人详细信息
     * @param userName
     * @param callback
     */
	public void loadUserInfo(String userName, final UserInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.SendEmailCodeTask(callback, userName));
	}

	public void updateNotifyFlag(Boolean flag, String key, final UserInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
	
		// Same task type as loadUserInfo. Here it gets key, then flag, instead of a single user
		// name.
		execute(new UserServiceWorker.SendEmailCodeTask(callback, key, flag));
	}
	
	/**
     * 获取医生信息
     * Sends the verification code to the mobile number (SendMobileCodeTask).
     * @param doctorId
     * @param callback
     */
    public void requestCode(String doctorId, final DoctorInfoCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.SendMobileCodeTask(callback, doctorId));
	}
    
    /**
     * 获取app信息
     * @param callback
     */
    public void loadAppConfig(final FeedbackCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

		execute(new UserServiceWorker.GetSpecialActivityTask(callback));
	}

	/**
     * 修改密码
     * @param oldPass
     * @param newPass
     * @param callback
     */
    public void changePassword(String oldPass, String newPass, final PasswordCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// oldPass goes before newPass, so swapping the arguments swaps the values the task sees.
		execute(new UserServiceWorker.ActivateAccountTask(callback, oldPass, newPass));
	}
	
	/**
     * 绑定手机
     * @param number
     * @param callback
     */
    public void bindPhone(String number, final PhoneCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.GetVerificationCodeTask(callback, number));
	}

	/**
     * 重置密码
     * @param email
     * @param vcode
     * @param newPass
     * @param callback
     */
	public void resetPassword(String email, String vcode, String newPass, final ConfigCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is email, vcode, then newPass.
		execute(new UserServiceWorker.ResetPasswordTask(callback, email, vcode, newPass));
	}
	
	/**
     * 注册账号
     * @param phone
     * @param password
     * @param vcode
     * @param callback
     */
	public void registerAccount(String phone, String password, String vcode, final ResultCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is phone, password, then vcode.
		execute(new UserServiceWorker.ChangePasswordTask(callback, phone, password, vcode));
	}
	
	/**
     * 提交绑定手机的验证码
     * @param userId
     * @param phone
     * @param vcode
     * @param callback
     */
    public void verifyPhone(String userId, String phone, String vcode, final SaveCallback callback) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// Order is userId, phone, then vcode.
		execute(new UserServiceWorker.BindMobileTask(callback, userId, phone, vcode));
	}
	
	/**
     * 请求发送重置密码的验证码
     * @param phone
     * @param type
     * @param callback
     */
    public void sendResetCode(String phone, String type, final IdCallback callback) {
		execute(new UserServiceWorker.UpdateNicknameTask(callback, phone, type));
	}
	
	/**
	 * Checks that the account exists (CheckAccountExistsTask).
	 */
	public void requestCode(String key, final QueryCallback callback) {
		execute(new UserServiceWorker.CheckAccountExistsTask(callback, key));
	}
	
	/**
     * 获取注册包列表
     * @param userId
     * @param page
     * @param count
     * @param cb
     */
    public void loadRegisterOrders(String userId, int page, int count,
			final RegisterOrderListCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		// page and count are boxed to Integer when passed to the task.
		execute(new UserServiceWorker.ListRegistrationItemsTask(cb, userId, page, count));
	}

    /**
     * 获取会员状态信息
     * 
     * @param userId
     * @param cb
     */
    public void loadMemberInfo(String userId, final MemberInfoCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.GetClientStatusTask(cb, userId));
	}

    /**
     * 注册包激活
     * 
     * @param activeCode 激活码
     * @param name  用户名
     * @param idCard 身份证号
     * @param sex
     * @param deviceId 设备识别码
     * @param token
     * @param nickName
     * @param userId
     * @param cb
     */
    public void registerFull(String activeCode, String name,
            String idCard, int sex, String deviceId, String token,
            String nickName, String userId, final TextResultCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());

		// Eight values follow the callback, in the order of the parameter list. Keep that order
		// when adding or removing a field.
		execute(new UserServiceWorker.ReportActivationTask(cb, activeCode, name, idCard, sex, deviceId, token, nickName, userId));
	}
    
    /**
     * 加载会诊记录列表
     * @param userId
     * @param doctorId
     * @param cb
     */
    public void loadConsultingArchives(Long userId, Long doctorId, final ConsultingArchiveListCallback cb) {
			Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ListConsultArchivesTask(cb, userId, doctorId));
	}
    
    /**
     * 提交反馈结果
     * @param userId
     * @param content
     * @param doctorId
     * @param consultId
     * @param star
     * @param equipmentInfo
     * @param callback
     */
    public void submitFeedback(Long userId, String content, String doctorId, Long consultId, Float star,
    		String equipmentInfo, final UpdateProfileCallback callback) {
		// The same task type also serves submitFeedbackWithImage, with one more argument. Here
		// doctorId is the third value after the callback.
		execute(new UserServiceWorker.UpdateUserInfoTask(callback, userId, content, doctorId, consultId, star, equipmentInfo));
	}
	
	public void submitFeedbackWithImage(Long userId, String content, String path, Long consultId, Float star,
    		String doctorId, String equipmentInfo, final UpdateProfileCallback callback) {
		// Seven values follow the callback here, against six in submitFeedback. path takes the
		// third slot and doctorId moves to the sixth, so the two argument lists are not
		// interchangeable.
		execute(new UserServiceWorker.UpdateUserInfoTask(callback, userId, content, path, consultId, star, doctorId, equipmentInfo));
	}
    
    public void loadCurrentUser(DataResponseListener listener) {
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
	 * 增加或修改地址
	 * @param info
	 * @param listener
	 */
	public void saveAddress(UserAddressInfo info, DataResponseListener listener) {
		execute(new UserServiceWorker.AddAddressTask(listener, info));
	}
	
	/**
	 * 删除地址
	 * @param info
	 * @param listener
	 */
	public void deleteAddress(UserAddressInfo info, DataResponseListener listener) {
		execute(new UserServiceWorker.ModifyAddressTask(listener, info));
	}
	
	public void bindGenicId(GenicIdReq request, DataResponseListener listener) {
		execute(new UserServiceWorker.DeleteAddressTask(listener, request));
	}
	
	public void unbindGenicId(GenicIdReq request, DataResponseListener listener) {
		execute(new UserServiceWorker.ListRegionsTask(listener, request));
	}
	
	public void saveUserInfo(User user, ActionCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ApplyClientTokenTask(callback, user));
	}
	
	public void fetchServerTime(StatusTextCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.ClientCredentialsLoginTask(callback));
	}
	
	public void uploadAvatar(User user, DeleteCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.RefreshUserTokenTask(callback, user));
	}
	
	public void loadSettings(final String username, final RegisterResultCallback callback) {
		Logger.debug(TAG,Thread.currentThread().getStackTrace()[STACK_INDEX].getMethodName());
		
		execute(new UserServiceWorker.RefreshTokenTask(callback, username));
	}
}
