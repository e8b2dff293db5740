/*
 * Worker that fetches the latest firmware version record with a parameterless GET and parses it
 * into FirmwareVersionResp. When the reply fails, the code comes from ErrorTools.getErrorCode, and
 * exceptions such as a Gson parse error give 201.
 */
package com.ralsadex.mhs.umeheal.http;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.umeheal.http.bean.FirmwareVersionResp;

import java.util.HashMap;
import java.util.Map;

public class FirmwareApi
{
	private static final String FIRMWARE_LATEST_URL = "http://api.healthcare.example:80/1/fireware/getLastests";

	public static class FirmwareLatestTask extends HttpRequestWorker
	{

		public FirmwareLatestTask(DataResponseListener listener, Object... inArgs)
		{
			super(listener, inArgs);
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq inArg)
		{
			// Input arrives as varargs, so this override yields no task; the request is made in
			// createTaskFromArgs.
			return null;
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] inArgs)
		{
			ResponseTask task;
			// The map stays empty and inArgs is not read, so every call sends the same request.
			Map<String, String> prms = new HashMap<String, String>();

			try
			{
				HttpResponse2 response = HttpTools.doGet(FIRMWARE_LATEST_URL, prms);
				if (response != null && response.status == 200 && response.response != null)
				{
					Gson gson = new Gson();
					FirmwareVersionResp ret = gson.fromJson(new String(response.response), FirmwareVersionResp.class);
					task = new ResponseTask(200, ret);
				}
				else
				{
					// This branch is also reached when response is null, in which case
					// getErrorCode receives null.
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
