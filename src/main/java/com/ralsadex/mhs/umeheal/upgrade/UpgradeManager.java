/*
 * Drives a once-a-day catalogue sync as a chain of steps. executeTask starts a thread that
 * requests programs. After that, each step's listener or save task posts a done code to
 * UpgradeHandler, which requests the next list in the order programs, acupoints, massage schemes,
 * categories, then category relations. The syncing flag and dataChanged are shared with those
 * classes. CategoryRelaListener clears syncing, records today's date, and broadcasts
 * ACTION_UPGRADE_FINISHED when dataChanged is set. Each fetch sends the last update time that
 * MassageDb holds for its data.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.network.NetworkTask;
import com.ralsadex.mhs.umeheal.UmehealApplication;
import com.ralsadex.mhs.umeheal.db.MassageDb;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.http.MassageService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按摩数据更新管理器.
 */
public class UpgradeManager extends NetworkTask {
	public static final String PROGRAM_DOWNINIT_ZIP_URL = "http://api.cure-service.example:80/1/cure/program/downinitzip";
	public static final String PIC_DOWNLOAD_URL = "http://api.cure-service.example:80/1/cure/pic/download";
	public static final String IMAGE_ADDR_KEY = "image_addr";
	public static final String PROGRAM_DOWNLOAD_URL = "http://api.cure-service.example:80/1/cure/program/download";
	public static final String PRO_ADDR_KEY = "pro_addr";

	public final static String ACTION_UPGRADE_FINISHED = ".massage.category.upgrade.FINISHED";

	/**
	 * Must stay equal to the literals that CategoryRelaListener writes; otherwise the same-day
	 * check never matches and every refresh runs the full chain.
	 */
	private final static String PREFS_NAME = "massage_upgrade";
	private final static String KEY_UPGRADE_TIME = "upgrade_time";

	/**
	 * Chain step codes.
	 */
	private static final int MSG_START_SYNC = 1000;
	/**
	 * Each code is posted when the step it names finishes and makes the handler start the next
	 * one; for example, MSG_PROGRAM_DONE leads to acupoints and MSG_ACUPOINT_DONE to massage
	 * schemes.
	 */
	static final int MSG_PROGRAM_DONE = 1001;
	static final int MSG_ACUPOINT_DONE = 1002;
	static final int MSG_MASSAGE_DONE = 1003;
	static final int MSG_CATEGORY_DONE = 1004;

	private static UpgradeManager instance = null;

	/*
	 * internal member
	 */
	/**
	 * 是否正在同步中
	 */
	Boolean syncing = false;

	/**
	 * Built with Handler's no-argument constructor, so it uses the looper of the thread that
	 * constructs the manager, and the fetches started from handleMessage run there.
	 */
	UpgradeHandler handler = null;

	private MassageService httpClient = null;
	MassageDb db = null;

	/**
	 * Reset at the start of each run and set by any save step; CategoryRelaListener reads it to
	 * decide whether to broadcast.
	 */
	boolean dataChanged = false;

	/**
	 * 是否需要下载按摩穴位
	 */
	boolean downloadAcupoints = true;
	/**
	 * 是否需要下载按摩程序
	 */
	boolean downloadPrograms = true;

	public static synchronized UpgradeManager getInstance() {
		if (UpgradeManager.instance == null)
			UpgradeManager.instance = new UpgradeManager();
		return UpgradeManager.instance;
	}

	/**
	 * 构造一个按摩同步管理器
	 */
	public UpgradeManager() {
		super();
		handler = new UpgradeHandler();

		httpClient = new MassageService();
		db = new MassageDb(UmehealApplication.getAppContext());
	}

	public synchronized void init(Context context) {
	}

	public synchronized void destroy(Context context) {
	}

	/**
	 * Runs the catalogue sync unless it already finished today or is running.
	 */
	public void refresh() {
		execute();
	}

	@Override
	protected void executeTask(Object... params) {
		// The check and the set are done together, so a call made while a run is in progress
		// returns here. The flag stays true until CategoryRelaListener clears it at the end of the
		// chain.
		synchronized (syncing) {
			if (syncing)
				return;
			syncing = true;
			dataChanged = false;
		}
		/*
		 * 检查是否已经和今天的更新过了
		 */
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String timestr = prefs.getString(KEY_UPGRADE_TIME, "");
		Date date = Calendar.getInstance().getTime();
		// Only a stored date that differs from today's formatted date starts the chain on a new
		// thread.
		if (!timestr.equalsIgnoreCase(DateUtils.formatDate(date))) {
			new Thread(new FetchProgramTask(this)).start();
		} else {
			// Nothing to fetch today: the chain won't run, so it won't clear syncing either.
			syncing = false;
		}

	}

	/**
	 * 请求数据
	 */
	final void fetchProgramList() {
		String seconds = db.getProgramUpdateTime();
		httpClient.fetchProgramList(seconds, new ProgramListListener(this));
	}

	void saveAndDownloadPrograms(List<MassageProgram> programs) {
		new Thread(new ProgramDownloadTask(this, programs)).start();
	}

	/**
	 * 请求穴位列表
	 */
	private void fetchAcupointList() {
		String cacheTime = db.getAcupointUpdateTime();
		httpClient.fetchPicList(cacheTime, new AcupointListListener(this));
	}

	void saveAndDownloadAcupoints(List<Acupoints> acupoints) {
		new Thread(new AcupointDownloadTask(this, acupoints)).start();
	}

	/**
	 * 请求按摩方案列表
	 */
	private void fetchMassageList() {
		String seconds = db.getMassageUpdateTime();
		httpClient.fetchSchemeList(seconds, new MassageListListener(this));
	}

	private void fetchCategoryList() {
		String seconds = db.getCategoryUpdateTime();
		httpClient.fetchCategoryLang(seconds, new CategoryListListener(this));
	}

	/**
	 * Relations come from the service's fetchCategoryList, while this class's own
	 * fetchCategoryList requests category languages.
	 */
	private void fetchCategoryRelations() {
		String seconds = db.getCategoryRelationUpdateTime();
		httpClient.fetchCategoryList(seconds, new CategoryRelaListener(this));
	}

	/**
	 * 按顺序驱动各项数据的同步
	 */
	class UpgradeHandler extends Handler {
		private UpgradeHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_SYNC:
				UpgradeManager.getInstance().execute();
				break;

			case MSG_PROGRAM_DONE:
				fetchAcupointList();
				break;

			case MSG_ACUPOINT_DONE:
				fetchMassageList();
				break;

			case MSG_MASSAGE_DONE:
				fetchCategoryList();
				break;

			// This is the last code; the relations listener ends the run without posting another.
			case MSG_CATEGORY_DONE:
				fetchCategoryRelations();
				break;
			}
			super.handleMessage(msg);
		}
	}

}
