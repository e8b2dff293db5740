/*
 * Three loaders each post form parameters to a fixed consult or forum endpoint through
 * HttpTools.postWithRetry and turn the reply into a ResponseTask. Positional arguments come from
 * the worker's varargs constructor and are read back as args in createTaskFromArgs. A status 200
 * reply with a non-empty body is parsed by Gson into a response bean and returned with code 200.
 * Any other outcome, including a thrown exception, gives code 201 with a null payload.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.TokenResult;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.phone.http.bean.main.ExpertGuidesResp;
import com.ralsadex.mhs.phone.http.bean.main.HotTopicsResp;
import com.ralsadex.mhs.phone.http.bean.main.QuickConsuResp;

import java.util.HashMap;
import java.util.Map;

/**
 * consult service urls.
 */
public class ConsultUrls {

	private static final String REPLY_TIME_URL = "http://api.healthservice.example:80/1/consult/reply_time";
	private static final String CATEGORY_URL = "http://api.healthservice.example:80/1/consult/category";
	private static final String HOT_TOPIC_URL = "http://api.healthservice.example:80/1/forum/thread/hot_topic";
	
	/**
	 * Quick consult data loader.
	 */
	public static class QuickConsultLoader extends HttpRequestWorker {

		/**
		 * postData is handed straight to HttpRequestWorker; this loader reads none of it.
		 */
		public QuickConsultLoader(DataResponseListener listener,
				Object... postData) {
			super(listener, postData);
		}

		/**
		 * Returns null for the request-bean path; this loader builds its request only in
		 * createTaskFromArgs.
		 */
		@Override
		protected ResponseTask createTask(BaseHttpDSReq data) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] args) {
			try {
				// The map stays empty, so the reply-time request carries no parameters.
				Map<String, String> params = new HashMap<String, String>();
				TokenResult result = HttpTools.postWithRetry(REPLY_TIME_URL, params);
				if (result != null && result.statusCode == 200) {
					// new String(byte[]) decodes with the platform default charset; a null data
					// array throws here and lands in the catch, giving 201.
					if (!TextUtils.isEmpty(new String(result.data))) {
						String json = new String(result.data);
						QuickConsuResp resp = new Gson().fromJson(json, QuickConsuResp.class);
						return new ResponseTask(200, resp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached for a null result, a non-200 status, an empty body or any caught exception;
			// 201 matches NewsService.ResultCodes.STATUS_EMPTY.
			return new ResponseTask(201, null);
		}
		
	}
	
	/**
	 * Expert guides data loader
	 */
	public static class ExpertGuidesLoader extends HttpRequestWorker{

		/**
		 * postData must hold an Integer category id first and a String send time second, matching
		 * the casts below.
		 */
		public ExpertGuidesLoader(DataResponseListener listener,
				Object... postData) {
			super(listener, postData);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq data) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] args) {
			try {
				// A missing or non-Integer first argument throws here and is caught, so the loader
				// returns 201 rather than failing.
				int categoryId = (Integer)args[0];
				String sendTime = (String)args[1];
				Map<String, String> params = new HashMap<String, String>();
				// Concatenating with an empty string gives the decimal text, so a category id of 5
				// is sent as "5".
				params.put("categoryId", "" + categoryId);
				// sendTime is sent only when non-empty; a null or empty value leaves the parameter
				// out entirely.
				if (!TextUtils.isEmpty(sendTime)) {
					params.put("sendTime", "" + sendTime);
				}
				TokenResult result = HttpTools.postWithRetry(CATEGORY_URL, params);
				if (result != null && result.statusCode == 200) {
					if (!TextUtils.isEmpty(new String(result.data))) {
						String json = new String(result.data);
						ExpertGuidesResp resp = new Gson().fromJson(json, ExpertGuidesResp.class);
						return new ResponseTask(200, resp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new ResponseTask(201, null);
		}
		
	}
	
	public static class HotTopicsLoader extends HttpRequestWorker{

		/**
		 * postData must hold an Integer sex value first and a String send time second.
		 */
		public HotTopicsLoader(DataResponseListener listener,
				Object... postData) {
			super(listener, postData);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq data) {
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] args) {
			try {
				// Unboxing a null first argument throws NullPointerException, which the catch
				// turns into code 201.
				int sex = (Integer)args[0];
				String sendTime = (String)args[1];
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("sex", ""+sex);
				// As with category requests, an empty or null sendTime is left out of the
				// parameters.
				if (!TextUtils.isEmpty(sendTime)) {
					params.put("sendTime", "" + sendTime);
				}
				
				TokenResult result = HttpTools.postWithRetry(HOT_TOPIC_URL, params);
				if (result != null && result.statusCode == 200) {
					if (!TextUtils.isEmpty(new String(result.data))) {
						String json = new String(result.data);
						HotTopicsResp resp = new Gson().fromJson(json, HotTopicsResp.class);
						return new ResponseTask(200, resp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return new ResponseTask(201, null);
		}
		
	}
	
}
