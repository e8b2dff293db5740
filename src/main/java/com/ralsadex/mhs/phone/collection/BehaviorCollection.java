/*
 * Collects user-behaviour events into a local store and uploads them as one JSON batch. Each
 * record method packs its extra fields into a small message class, serializes it with Gson and
 * hands tag, action and JSON text to the Recorder. uploadRecords reverses this by action, turning
 * each stored message back into a flat string map, wraps all entries with device and app info and
 * posts them. startUpload runs query, upload and clear on a new thread, so records are cleared
 * only after the server confirms.
 */
package com.ralsadex.mhs.phone.collection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.collection.CollectionKeys.ActionNames;
import com.ralsadex.mhs.phone.collection.CollectionKeys.EventNames;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BehaviorCollection {
	static int maxRecords = 200;
	static int flushIntervalSec = 30;
	/**
	 * Compared with the failure count only after an upload fails; reaching it changes just the log
	 * line, and the records are still kept.
	 */
	static int maxRetries = 3;
	private static BehaviorCollection instance = null;
	private Context context;
	private String statisticUrl = "http://api.statistics.example:80/1/client/statistic/";
	private String statusUrl = "http://api.statistics.example:80/1/client/statistic/status/";
	
	Recorder recorder = null;
	private BehaviorCollection(Context context) {
		this.context = context;
		// A single Recorder backs every record and upload call of the singleton.
		recorder = new Recorder(context);
	}

	/**
	 * The first caller's context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public synchronized static BehaviorCollection getInstance(Context context) {
		if (instance == null) {
			instance = new BehaviorCollection(context);
		}
		return instance;
	}
	
	/**
	 * Stores only the view id and action; the message column is null, so uploadRecords has no
	 * payload to unpack for these entries.
	 */
	public void recordEvent(String viewId, String action, String extra) {
		recorder.record(viewId, action, null);
	}
  
	public void recordSearch(String viewName, String searchMsg) {
		// The search text is stored raw, not as JSON; uploadRecords puts it under the key keyword.
		recorder.record(viewName, ActionNames.search, searchMsg);
	}

	public void recordAppQuit() {
		// appQuit is the same "quit" string as pageQuit, so stored app-quit records differ from
		// page quits only by their tag.
		recorder.record(EventNames.app, ActionNames.appQuit, null);
	}

	private static class ShareMsg implements Serializable {
		private static final long serialVersionUID = 697550945285199094L;
		public String media;
		public String contentType;
		public String contentId;
		public String name;
	}

	public void recordShare(String viewName, String media,
			String contentType, String contentId, String name) {
		// The fields round-trip: serialized here, parsed back into ShareMsg by uploadRecords and
		// flattened into four data entries.
		ShareMsg m = new ShareMsg();
		m.media = media;
		m.contentType = contentType;
		m.contentId = contentId;
		m.name = name;
		Gson gson = new Gson();
		String s = gson.toJson(m);
		
		recorder.record(viewName, ActionNames.share, s);
	}

	private static class DeviceMsg implements Serializable {
		private static final long serialVersionUID = 697550945285199089L;
		public long userId;
		public String vid;
		public String pid;
		public String sn;
		public String name;
		public String msg;
	}

	//记录设备信息**3****
	public void recordDevice(long userId, String vid, String pid, String sn, String name, String msg){
		// userId is written as a JSON number; the upload turns it into decimal text.
		DeviceMsg m = new DeviceMsg();
		m.userId = userId;
		m.vid = vid;
		m.pid = pid;
		m.sn = sn;
		m.name = name;
		m.msg = msg;

		Gson gson = new Gson();
		String s = gson.toJson(m);
		recorder.record(EventNames.userDevice,ActionNames.umsLogDevice,s);
		
	}

	private static class ProgramMsg implements Serializable{
		private static final long serialVersionUID = 697550945285199099L;
		public long userId;
		public String pid;
	}
	//记录项目信息**4****
	public void recordProgramEntry(long userId, String pid){
		// Entry, begin and end all use ProgramMsg and differ only in action; upload maps all three
		// to the same userId and pid pair.
		ProgramMsg m = new ProgramMsg();
		m.userId = userId;
		m.pid = pid;
		Gson gson = new Gson();
		String s = gson.toJson(m);
		recorder.record(EventNames.userProgram,ActionNames.umsLogProgram,s);
	}

	//开始播放项目
	public void recordProgramBegin(long userId, String pid){
		ProgramMsg m = new ProgramMsg();
		m.userId = userId;
		m.pid = pid;
		Gson gson = new Gson();
		String s = gson.toJson(m);
		recorder.record(EventNames.userProgram,ActionNames.umsLogProgramBegin,s);
	}

	//结束播放项目
	public void recordProgramEnd(long userId, String pid){
		ProgramMsg m = new ProgramMsg();
		m.userId = userId;
		m.pid = pid;
		Gson gson = new Gson();
		String s = gson.toJson(m);
		recorder.record(EventNames.userProgram,ActionNames.umsLogProgramEnd,s);
	}

	private static class ProgramMD5 implements Serializable{
		long userId;
		String pid;
		String model;
		String phoneNo;
		int count;
	}
	//项目下载量统计
	public void recordProgramDownload(long userId, String pid,int count,String model,String phoneNo){
		// These fields are package-private, yet Gson serializes all non-transient fields through
		// reflection, so they are still written.
		ProgramMD5 m = new ProgramMD5();
		m.userId = userId;
		m.pid = pid;
		m.count = count;
		m.phoneNo = phoneNo;
		m.model = model;

		Gson gson = new Gson();
		String s = gson.toJson(m);
		recorder.record(EventNames.userProgram,ActionNames.umsLogProgramDownload,s);
	}

	private static class CureRecord{
		long timestamp;
		String name; // cureNo
		int count; // duration
	}

	//记录离线模式使用频率
	public void recordProgramOffline(long userId, String pid,int count){
		// The fields are reused under other names: timestamp holds the user id, name the pid,
		// count the count; e.g. recordProgramOffline(42, "P1", 5) uploads data userId "42", cureNo
		// "P1", duration "5".
		CureRecord c = new CureRecord();
		c.timestamp = userId;
		c.name = pid;
		c.count = count;

		Gson gson = new Gson();
		String s = gson.toJson(c);
		recorder.record(EventNames.userProgram,ActionNames.umsLogProgramOffline,s);
	}

	private static class UploadFrame implements Serializable {
		private static final long serialVersionUID = -831195600394866514L;
		public static class MSG implements Serializable {
			private static final long serialVersionUID = 3141709127785351547L;
			public Long localDbId;
			public Long occurTime;
			public String viewId;
			public String actionId;
			public Map<String, String> data;
		}
		
		public String clientId;
		public String appInfo;
		public String deviceOsInfo;
		/**
		 * Gson uses field names as JSON keys, so renaming logEntites or any field here changes the
		 * uploaded payload.
		 */
		public MSG[] logEntites;
	}
	
	/**
	 * Fills the frame header once per batch: app version, a client id and the OS release.
	 */
	private void fillFrameInfo(UploadFrame frame) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Used when the package lookup fails and info stays null.
		String appVersion = "1.0";
		if (info != null) {
			appVersion = info.versionName;
		}
		// When ANDROID_ID is null or empty the id falls back to Build.ID, which every device on
		// the same build shares.
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(androidId)) {
			frame.clientId = androidId;
		} else {
			frame.clientId = Build.ID;
		}
		frame.appInfo = appVersion;
		frame.deviceOsInfo = Build.VERSION.RELEASE;
	}
	final boolean isUploadAllowed() {
		return true;
	}
	/**
	 * Builds one frame for all records; any exception, from a null action, unparsable message JSON
	 * or the network call, is caught and returns false for the whole batch.
	 */
	public boolean uploadRecords(List<Recorder.Record> records) {
		try{
			Gson gson = new Gson();
			UploadFrame frame = new UploadFrame();
			fillFrameInfo(frame);
			
			// One entry per record, in the same order as the list.
			frame.logEntites = new UploadFrame.MSG[records.size()];
			for(int i = 0; i < records.size(); i++) {
				frame.logEntites[i] = new UploadFrame.MSG();
				frame.logEntites[i].localDbId = records.get(i).id;
				frame.logEntites[i].occurTime = records.get(i).timestamp;
				frame.logEntites[i].viewId = records.get(i).tag;
				frame.logEntites[i].actionId = records.get(i).action;
				
				// The first two checks call equals on the stored action, so a record with a null
				// action throws here and fails the batch.
				if(frame.logEntites[i].actionId.equals(CollectionKeys.ActionNames.search)) {
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("keyword", records.get(i).msg);
				} else if(frame.logEntites[i].actionId.equals(CollectionKeys.ActionNames.share)) {
					// A message that is not valid JSON makes fromJson throw; a null message makes
					// it return null, and share.media then throws.
					ShareMsg share = gson.fromJson(records.get(i).msg, ShareMsg.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("media", share.media);
					frame.logEntites[i].data.put("contentType", share.contentType);
					frame.logEntites[i].data.put("contentId", share.contentId);
					frame.logEntites[i].data.put("name", share.name);
				} else if(frame.logEntites[i].actionId.equals(ActionNames.umsLogDevice)) {
					DeviceMsg msg = gson.fromJson(records.get(i).msg, DeviceMsg.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					// The data map holds only strings, so numeric fields are concatenated into
					// decimal text.
					frame.logEntites[i].data.put("userId",""+msg.userId);
					frame.logEntites[i].data.put("vid",msg.vid);
					frame.logEntites[i].data.put("pid",msg.pid);
					frame.logEntites[i].data.put("sn",msg.sn);
					frame.logEntites[i].data.put("name",msg.name);
					frame.logEntites[i].data.put("msg",msg.msg);
				} else if(frame.logEntites[i].actionId.equals(ActionNames.umsLogProgram)) {
					ProgramMsg msg = gson.fromJson(records.get(i).msg, ProgramMsg.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("userId",""+msg.userId);
					frame.logEntites[i].data.put("pid",msg.pid);
				} else if(frame.logEntites[i].actionId.equals(ActionNames.umsLogProgramBegin)) {
					ProgramMsg msg = gson.fromJson(records.get(i).msg, ProgramMsg.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("userId",""+msg.userId);
					frame.logEntites[i].data.put("pid",msg.pid);
				} else if(frame.logEntites[i].actionId.equals(ActionNames.umsLogProgramEnd)) {
					ProgramMsg msg = gson.fromJson(records.get(i).msg, ProgramMsg.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("userId",""+msg.userId);
					frame.logEntites[i].data.put("pid",msg.pid);
				}
				else if(ActionNames.umsLogProgramOffline.equals(frame.logEntites[i].actionId)) {
					CureRecord msg = gson.fromJson(records.get(i).msg, CureRecord.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("userId",""+msg.timestamp);
					frame.logEntites[i].data.put("cureNo",msg.name);
					frame.logEntites[i].data.put("duration",""+msg.count);
				}
				else if(ActionNames.umsLogProgramDownload.equals(frame.logEntites[i].actionId)) {
					ProgramMD5 msg = gson.fromJson(records.get(i).msg, ProgramMD5.class);
					frame.logEntites[i].data = new HashMap<String, String>();
					frame.logEntites[i].data.put("userId",""+msg.userId);
					frame.logEntites[i].data.put("pid",msg.pid);
					frame.logEntites[i].data.put("model",msg.model);
					frame.logEntites[i].data.put("count",""+msg.count);
					frame.logEntites[i].data.put("phoneNo",msg.phoneNo);
				}
				else {
					// Actions with no branch, such as page entry and quit, upload with no data
					// map; Gson leaves null fields out by default.
					frame.logEntites[i].data = null;
				}
			}
			
			String entity = gson.toJson(frame);
			// Writes the full JSON payload to the log before sending.
			Logger.log("--", entity);
			
			HashMap<String, String> params = new HashMap<String, String>();
			// The whole frame goes as a single form parameter whose value is the JSON text.
			params.put("logData", entity);
			HttpResponse2 resp = HttpTools.postRetry(
					statisticUrl, params);
			// Success needs both status 200 and a body of exactly "true"; any other answer counts
			// as failure and keeps the records.
			if (resp.statusCode == 200
					&& new String(resp.body).equals("true")) {
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Runs off the main thread because Android forbids network calls there.
	 */
	private Runnable uploadTask = new Runnable() {
		@Override 
		public void run() {
			List<Recorder.Record> records = recorder.queryRecords();
			boolean result = uploadRecords(records);
			if(result) {
				// Records are cleared only after a confirmed upload; after a failure they stay for
				// a later startUpload.
				recorder.clearRecords();
				Log.d("--", "bcuploadsucc");
			} else {
				// The failure count lives in the Recorder; hitting maxRetries (3) only changes the
				// log message.
				int cnt = recorder.incFailureCount();
				if(cnt >= maxRetries) {
					Log.d("--", "bcretrytimes");
				} else {
					Log.d("--", "bcuplodfail " + cnt);
				}
			}
		}
	};
	/**
	 * Returns at once; the outcome shows only in the log and the Recorder's state.
	 */
	public void startUpload() {
		Thread t = new Thread(uploadTask);
		t.start();
	}
}
