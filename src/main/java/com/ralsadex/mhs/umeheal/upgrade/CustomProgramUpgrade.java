/*
 * Syncs the user's custom programs both ways, as a singleton BaseSyncTask. performSync fetches
 * programs newer than the latest stored update time. CustomProgramDnCallback saves any returned
 * programs on a worker thread, then posts MSG_UPLOAD_PROGRAMS, which processMessage turns into
 * uploadPrograms. The upload sends the unsynced programs, and CustomProgramUpResultRunnable writes
 * server ids back, deletes programs marked deleted and closes the DAO. Ending a run means clearing
 * running, with the finished broadcast sent only when the run saved downloaded programs.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.HealthApplication;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.UmehealApplication;
import com.ralsadex.mhs.umeheal.db.CustomDao;
import com.ralsadex.mhs.umeheal.device.ui.CustomBean;
import com.ralsadex.mhs.umeheal.device.ui.CustomItemBean;
import com.ralsadex.mhs.umeheal.http.CustomCureService;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramDnResp;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpReq;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpResp;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

import java.util.ArrayList;
import java.util.List;

public class CustomProgramUpgrade extends BaseSyncTask {

	/**
	 * One above SYNC_MESSAGE, so the upload case never collides with the base class's sync case in
	 * the shared handler.
	 */
	final static int MSG_UPLOAD_PROGRAMS = SYNC_MESSAGE + 1;
	/**
	 * Only a suffix: it is qualified with ActionNames.qualifyAction before sending, so receivers
	 * must register for the qualified form.
	 */
	public static final String ACTION_CUSTOM_PROGRAM_FINISHED = ".custom.program.upgrade.FINISHED";
	
	private CustomCureService httpClient = null;
	/**
	 * Package-visible so the save and result runnables can use it. It is created lazily in
	 * performSync, then closed and set to null by CustomProgramUpResultRunnable after a successful
	 * upload.
	 */
	CustomDao customProgramDb = null;
	private static CustomProgramUpgrade instance = null;
	private BroadcastReceiver receiver2 = null;
	
	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized CustomProgramUpgrade getInstance() {
		if (null == instance) {
			instance = new CustomProgramUpgrade();
		}
		return instance;
	}

	/**
	 * Follows the login and data-changed broadcasts, so a login change syncs the custom programs.
	 */
	public void prepare() {
		registerReceivers(context);
	}

	@Override
	protected void performSync() {
		// Both helpers are created on first use. The DAO is created again here after the result
		// runnable has closed and nulled it.
		if (null == httpClient) {
			httpClient = new CustomCureService();
		}
		if (null == customProgramDb) {
			customProgramDb = new CustomDao(UmehealApplication.getAppContext());
		}
		
		downloadPrograms();
	}

	/**
	 * download custom program from server.
	 */
	private void downloadPrograms() {
		User user = UserMgr.getCurrentUser();
		// Without a login the run ends before any request, and running is cleared so a later
		// trigger can sync.
		if (!UserLoginProxy.checkLoginWithPrompt(HealthApplication.getAppContext(), false)) {
			synchronized(running) {
				running = false;
			} 
			return;
		}
		
		// The latest update time stored for this user is sent as the starting point of the fetch.
		long latestUpdateTime = customProgramDb.getLatestUpdateTime(user.userId);
		httpClient.fetchCustomProgramList(latestUpdateTime, new CustomProgramDnCallback(this));
	}
	
	void saveDownloaded(CustomProgramDnResp resp) {
		//save to database
		new Thread(new CustomProgramSaveRunnable(this, resp)).start();
	}
	
	/**
	 * The server id goes to servId and the server's deleted value becomes the local state; the
	 * local id is not set here. The server's update time is used as both create time and update
	 * time.
	 */
	CustomBean toCustomBean(CustomProgramDnResp.CustomProgram program) {
		CustomBean bean = new CustomBean();
		bean.servId = program.id;
		bean.userId = program.userId;
		bean.isSync = true; //not modified after upgrade
		bean.createTime = program.updateTime;
		bean.updateTime = program.updateTime;
		bean.name = program.name;
		bean.state = program.deleted;
		bean.items = toItemBeans(program.items);
		
		return bean;
	}

	private List<CustomItemBean> toItemBeans(List<CustomProgramDnResp.ProgramItem> items) {
		// Returns null rather than an empty list when there are no items, so a bean's items may be
		// null.
		if (null == items || items.size() < 1) {
			return null;
		}
		
		List<CustomItemBean> beans = new ArrayList<CustomItemBean>();
		for (CustomProgramDnResp.ProgramItem item : items) {
			CustomItemBean bean = new CustomItemBean();
			bean.servId = item.id;
			bean.state = item.deleted;
			bean.strength = item.strength;
			bean.duration = item.duration;
			bean.skillUuid = item.skillUuid;
			beans.add(bean);
		}
		
		return beans;
	}

	/**
	 * upload modified custom program to server.
	 */
	private void uploadPrograms() {
		User user = UserMgr.getCurrentUser();
		
		if (!UserLoginProxy.checkLoginWithPrompt(HealthApplication.getAppContext(), false)) {
			synchronized(running) {
				running = false;
			}
			return;
		}
		
		// With nothing unsynced, the run ends here, with the finish broadcast if programs were saved.
		List<CustomBean> programs = customProgramDb.listUnsynced(user.userId);
		if (null == programs || programs.size() < 1) {
			synchronized(running){
				running = false;
				sendFinishedIfPending();
			}
			return;
		}
		
		// One request carries every program returned by listUnsynced. The same request object goes
		// to the callback, so the result step can act on exactly what was sent.
		CustomProgramUpReq reqBean = new CustomProgramUpReq();
		reqBean.jsonData = new ArrayList<CustomProgramUpReq.CustomProgram>();
		for (CustomBean program : programs) {
			reqBean.jsonData.add(toUploadProgram(program));
		}
		
		httpClient.uploadCustomProgram(reqBean, new CustomProgramUpCallback(this, reqBean));
	}

	/**
	 * Sends ACTION_CUSTOM_PROGRAM_FINISHED when this run saved downloaded programs.
	 */
	void sendFinishedIfPending() {
		// Each caller here holds the running lock. pending stays set until the next executeTask
		// resets it.
		if (pending) {
			Intent intent = new Intent(ActionNames.qualifyAction(UmehealApplication.getAppContext(), ACTION_CUSTOM_PROGRAM_FINISHED));
			LocalBroadcastManager.getInstance(UmehealApplication.getAppContext()).sendBroadcast(intent);
		}
	}

	void applyUploadResult(CustomProgramUpResp resp, CustomProgramUpReq reqBean) {
		//update database
		new Thread(new CustomProgramUpResultRunnable(this, resp, reqBean)).start();
	}
	
	/**
	 * The local id is sent as clientId and the stored server id as id, so the result step can
	 * match the server reply back by clientId.
	 */
	private CustomProgramUpReq.CustomProgram toUploadProgram(CustomBean bean) {
		CustomProgramUpReq.CustomProgram reqProgram = new CustomProgramUpReq.CustomProgram();
		reqProgram.name = bean.name;
		reqProgram.id = bean.servId;
		reqProgram.clientId = bean.id;
		reqProgram.deleted = bean.state;
		reqProgram.items = toUploadItems(bean.items);
		
		return reqProgram;
	}

	/**
	 * Like toItemBeans, returns null when there are no items; the result step checks for null
	 * before walking the items.
	 */
	private List<CustomProgramUpReq.ProgramItem> toUploadItems(List<CustomItemBean> items) {
		if (null == items || items.size() < 1) {
			return null;
		}
		
		List<CustomProgramUpReq.ProgramItem> reqItems = new ArrayList<CustomProgramUpReq.ProgramItem>();
		for (CustomItemBean item : items) {
			CustomProgramUpReq.ProgramItem reqItem = new CustomProgramUpReq.ProgramItem();
			reqItem.clientId = item.id;
			reqItem.id = item.servId;
			reqItem.duration = item.duration;
			reqItem.skillUuid = item.skillUuid;
			reqItem.strength = item.strength;
			reqItem.deleted = item.state;
			
			reqItems.add(reqItem);
		}
		
		return reqItems;
	}
	
	@Override
	protected void processMessage(Message msg) {
		switch (msg.what) {
		// Posted by the download callback when there is no data, or by the save runnable after
		// saving.
		case MSG_UPLOAD_PROGRAMS:
			uploadPrograms();
			break;
		}
		
		// Falls through to the base class so SYNC_MESSAGE still triggers a new execute.
		super.processMessage(msg);
	}

}
