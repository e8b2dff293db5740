/*
 * Drives playback of one massage program on a Bluetooth LE device and shows its progress.
 * onCreateView reads the program, timing and strength from the launching intent, registers
 * statusReceiver for device broadcasts and binds BluetoothDeviceService through serviceConnection.
 * A start goes through startDownload, which hashes the cached decrypted program file and asks the
 * device for its md5 with a 5-second timeout and three sends at most; startPlay then sends the
 * start and strength commands and starts the one-second progress timer. playStatus moves from
 * STOPED to STARTING to PLAYING, and stopPlay sends the stop command and sets it back. onStart
 * starts reconnecting on reconnTimer when the service is not connected, and onPause stops it.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.Md5Tools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.collection.CollectionKeys;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.UserStrengthDao;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DevicePlayFrg extends BaseModulesFragment {

	/**
	 * Stays null until set from outside this class, which is why stopReconnect, startDownload and
	 * stopPlay check it before use.
	 */
	BaseBluetoothLeDevice device;

	TextView switchText;

	/** 按摩力道 */
	TextView strengthTip; 
	/** 按摩力道 */
	TextView strengthText; 
	/** 减按钮 */
	Button reduceButton; 
	/** 加按钮*/
	Button increaseButton; 

	ProgressBarView1 progressBar;

	/** 按摩力道 */
	int currentStrength = 1;
	/** 记录时间,用于方案更新到数据库时间判断 */
	long recordTime = 0;
	/** 完了时间 */
	int timeMinutes;
	/** 已播放秒数，用于恢复播放 */
	int tickSeconds;
	/** 初始力道 */
	int initialStrength;
	/**
	 * Server program id, 0 when the intent has no pid; begin and end behavior records are written
	 * only when it is above zero.
	 */
	long programId;
	/** 方案名称 */
	String title;
	/** 方案在设备中的名称 */
	String fileName;
	/** 微调过的按摩方案数据*/
	UserStrength userStrength = null;

	/**
	 * Read from the maps extra; onDestroy checks only whether it is null.
	 */
	ArrayList<String> mapList = null;

	/**
	 * The numbers are what onSaveInstanceState stores and fromValue reads back.
	 */
	enum PLAY_STATUS {
		STOPED(0), STARTING(1), PLAYING(2);
		private int value = 0;

		private PLAY_STATUS(int value) {
			this.value = value;
		}

		/**
		 * Any value other than 1 or 2, including the 0 read for a missing entry, becomes STOPED.
		 */
		public static PLAY_STATUS fromValue(int value) {
			switch (value) {
			case 1:
				return STARTING;
			case 2:
				return PLAYING;
			default:
				return STOPED;
			}
		}

		public int getValue() {
			return value;
		}
	}

	/** 方案状态 */
	PLAY_STATUS playStatus = PLAY_STATUS.STOPED;
	/**
	 * Wall-clock millis at which playback counts as begun; restore measures elapsed time from it,
	 * and resumePlay sets it back by the played seconds.
	 */
	long startTime = 0;

	Timer reconnTimer; // 重新连接定时器
	Timer md5Timer; // 发送md5命令计时器
	/**
	 * startDownload resets md5RetriesLeft to this value before the first send of each start.
	 */
	final int maxMd5Retries = 3;
	/**
	 * Decremented before each send, so sends happen at 2, 1 and 0, and the fourth call, taking it
	 * to -1, closes the page with the download-failed toast.
	 */
	int md5RetriesLeft = maxMd5Retries;

	Timer playTimer; // 进度条定时器
	/**
	 * How a failed md5 check sends the program again: 0 sends the decrypted file, 1 the cached
	 * file as it is. Nothing changes it, so the decrypted file is always sent.
	 */
	int stateCounter = 0;
	/**
	 * Opened in onCreateView and closed and cleared in onDestroy; saveStrength writes through it.
	 */
	UserStrengthDao userStrengthDb = null;

	public DevicePlayFrg() {
	}

	/**
	 * Created on the first reconnect and reused for each later reconnect progress, including the
	 * one resetConnection shows again.
	 */
	DialogInterface.OnCancelListener cancelListener = null; // 用户中止重新连接


	/**
	 * 开始重新连接设备
	 */
	final void refreshUserState() {

		// A non-null reconnTimer means a reconnect is already running, so repeated calls do not
		// stack timers or dialogs.
		if (null == reconnTimer) {
			Logger.log("RECONN", "startReconnRetry");
			reconnTimer = new Timer();
			if (null == cancelListener)
				cancelListener = new ReconnectCancelListener(this);
			showCancelableProgress(getString(R.string.device_connectting_dialog_3), cancelListener);
			// ReconnectTask runs at once and then every 10 seconds until stopReconnect cancels the
			// timer.
			reconnTimer.schedule(new ReconnectTask(this), 0, 10000);
		}
	}


	/**
	 * Shows again the progress that the exit dialog hid: the reconnect progress while
	 * reconnecting, otherwise the download progress.
	 */
	final void resetConnection() {
		if (reconnTimer != null) {
			showCancelableProgress(getString(R.string.device_connectting_dialog_3), cancelListener);
		} else {
			showProgressWithResId(R.string.massage_detail_alert_msg_downing);
		}
	}

	/**
	 * 停止连接设备
	 */
	final void stopReconnect() {
		// When no reconnect is running the progress is left as it is and only the scan below is
		// stopped.
		if (reconnTimer != null) {
			Logger.log("RECONN", "stopReconnRetry");
			dismissProgress();
			reconnTimer.cancel();
			reconnTimer = null;
		}
		if (null != device)
			device.stopScanning();
	}

	/**
	 * 更新力道
	 * 
	 * @param curStrength
	 */
	void updateStrength(int curStrength) {
		// Stamping the change time restarts the five-minute wait that saveStrength checks before
		// writing.
		currentStrength = curStrength;
		recordTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * 修改力道后5分钟更新数据库
	 */
	final void saveStrength() {
		// With a change at time t, a call at t plus 4 minutes writes nothing, while one at t plus
		// 5 minutes or later may write.
		if ((Calendar.getInstance().getTimeInMillis() - recordTime) >= UPDATE_INTERVAL_MS) {
			// Writes only when the level differs from the stored one; userStrength is built in
			// onCreateView, so this depends on that having run.
			if (userStrength.strength != currentStrength) {
				User user = UserMgr.getCurrentUser(context);
				userStrength.strength = currentStrength;
				userStrengthDb.saveStrength(user.userId, userStrength);
			}
		}
	}

	final void startPlay() {
		// A program with no device file name cannot be started, so the page closes after the
		// toast.
		if (TextUtils.isEmpty(fileName)) {
			showToastById(R.string.massage_detail_alert_msg_program_error);
			getActivity().finish();
		} else if (recoverType != RECOVER_TYPE_RESUME) {
			// Runs only outside a resume: the start command carries the device file name and the
			// cure number, and NONE sets that no reply is awaited.
			String str = ">ssta " + fileName + " " + userStrength.cureNo + "\r\n";
			device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
			device.postBytes(str.getBytes());
			// 回复力道
			int strength = Integer.valueOf(strengthText.getText().toString());
			// The level shown on screen is sent right after the start command, and updateStrength
			// stamps the change time.
			str = ">str " + String.valueOf(strength) + "\r\n";
			device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
			device.postBytes(str.getBytes());
			updateStrength(strength);
			startPlayTimer(System.currentTimeMillis());

			// Pairs with the end record that stopPlay writes under the same condition.
			if (programId > 0) {
				User user = UserMgr.getCurrentUser(context);
				BehaviorCollection.getInstance(context).recordProgramBegin(user.userId, programId + "");
			}
			playStatus = PLAY_STATUS.PLAYING;
		}
	}

	/**
	 * 方案进度定时器
	 */
	private void startPlayTimer(long startTime) {
		// Kept so that a restore can measure elapsed time from the original start rather than from
		// now.
		this.startTime = startTime;
		progressBar.setState(getString(R.string.device_connectting_state_5));
		// Any earlier progress timer is cancelled first, so this field never leaves two of its
		// tasks ticking.
		if (null != playTimer)
			playTimer.cancel();
		playTimer = new Timer();
		// ProgressTimerTask runs at once and then every second.
		playTimer.schedule(new ProgressTimerTask(this), 0, 1000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = CollectionKeys.EventNames.DEVICE_PLAY;
		fileName = getActivity().getIntent().getStringExtra("filename");
		title = getActivity().getIntent().getStringExtra("title");
		// Defaults when extras are missing: a 10-minute program, 10 already-played seconds for
		// resume, and strength 3.
		timeMinutes = getActivity().getIntent().getIntExtra("time", 10);
		tickSeconds = getActivity().getIntent().getIntExtra("tick", 10);

		initialStrength = getActivity().getIntent().getIntExtra("str", 3);
		// A zero or negative level from the intent is raised to 1, the lowest that adjustStrength
		// allows.
		if (initialStrength <= 0) {
			initialStrength = 1;
		}
		programId = getActivity().getIntent().getLongExtra("pid", 0);

		mapList = (ArrayList<String>) getActivity().getIntent().getSerializableExtra("maps");

		userStrength = new UserStrength();
		userStrength.model = getActivity().getIntent().getStringExtra("model");
		if (TextUtils.isEmpty(userStrength.model))
			userStrength.model = "UTC001";
		// cureNo goes into the start command; strength is the stored level that saveStrength
		// compares against.
		userStrength.cureNo = getActivity().getIntent().getLongExtra("cure_no", 0);
		userStrength.strength = getActivity().getIntent().getIntExtra("last_str", 0);

		Intent intent = new Intent(context, BluetoothDeviceService.class);
		intent.putExtra("deviceType", 11);

		View v = inflater.inflate(R.layout.frg_massage_play, container, false);
		bindViews(v);

		// onDestroy undoes both the registration and the binding made here.
		LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, createIntentFilter());

		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		userStrengthDb = new UserStrengthDao(context);
		// A value of 1 makes onViewCreated resume instead of starting fresh, and keeps startPlay,
		// startDownload and stopPlay from sending commands while it stays 1.
		recoverType = getActivity().getIntent().getIntExtra("recoverType", 0);


		return v;
	}

	private void bindViews(View v) {
		switchText = ((TextView) (v.findViewById(R.id.switchTest)));
		reduceButton = ((Button) (v.findViewById(R.id.btnR)));
		increaseButton = ((Button) (v.findViewById(R.id.btnI)));
		strengthTip = ((TextView) (v.findViewById(R.id.vStrengthTip)));
		strengthText = ((TextView) (v.findViewById(R.id.tvSRC)));
		progressBar = ((ProgressBarView1) (v.findViewById(R.id.progressbar)));
	}

	/**
	 * 创建广播过滤器
	 */
	private static IntentFilter createIntentFilter() {
		// Lists each device broadcast statusReceiver is registered for; an action left out here is
		// never delivered to it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralsadex.bluetooth.ble.CONNECT_FAILURE");
		filter.addAction("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS");
		filter.addAction("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED");
		filter.addAction("com.ralsadex.bluetooth.ble.WRITE_FAILURE");
		filter.addAction("com.ralsadex.bluetooth.ble.WRITE_SUCCESS");
		filter.addAction("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE");
		filter.addAction("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED");
		filter.addAction("com.ralsadex.bluetooth.ble.START_SCANNING");
		filter.addAction("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_OFF");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_SENSOR_OFFLINE");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_CAT_OVER");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_NOT_FOUND");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_MD5_FAILED");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_FOUND");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_STR_CHANGE");
		filter.addAction("com.ralsadex.bluetooth.ACTION_DEVICE_DISK_INSUFFICIENT");
		return filter;
	}

	// 恢复播放
	private static final int RECOVER_TYPE_RESUME = 1;
	// 其它
	private static final int RECOVER_TYPE_OTHER = 2;

	/**
	 * 0 is normal play and RECOVER_TYPE_RESUME resumes; resumePlay sets it back to 0 once the
	 * resume has taken effect.
	 */
	int recoverType = 0;
	boolean allowRestore = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The bar works in percent, so restore and resume turn elapsed time into a share of
		// timeMinutes times 100.
		progressBar.setMax(100);
		progressBar.setTime(timeMinutes);

		if (recoverType == RECOVER_TYPE_RESUME) {
			resumePlay();
		} else {
			progressBar.setProgressSync(0.0f);
		}

		// 标题栏
		TitleBarHelper.setBackButton(view, new BackClickListener(this));
		String strTitle = String.valueOf(title);
		TitleBarHelper.setTitleBarText(view, strTitle);

		strengthText.setText(String.valueOf(initialStrength));

		// 减按钮
		reduceButton.setOnClickListener(new StepDownClickListener(this));
		// 加按钮
		increaseButton.setOnClickListener(new StepUpClickListener(this));
		// 开始停止操作按钮
		switchText.setOnClickListener(new PlayToggleClickListener(this));
	}

	/**
	 * Stores the expected hash on device.deviceName, sets the awaited reply to MD5, sends the md5
	 * query for the device file and schedules Md5TimerTask once, 5 seconds out.
	 */
	void sendMd5Request(String md5) {
		md5RetriesLeft--;
		// Out of retries: the progress is dismissed and the page closes with the download-failed
		// toast.
		if (md5RetriesLeft < 0)
			failWithMessage(R.string.massage_detail_alert_msg_down_failed);
		else {
			// Dropping the previous timer first keeps an earlier timeout from firing during this
			// send.
			cancelMd5Timer();
			// 请求Md5
			String str;
			device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.MD5;
			device.deviceName = md5;
			str = ">md5 " + fileName + "\r\n";
			device.postBytes(str.getBytes());

			md5Timer = new Timer();
			md5Timer.schedule(new Md5TimerTask(this), 5000);// 5秒超时
		}
	}

	/**
	 * 增减力道
	 * 
	 * @param delta
	 */
	void adjustStrength(int delta) {
		// Works from the displayed number, so the text must hold an integer, or Integer.valueOf
		// throws NumberFormatException.
		int str = Integer.valueOf(strengthText.getText().toString()) + delta;

		// Levels run 1 to 60: at 60 a +1 gives 61, which is ignored with nothing sent, and at 1 a
		// -1 likewise does nothing.
		if (str >= 1 && str <= 60) {
			strengthText.setText(String.valueOf(str));
			String strCommand = ">str " + String.valueOf(str) + "\r\n";
			device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
			device.postBytes(strCommand.getBytes());
			updateStrength(str);
		}
	}

	final void cancelMd5Timer() {
		if (md5Timer != null) {
			md5Timer.cancel();
			md5Timer = null;
		}
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// 开始停止按钮
		if (null != switchText)
			SkinManager.applyButtonSdSkin(context, switchText);

		// The skin's title bar color, or ums_clr_man when the skin has none, tints both strength
		// texts and the progress bar.
		int color = SkinManager.getColorOr(context, "title_bar_bg", R.color.ums_clr_man);
		strengthTip.setTextColor(color);
		strengthText.setTextColor(color);
		progressBar.setProgressFillColor(color);
		progressBar.setFontColor(color);
		progressBar.invalidate();

		increaseButton.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_device_add_btn", R.drawable.slc_device_add_btn));
		reduceButton.setBackgroundDrawable(SkinManager.getDrawableOr(context, "slc_device_reduce_btn", R.drawable.slc_device_reduce_btn));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reconnect attempts stop when the page leaves the foreground; onStart starts them again
		// if the service is still not connected.
		stopReconnect();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!BluetoothDeviceService.connected) {
			refreshUserState();
		}
	}



	/**
	 * Five minutes in milliseconds.
	 */
	static final int UPDATE_INTERVAL_MS = 300000;

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopReconnect();
		if (null != userStrengthDb) {
			userStrengthDb.close();
			userStrengthDb = null;
		}
		// shutdownNow discards tasks still queued on executor and interrupts the one running.
		executor.shutdownNow();

		// Matches the bindService and registerReceiver calls made in onCreateView.
		context.unbindService(serviceConnection);
		if (null != statusReceiver) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
		}
		if (null != playTimer)
			playTimer.cancel();
		cancelMd5Timer();
		if(null != mapList) {
			allowRestore = false;
		}
	}

	Handler handler = new DevicePlayHandler(this);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These four values let onViewStateRestored rebuild a running session after the fragment
		// is recreated.
		outState.putLong("startTime", startTime);
		outState.putInt("playStatus", playStatus.getValue());
		outState.putInt("recStrength", currentStrength);
		outState.putLong("recTime", recordTime);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.d("debug", "进入恢复");
		if (savedInstanceState != null) {
			startTime = savedInstanceState.getLong("startTime", 0);
			playStatus = PLAY_STATUS.fromValue(savedInstanceState.getInt("playStatus", 0));
			currentStrength = savedInstanceState.getInt("recStrength", 1);
			recordTime = savedInstanceState.getLong("recTime", 0);

			strengthText.setText(currentStrength + "");
			// Only a session that was playing is rebuilt; STARTING or STOPED restores the fields
			// without restarting anything.
			if (playStatus == PLAY_STATUS.PLAYING) {
				// Example: timeMinutes 10 is 600000 ms; 150000 ms elapsed puts the bar at 25 and
				// the timer resumes from the saved startTime, while 600000 ms or more stops and
				// closes the page.
				if (System.currentTimeMillis() - startTime < timeMinutes * 60 * 1000) {
					progressBar.setProgressSync((float) (System.currentTimeMillis() - startTime) / (timeMinutes * 60f * 1000f) * 100f);
					startPlayTimer(startTime);
				} else {
					stopAndFinish();
				}
			}
		}
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {

		// Back is consumed when the exit dialog is shown; otherwise the base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && confirmExit(false, null)) {
			return true;
		}
		return super.handleKeyEvent(keyCode, event);
	}

	/**
	 * 返回键处理，需要时弹出退出确认对话框
	 * 
	 * @param forceAndNotReconnect
	 * @param runnable
	 */
	boolean confirmExit(boolean forceAndNotReconnect, DialogInterface.OnClickListener runnable) {
		// The dialog appears while a program is starting or playing, or whenever the caller forces
		// it.
		if ((switchText != null && playStatus !=PLAY_STATUS.STOPED) || forceAndNotReconnect) {
			// Whether a progress was showing is captured before it is dismissed and handed to
			// ConditionalClickListener along with the caller's listener.
			final boolean isProgressShowing = hasProgress();
			dismissProgress();

			DialogInterface.OnClickListener cancel = new ReconnectClickListener(this);

			DialogInterface.OnClickListener confirm = new ConditionalClickListener(this, isProgressShowing, runnable);

			showDialogWithButtons(null, getString(R.string.device_play_exit), cancel, confirm);
			return true;
		}
		return false;
	}

	/**
	 * 恢复按摩
	 */
	private void resumePlay() {
		// Rebuilds the start from the played seconds: tick 120 gives a start 120000 ms ago, which
		// on a 10-minute program puts the bar at 20.
		long startTime = System.currentTimeMillis() - tickSeconds * 1000;
		playStatus = PLAY_STATUS.PLAYING;
		strengthText.setText("" + initialStrength);

		// playStatus was just set to PLAYING, so this branch always runs and only the elapsed-time
		// check decides.
		if (playStatus == PLAY_STATUS.PLAYING) {
			if (System.currentTimeMillis() - startTime < timeMinutes * 60 * 1000) {
				progressBar.setProgressSync((float) (System.currentTimeMillis() - startTime) / (timeMinutes * 60f * 1000f) * 100f);
				startPlayTimer(startTime);
				// With recoverType still RESUME and playStatus PLAYING, startDownload only
				// relabels the switch here: no file is read and no md5 is sent.
				startDownload();
				// 这次恢复已生效，还原恢复类型为正常播放
				recoverType = 0;
			} else {
				stopAndFinish();
			}
		}

	}

	/**
	 * 开始按摩服务
	 */
	final void startDownload() {
		// The label changes to the end text even when none of the steps below run.
		switchText.setText(R.string.device_custom_end);
		// Needs a bound device, no resume and a stopped state, so another tap while starting or
		// playing sends nothing.
		if (null != device && recoverType != RECOVER_TYPE_RESUME && playStatus == PLAY_STATUS.STOPED) {
			playStatus = PLAY_STATUS.STOPED;
			// A null result from the cache read closes the page with the program-error toast.
			byte[] buff = CacheFiles.readDecryptedFile(CacheFiles.getCacheFile(fileName));
			if (null == buff) {
				failWithMessage(R.string.massage_detail_alert_msg_program_error);
			} else {
				showProgressWithResId(R.string.massage_detail_alert_msg_downing);
				playStatus = PLAY_STATUS.STARTING;
				// The hash is taken over the bytes decoded into a String with the platform default
				// charset.
				String md5 = Md5Tools.md5(new String(buff));
				Logger.log("RECONN", "sendCommand:md5:" + md5 + ",name:" + fileName + ",len:" + buff.length);
				// Each new start gets the full retry budget back.
				md5RetriesLeft = maxMd5Retries;
				sendMd5Request(md5);
			}
		}
	}

	/**
	 * 停止按摩
	 */
	private void stopPlay() {
		switchText.setText(R.string.device_custom_start);
		// Stops only a started or playing program on a bound device outside a resume, so a
		// repeated stop sends no second command.
		if (null != device && recoverType != RECOVER_TYPE_RESUME && playStatus != PLAY_STATUS.STOPED) {
			playStatus = PLAY_STATUS.STOPED;
			progressBar.setState(getString(R.string.device_connectting_state_6));
			String cmd = ">osto" + "\r\n";
			device.replyWaitType = BaseBluetoothLeDevice.WAITREPLYTYPE.NONE;
			// Both timers are cancelled and the bar reset before the stop command goes out.
			if (null != playTimer) {
				playTimer.cancel();
			}
			cancelMd5Timer();
			progressBar.setProgressSync(0.0f);
			device.postBytes(cmd.getBytes());

			if (programId > 0) {
				User user = UserMgr.getCurrentUser(context);
				BehaviorCollection.getInstance(context).recordProgramEnd(user.userId, programId + "");
			}
		}
	}

	/**
	 * 停止按摩退出 停止按摩服务,退出Activity
	 */
	final void stopAndFinish() {
		// stopPlay may send nothing, for example while resuming, but the activity closes either
		// way.
		stopPlay();
		getActivity().finish();
	}

	
	/**
	 * 处理失败，提示用户，停止状态，退出页面
	 */
	final void failWithMessage(int msg) {
		dismissProgress();
		// Passing 0 closes the page without a toast.
		if (msg > 0)
			showToastById(msg);
		playStatus = PLAY_STATUS.STOPED;
		getActivity().finish();
	}

	/**
	 * 服务广播接收器
	 */
	private final BroadcastReceiver statusReceiver = new PlayStatusReceiver(this);

	/**
	 * 单线程任务队列
	 */
	final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * 连接设备
	 */
	final ServiceConnection serviceConnection = new PlayServiceConnection(this);


}
