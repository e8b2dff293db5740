/*
 * A splash screen that runs pluggable upgrade checks in parallel, waits for them all, then opens
 * either the guide or the main screen. onCreate either shows a blocking forced-upgrade dialog or
 * calls runUpgradeChecks. The checks are built by class name from a resource array and run on a
 * pool sized by countCpuCores, each reporting through UpgradeCallback, which returns one semaphore
 * permit. UpgradeWaitTask waits on that semaphore off the UI thread and then calls checkFirstRun.
 * checkFirstRun keeps the splash up for at least SPLASH_DELAY ms before enterApp. Push setup and
 * auto-login run alongside on a separate thread.
 */
package com.ralsadex.mhs.umeheal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.ForumApi;
import com.ralsadex.mhs.phone.IBaseUpgradeRunnable;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.update.AppUpdate;
import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.umeheal.push.PushUtils;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class WelcomeActivity extends Activity {
	
	/**
	 * Minimum time in milliseconds the splash stays up, measured from startTime.
	 */
	private static final int SPLASH_DELAY = 2500;
	/**
	 * Request code for the guide; when the guide returns, onActivityResult opens the main screen
	 * whatever its result code.
	 */
	private static final int REQUEST_GUIDE = 0x1;
	
	private static final String PREF_GUIDE = "app_guide";
	private static final String KEY_FIRST_RUN = "first_run";
	private static final String PREF_UPDATE = "app_update";
	/**
	 * The flag is stored per device: the key is this string followed by the device id.
	 */
	private static final String KEY_FORCE_UPGRADE = "foredupgrade";
	
	private static String TAG = WelcomeActivity.class.getSimpleName();
	
	/**
	 * Number of upgrade runnable classes; the wait task acquires exactly this many permits.
	 */
	private int runnableCount = 0;
	/**
	 * Stays null unless runUpgradeChecks finds at least one runnable class, so every reader checks
	 * for null first.
	 */
	protected Semaphore upgradeSemaphore;
	protected long startTime;
	
	/**
	 * countCpuCores falls back to one thread when the cpu folder cannot be listed.
	 */
	protected ExecutorService executor = Executors.newFixedThreadPool(countCpuCores());
	
	/**
	 * Set by UpgradeCallback when a check reports code 3; while it is true, checkFirstRun leaves
	 * the stored first-run flag alone.
	 */
	boolean upgradeRequired = false;
	boolean firstRun = false;
	
	private IBaseUpgradeRunnable.UpgradeListener upgradeListener = new UpgradeCallback(this);
	
	static class UpgradeEntry {
		public String name;
		public int code;
		
		public UpgradeEntry(String name, int code) {
			this.name = name;
			this.code = code;
		}
	}
	
	/**
	 * Waits in the background for every upgrade check, then makes the first-run decision back on
	 * the UI thread.
	 */
	class UpgradeWaitTask extends AsyncTask<Context, Object, Boolean> {

		@Override
		protected Boolean doInBackground(Context... params) {
			return waitForUpgrades(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onWaitDone(result);
		}
		
		/**
		 * runUpgradeChecks has already drained all N permits, so acquire(N) blocks until N
		 * releases arrive from callbacks or failed loads. The release afterwards puts one permit
		 * back. Example with 3 runnables: the count starts at 3, is drained to 0, each finished
		 * check adds 1, and at 3 the wait returns.
		 */
		protected Boolean waitForUpgrades(Context... params) {
			try {
				if (upgradeSemaphore != null) {
					upgradeSemaphore.acquire(runnableCount);
					upgradeSemaphore.release();
				}
				return true;
			} catch (Exception e) {
			}
			return false;
		}
		
		/**
		 * The result is ignored, so an interrupted wait still goes on to checkFirstRun.
		 */
		protected void onWaitDone(Boolean result) {
			checkFirstRun();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		initViews();
		
		// Debug builds let crashes reach the platform instead of being caught by the analytics
		// agent.
		if (BuildUtil.isDebug(this)) {
			MobclickAgent.setCatchUncaughtExceptions(false);
		} else {
			MobclickAgent.setCatchUncaughtExceptions(true);
		}
	
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		
		// While the forced dialog is showing, no checks run and the splash does not advance by
		// itself; only the dialog's button starts the update check.
		if (!showForceUpgradeDialog()) {
			runUpgradeChecks();
		}
		
		// init baidu push
		new Thread(new PushInitRunnable(this)).start();
	}
	
	private boolean showForceUpgradeDialog() {
		SharedPreferences perf = getSharedPreferences(PREF_UPDATE, MODE_PRIVATE);
		// Defaults to false; nothing in this class sets the flag.
		boolean forced = perf.getBoolean(KEY_FORCE_UPGRADE + ForumApi.getDeviceId(this), false);
		if (forced) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("");
			builder.setMessage("新版本有重大升级，需要更新才能保证应用正常使用，请点击进行升级检测！");
			// The dialog cannot be cancelled and onKeyDown swallows Back, so the button is the
			// only way out.
			builder.setCancelable(false);
			builder.setPositiveButton("", new UpgradeDialogListener(this));
			builder.show();
			return true;
		}
		return false;
	}
	
	private void initViews() {
		TextView appVer = (TextView) findViewById(R.id.vVersion);
		// Concatenating with "" makes a string, so a null label shows as "null".
		appVer.setText("" + BuildUtil.getVersionLabel(this));
		
		ImageView img = (ImageView) findViewById(R.id.vRing);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_welcom_ring_rotate);
		img.startAnimation(anim);
		
		loadChannelImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the guide, including backing out, leads to openMain.
		if (REQUEST_GUIDE == requestCode) {
			openMain();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void runUpgradeChecks() {
		// Starts the splash timer that checkFirstRun compares against SPLASH_DELAY.
		startTime = Calendar.getInstance().getTimeInMillis();
		try {
			String[] classArray = getResources().getStringArray(R.array.upgrade_runnalbe_class_array);
			runnableCount = classArray.length;
			if (runnableCount > 0) {
				// The semaphore starts with N permits and all N are taken at once, leaving zero;
				// each check must give one back before the wait can finish.
				upgradeSemaphore = new Semaphore(runnableCount);
				upgradeSemaphore.acquire(runnableCount);
				loadUpgradeRunnables(classArray);
			}
			// With no runnables the semaphore stays null, and the wait task passes straight to
			// checkFirstRun.
			UpgradeWaitTask task = new UpgradeWaitTask();
			task.execute(this);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// If taking the permits is interrupted, the checks and the first-run logic are skipped
			// and the main screen opens after the splash delay.
			new Handler().postDelayed(new LaunchRunnable(this), SPLASH_DELAY);
		}
	}
	
	private void loadUpgradeRunnables(String[] clsName) {
		for (String name : clsName) {
			try {
				Class<?> cls = Class.forName(name);
				Class< ? extends IBaseUpgradeRunnable> c = 
						(Class< ? extends IBaseUpgradeRunnable>)cls;
				// Each name must be an IBaseUpgradeRunnable with a (Context, UpgradeListener)
				// constructor; a class of another type fails with ClassCastException inside this
				// try.
				IBaseUpgradeRunnable r = c.getConstructor(Context.class, 
						IBaseUpgradeRunnable.UpgradeListener.class).newInstance(this, upgradeListener);
				executor.execute(r);
			} catch (Exception e) {
				e.printStackTrace();
				// A class that cannot be loaded or built gives its permit back here, so the wait
				// counts it as finished.
				upgradeSemaphore.release();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so the splash cannot be dismissed while checks run.
		if (keyCode == KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}
	
	public void checkFirstRun() {
		SharedPreferences sp = getSharedPreferences(PREF_GUIDE, MODE_PRIVATE);
		String cuid = ForumApi.getAccountKey(this);
		// The first-run flag is kept per account key and defaults to true for a key never seen.
		firstRun = sp.getBoolean(KEY_FIRST_RUN + cuid, true);
		if (!upgradeRequired) {
			SharedPreferences.Editor ed = sp.edit();
			// clear drops every entry in this preferences file, so flags for other account keys
			// are lost and only the current key remains, set to false.
			ed.clear();
			ed.putBoolean(KEY_FIRST_RUN + cuid, false);
			ed.commit();
		}
		
		// Example: checks that finish 900 ms after startTime give a duration of 900, so the guide
		// decision is posted 1600 ms later; a duration of 3000 ms runs enterApp at once.
		final long duration = Calendar.getInstance().getTimeInMillis() - startTime;
		if (duration < SPLASH_DELAY) {
			new Handler().postDelayed(new CheckGuideRunnable(this), SPLASH_DELAY - duration);
		} else {
			enterApp(firstRun);
		}
	}
	
	protected void enterApp(boolean firstRun) {
		AppUpdate.checkUpdate(this, true, false);	// 启动后检测升级
		if (firstRun) {
			openGuide();
		} else {
			openMain();
		}
	}
	
	protected void openMain() {
		User user = UserMgr.getCurrentUser();
		// A missing or anonymous user goes to main directly only if a cached authorization exists;
		// otherwise the login proxy runs and main opens only after a successful login.
		if (user == null || user.userName == null || user.userName.equals("anonymous")) { //如果不是合法登录用户
            if(CacheFiles.isAuthorized()){
            	startActivity(new Intent(this, MainActivity.class));
            }else {
            	//未登录则提示登陆
            	UserLoginProxy.AfterLoginCallback loginCallback = new UserLoginProxy.AfterLoginCallback() {
        			
        			@Override
        			public void onLoggedIn() {
        				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        			}
        			
        			@Override
        			public void onLoginFailed() {
        			}
        		};
        		
        		UserLoginProxy.loginThenCallback(this, loginCallback);
            }

		}else {
			startActivity(new Intent(this, MainActivity.class));
		}
		// finish runs in every branch, including right after the login request starts rather than
		// after its callback.
		finish();
	}
	
	protected void openGuide() {
		Intent guide = new Intent(this, GuideActivity.class);
		startActivityForResult(guide, REQUEST_GUIDE);
	}
	
	/**
	 * Counts the cpu folder entries accepted by CpuCoreFilter; if the listing is null, the
	 * exception is caught and 1 is returned.
	 */
	private int countCpuCores() {
		int cores = 1;
		try {
			File cpu = new File("/sys/devices/system/cpu/");
			CpuCoreFilter filter = new CpuCoreFilter();
			File[] files = cpu.listFiles(filter);
			cores = files.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cores;
	}
	
	private void loadChannelImage() {
		// The channel comes from manifest meta-data. If the assets contain an image named after it
		// with ".png", that image replaces the picture in vChannel.
		String channel = PushUtils.getMetaDataString(this, "UMENG_CHANNEL");
		if (!TextUtils.isEmpty(channel)) {
			String imageFile = channel + ".png";
			InputStream in = null;
			try {
				in = getAssets().open(imageFile);
				if (in != null && in.available() > 0) {
					ImageView vImage = (ImageView) findViewById(R.id.vChannel);
					vImage.setImageBitmap(BitmapFactory.decodeStream(in));
				}
			} catch (IOException e) {
				// A missing asset throws IOException here and leaves the default picture.
				return;
			}
			
		}
	}
}
