/*
 * Entry point that wraps each request in the matching worker from CustomCureRequests and hands it
 * to the inherited execute, with the listener given to the worker for its result.
 */
package com.ralsadex.mhs.umeheal.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicStringDataReq;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpReq;

import java.util.List;

public class CustomCureService extends AsyncExecutor
{

	public CustomCureService()
	{
	}

	/**
	 * 获取自定义疗程列表
	 */
	public void fetchCustomProgramList(long userLevel, DataResponseListener listener)
	{
		// userLevel becomes the GenicIdReq id, which the download worker sends as the updateTime
		// parameter.
		execute(new CustomCureRequests.CustomProgramDownloadTask(listener, new GenicIdReq(userLevel)));
	}

	/**
	 * 上传自定义疗程列表
	 */
	public void uploadCustomProgram(CustomProgramUpReq data, DataResponseListener listener)
	{
		execute(new CustomCureRequests.CustomProgramUploadTask(listener, data));
	}

	/**
	 * 上传用户的等级
	 */
	public void fetchUserLevel(DataResponseListener listener)
	{
		// The empty GenicIdReq only fills the constructor argument; UserLevelTask never reads it.
		execute(new CustomCureRequests.UserLevelTask(listener, new GenicIdReq()));
	}

	/**
	 * 获取用户的设定强度
	 * @param time 最后时间
	 */
	public void fetchUserSettings(GenicStringDataReq time, DataResponseListener listener)
	{
		execute(new CustomCureRequests.SettingDownloadTask(listener, time));
	}

	/**
	 * 上传用户设定强度
	 */
	public void uploadUserSettings(List<UserStrength> data, DataResponseListener listener)
	{
		// The list travels as the first vararg, matching the cast in
		// SettingUploadTask.createTaskFromArgs.
		execute(new CustomCureRequests.SettingUploadTask(listener, data));
	}
}
