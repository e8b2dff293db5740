/*
 * Manages firmware updates for a Bluetooth LE device through one shared updater, which forModel
 * creates only for the "UTC001" model. attachDevice must run first: it links the updater to the
 * device callback and builds a main-looper handler, and later writes and updates need both.
 * Version queries go out through the device, and results reach registered listeners through that
 * handler. updateFromFile runs the subclass's doUpdate on a separate UpdateTask thread, while
 * state, progress and version notices are posted back to the handler.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.util.TaskHandler;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

public abstract class FirmwareUpdater {

	/**
	 * For any other model the current shared instance is returned unchanged, which may be null or
	 * an updater for a different model. A null model throws from equalsIgnoreCase.
	 */
	public static FirmwareUpdater forModel(String model) {
		if(model.equalsIgnoreCase("UTC001")){
			if(instance == null || !(instance instanceof Utc001FirmwareUpdater)){
				reset();
				synchronized(LOCK) {
					instance = new Utc001FirmwareUpdater();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Locks on the instance itself, not LOCK. Stopping it only raises the stop flag that a running
	 * update polls.
	 */
	public static void reset() {
		if(instance != null) {
			synchronized (instance) {
				instance.stop();
				instance = null;
			}
		}
	}
	
	public interface VersionListener {
		public void onResult(String versin);
	}
	
	public enum UPDATE_ERROR_CODE {
		UPGRADE_FAILED,
		DOWNLOAD_FAILED
	}
	
	public interface UpdateListener {
		public void onStart();
		public void onProgress(int percent);
		
		public void onError(UPDATE_ERROR_CODE errorCode);
		public void onFinish();
		public void onStop();
	}
	
	protected enum UPDATESTATE {
		NONE, STARTING, UPDATING, STOPING, STOPED, FINISHED, FAILED,
	}

	static Object LOCK = new Object();
	
	static FirmwareUpdater instance = null;

	protected BaseBluetoothLeDevice device = null;
	
	protected BaseBluetoothLeDevice.DeviceCallback deviceCallback = null;
	
	protected List<VersionListener> versionListeners = new ArrayList<VersionListener>();

	protected List<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
	
	protected TaskHandler handler = null;
	
	protected UPDATESTATE state = UPDATESTATE.NONE;
	
	protected boolean stopRequested = false;
	
	protected UPDATE_ERROR_CODE errorCode = UPDATE_ERROR_CODE.UPGRADE_FAILED;
	
	/**
	 * With a null device, deviceCallback keeps its earlier value. Each call builds a new handler,
	 * so later notices run on the main thread.
	 */
	public void attachDevice(BaseBluetoothLeDevice device) {
		this.device = device;
		if(this.device != null) {
			deviceCallback = this.device.getCallback();
		}
		if(deviceCallback != null) {
			deviceCallback.setFirmwareUpdater(this);
		}
		handler = new UpdaterHandler(this, this, Looper.getMainLooper());
	}
	
	/**
	 * Ends with reset(), which drops the shared instance, so the next forModel call builds a fresh
	 * updater.
	 */
	public void detach() {
		stopRequested = true;
		if(deviceCallback != null) {
			deviceCallback.setFirmwareUpdater((FirmwareUpdater)null);
			deviceCallback = null;
		}
		device = null;
		if(versionListeners != null) {
			versionListeners.clear();
		}
		if(updateListeners != null) {
			updateListeners.clear();
		}

		reset();
	}
	
	/**
	 * The query is sent before the listener is checked. A failed write, such as when no device is
	 * attached, leaves the listener unregistered. A null or already-added listener still triggers
	 * the query.
	 */
	public void addVersionListener(VersionListener listener) {
		try {
			byte[] query = getVersionQuery();
			write(query);
		}
		catch (Exception e) {
			return;
		}
		if(listener == null || versionListeners.contains(listener)) {
			return;
		}
		
		versionListeners.add(listener);
	}
	
	public abstract boolean handleReply(byte data[], BaseBluetoothLeDevice.WAITREPLYTYPE replyType);
	
	protected abstract byte[] getVersionQuery();
	
	/**
	 * A null or empty payload is skipped without error, but a missing device always throws.
	 */
	protected void write(byte[] data) throws InvalidObjectException {
		if(device == null) {
			throw new InvalidObjectException("must invoke assembleDevice(..) first");
		}
		
		if((data == null) || (data.length < 1)) {
			return;
		}
		
		device.postBytes(data);
	}

	protected void notifyVersion(String version) {
		handler.post(new VersionNotifier(this, version));
	}
	
	public void startUpdate(Context ctx, UpdateListener callback) throws InvalidObjectException {
		if(device == null) {
			throw new InvalidObjectException("must invoke assembleDevice(..) first");
		}
	}
	
	public void updateFromFile(String firmwareFile, UpdateListener callback) throws InvalidObjectException {
		if(device == null) {
			throw new InvalidObjectException("must invoke assembleDevice(..) first");
		}
		
		if(TextUtils.isEmpty(firmwareFile)) {
			throw new InvalidObjectException("firmwareFile is null");
		}

		if(callback != null && !updateListeners.contains(callback)) {
			synchronized (updateListeners) {
				updateListeners.add(callback);
			}
		}
		
		// A new thread starts only from an idle or ended state. stopRequested is cleared before
		// the thread starts so it cannot see an old stop. During STARTING, UPDATING or STOPING,
		// the caller only gets onStart and joins the running update.
		if(UPDATESTATE.NONE == state || UPDATESTATE.STOPED == state || UPDATESTATE.FINISHED == state || UPDATESTATE.FAILED == state) {
			Thread updateThread = new Thread(new UpdateTask(this, firmwareFile));
			stopRequested = false;
			setState(UPDATESTATE.STARTING);
			updateThread.start();
		}
		else if(callback != null) {
			callback.onStart();
		}
	}
	
	protected abstract boolean doUpdate(String firmwareFile) throws InvalidObjectException, InterruptedException;
	
	protected void setState(UPDATESTATE state) {
		this.state = state;
	}
	
	protected UPDATESTATE getState() {
		return state;
	}
	
	protected void postState(UPDATESTATE state, boolean clearListeners) {
		handler.post(new StateNotifier(this, state, clearListeners));
	}

	protected void postProgress(int percent) {
		handler.post(new ProgressDispatcher(this, percent));
	}

	protected void setErrorCode(UPDATE_ERROR_CODE errCode) {
		errorCode = errCode;
	}
	
	protected UPDATE_ERROR_CODE getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Only sets the flag and state; the update thread must poll isStopRequested to actually halt.
	 */
	public void stop() {
		stopRequested = true;
		setState(UPDATESTATE.STOPING);
	}
	
	protected boolean isStopRequested() {
		return stopRequested;
	}

	/**
	 * Forwards outgoing data straight to the subclass's handleReply along with the expected reply
	 * type.
	 */
	public boolean sendCommand(byte[] data, BaseBluetoothLeDevice.WAITREPLYTYPE waitReplyType) {
		return handleReply(data, waitReplyType);
	}
	
	protected abstract void onMessage(Message msg);
	
	public abstract String getFirmwarePath(Context ctx);
	
	
}
