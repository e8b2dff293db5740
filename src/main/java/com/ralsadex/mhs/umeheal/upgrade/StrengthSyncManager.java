/*
 * Synchronises a logged-in user's strength settings in chained steps. performSync moves rows
 * cached under user id 0 to the current user and requests server changes since the local last
 * update time. StrengthDnListener and StrengthSaveTask store what comes back. syncUserStrengths
 * then uploads the user's rows with sync false, or, if there are none, ends the run. The DAO and
 * HTTP client are created lazily per run and dropped when it ends.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.http.bean.GenicStringDataReq;
import com.ralsadex.mhs.umeheal.UmehealApplication;
import com.ralsadex.mhs.umeheal.db.UserStrengthDao;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.http.CustomCureService;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

import java.util.List;

/**
 * <strong>力度数据同步管理器</strong><br/>
 * 1.保存未登录时缓存的力度设置到当前用户<br/>
 * 2.下载服务器的力度设置并写入数据库<br/>
 * 3.上传本地未同步的力度设置<br/>
 * 
 */
public class StrengthSyncManager extends BaseSyncTask {

	protected static final int MSG_SYNC = 1000;

	private static StrengthSyncManager instance = null;

	/*
	 * internal member
	 */

	CustomCureService httpClient = null;
	UserStrengthDao db = null;

	public static synchronized StrengthSyncManager getInstance() {
		if (StrengthSyncManager.instance == null)
			StrengthSyncManager.instance = new StrengthSyncManager();
		return StrengthSyncManager.instance;
	}

	/**
	 * 构造一个力度同步管理器
	 */
	public StrengthSyncManager() {
		super();
	}

	@Override
	protected void performSync() {
		// Without a login nothing is merged or fetched, and clearRunning is called here because no
		// later step would call it.
		if (!UserLoginProxy.checkLoginWithPrompt(UmehealApplication.getAppContext(), false)) {
			clearRunning();// 未登录，不进行合并
			return;
		}

		User user = UserMgr.getCurrentUser();
		if (db == null) {
			db = new UserStrengthDao(UmehealApplication.getAppContext());
		}

		if (httpClient == null) {
			httpClient = new CustomCureService();
		}

		// 保存未登录状态时缓存在临时表的用户力度设置
		List<UserStrength> strengths = db.getStrengthsBySync(0, false);
		if ((strengths != null) && (strengths.size() > 0)) {
			// The cached rows are written under the current user before the user 0 rows are
			// deleted, so they are moved only once.
			db.saveStrengths(user.userId, strengths, true);
			db.deleteStrengths(0);// 删除临时用户的记录
		}

		// 取得本地最近的更新时间
		String time = db.getLastUpdateTime();
		httpClient.fetchUserSettings(new GenicStringDataReq(time), new StrengthDnListener(this, user));
	}

	final void syncUserStrengths() {
		User user = UserMgr.getCurrentUser();
		List<UserStrength> strengths = db.getStrengthsBySync(user.userId, false);
		// With nothing left to upload the run ends here, and the DAO is closed and cleared so the
		// next performSync opens a new one.
		if (strengths.size() < 1) {
			clearRunning();
			if (null != db) {
				db.close();
				db = null;
			}
			if (null != httpClient) {
				httpClient = null;
			}
		} else {
			// 同步
			httpClient.uploadUserSettings(strengths, new SyncResponseCallback(this, user));
		}
	}
}
