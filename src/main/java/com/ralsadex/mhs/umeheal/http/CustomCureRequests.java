/*
 * Background HTTP workers for custom courses, the user level and saved strength settings, each
 * built on HttpRequestWorker. Each worker builds a parameter map from its request bean or from
 * varargs and calls HttpTools with a GET or a POST. On a 200 status with a body, it parses the
 * JSON with Gson into a response bean. Every worker returns a ResponseTask whose code is 200 on
 * success. The code is 201 for any other status, a missing body or any exception, including a
 * failed cast of its input.
 */
package com.ralsadex.mhs.umeheal.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.http.bean.GenicIdReq;
import com.ralsadex.mhs.phone.http.bean.GenicStringDataReq;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramDnResp;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpReq;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpResp;
import com.ralsadex.mhs.umeheal.http.bean.CustomStrengthDnResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCureRequests
{
	// 用户自定疗程下载URL
	public static final String CUSTOM_LIST_URL = "http://api.healthcare.example:80/1/cure/custom/list";

	// 用户自定疗程上传URL
	public static final String CUSTOM_URL = "http://api.healthcare.example:80/1/cure/custom";

	// 用户等级
	public static final String USER_LEVEL_URL = "http://api.healthcare.example:80/1/users/level";

	// 用户保存的强度URL
	public static final String USER_SETTING_URL = "http://api.healthcare.example:80/1/cure/usersetting";

	// 用户保存的强度上传URL
	public static final String USER_SETTING_SYNC_URL = "http://api.healthcare.example:80/1/cure/usersetting";

	/**
	 * 下载自定义疗程列表
	 * 
	 */
	public static class CustomProgramDownloadTask extends HttpRequestWorker
	{

		public CustomProgramDownloadTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				// The input must be a GenicIdReq; any other type throws ClassCastException, which
				// is caught below and gives 201.
				GenicIdReq data = (GenicIdReq) inArg;
				Map prms = new HashMap();
				// The id is sent in decimal as the updateTime query value, so an id of 1500 yields
				// updateTime=1500.
				prms.put("updateTime", "" + data.id);
				HttpResponse2 response = HttpTools.doGet(CUSTOM_LIST_URL, prms);
				// All three checks must pass before parsing; a null response, a non-200 status or
				// a null body falls through to 201, and a Gson parse error throws and also ends as
				// 201.
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					CustomProgramDnResp retData = gson.fromJson(new String(response.response), CustomProgramDnResp.class);
					task = new ResponseTask(200, retData);
				}
				else
				{
					task = new ResponseTask(201, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

	/**
	 * 上传自定义疗程
	 * 
	 * 
	 */
	public static class CustomProgramUploadTask extends HttpRequestWorker
	{

		public CustomProgramUploadTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				// A non-CustomProgramUpReq input throws here and ends as 201.
				CustomProgramUpReq data = (CustomProgramUpReq) inArg;
				Map prms = new HashMap();
				Gson gson = new Gson();
				// data.jsonData is serialized into one JSON string and posted as the single form
				// field jsonData.
				prms.put("jsonData", gson.toJson(data.jsonData));
				HttpResponse2 response = HttpTools.doPost(CUSTOM_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					// The same Gson instance that built the request parses the reply into
					// CustomProgramUpResp.
					CustomProgramUpResp retData = gson.fromJson(new String(response.response), CustomProgramUpResp.class);
					task = new ResponseTask(200, retData);
				}
				else
				{
					task = new ResponseTask(201, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

	/**
	 * 上传用户等级
	 * 
	 * 
	 */
	public static class UserLevelTask extends HttpRequestWorker
	{

		public UserLevelTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				// inArg is not read; the post always carries isConn=1 and level=1.
				Map prms = new HashMap();
				prms.put("isConn", "1");
				prms.put("level", "1");
				HttpResponse2 response = HttpTools.doPost(USER_LEVEL_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					// Success carries no payload, so the task holds null data even on 200.
					task = new ResponseTask(200, null);
				}
				else
				{
					task = new ResponseTask(201, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

	/**
	 * 下载保存的力度设定值
	 * 
	 * 
	 */
	public static class SettingDownloadTask extends HttpRequestWorker
	{
		public SettingDownloadTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				Map prms = new HashMap();
				GenicStringDataReq data = (GenicStringDataReq) inArg;
				// TextUtils.isEmpty treats null and an empty string alike, and in either case the
				// GET is sent with no parameters at all.
				if (!TextUtils.isEmpty(data.data))
				{
					prms.put("updateTime", data.data);
				}
				HttpResponse2 response = HttpTools.doGet(USER_SETTING_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					CustomStrengthDnResp retData = gson.fromJson(new String(response.response), CustomStrengthDnResp.class);
					task = new ResponseTask(200, retData);
				}
				else
				{
					task = new ResponseTask(201, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

	/**
	 * 上传保存的力度设定值
	 * 
	 * 
	 */
	public static class SettingUploadTask extends HttpRequestWorker
	{

		public SettingUploadTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			// This worker takes its input as varargs and builds the request in createTaskFromArgs;
			// this override yields no task.
			return null;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task = null;
			try
			{
				Gson gson = new Gson();
				Map prms = new HashMap();
				// inArgs[0] must be a List; any other type, or no argument at all, throws and ends
				// as 201.
				prms.put("jsonData", gson.toJson((List<UserStrength>) inArgs[0]));
				// This is the same address as USER_SETTING_URL, reached here by POST instead of
				// GET, and success needs a body even though none is parsed.
				HttpResponse2 response = HttpTools.doPost(USER_SETTING_SYNC_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					task = new ResponseTask(200, null);
				}
				else
				{
					task = new ResponseTask(201, null);
				}
			}
			catch (Exception e)
			{
				task = new ResponseTask(201, null);
			}
			return task;
		}
	}

}
