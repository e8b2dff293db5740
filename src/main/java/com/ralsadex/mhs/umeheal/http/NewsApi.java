/*
 * Worker that fetches one page of health news with a GET carrying currentPage and pageSize, then
 * parses the JSON into NewsResp. When the reply fails, the code comes from
 * ErrorTools.getErrorCode, and exceptions give 201.
 */
package com.ralsadex.mhs.umeheal.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.umeheal.http.bean.NewsResp;

import java.util.HashMap;
import java.util.Map;

public class NewsApi
{
	private static final String NEWS_TOP_URL = "http://api.healthcare.example:80/1/consult/healthTop";

	/**
	 * 新闻列表的TASK
	 * 
	 * 
	 */
	public static class NewsListTask extends HttpRequestWorker
	{

		public NewsListTask(DataResponseListener listener, BaseHttpDSReq inArg)
		{
			super(listener, inArg);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			ResponseTask task = null;
			try
			{
				Map prms = new HashMap();
				// The input must be a GenicListDataReq; any other type throws and ends as 201.
				GenicListDataReq data = (GenicListDataReq) inArg;
				// Page values are sent as decimal strings, so page 2 of size 20 gives
				// currentPage=2 and pageSize=20.
				prms.put("currentPage", "" + data.currentPage);
				prms.put("pageSize", "" + data.pageSize);
				HttpResponse2 response = HttpTools.doGet(NEWS_TOP_URL, prms);
				// A 200 reply with an empty body counts as a failure and goes to ErrorTools rather
				// than to Gson.
				if (response != null && response.status == 200 && response.response != null && !TextUtils.isEmpty(new String(response.response)))
				{
					Gson gson = new Gson();
					NewsResp retData = gson.fromJson(new String(response.response), NewsResp.class);
					task = new ResponseTask(200, retData);
				}
				else
				{
					int errCode = ErrorTools.getErrorCode(response);
					task = new ResponseTask(errCode, null);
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
