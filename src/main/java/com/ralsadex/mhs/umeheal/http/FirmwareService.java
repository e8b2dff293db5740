/*
 * Service that starts a FirmwareLatestTask through the inherited execute, passing only the
 * listener.
 */
package com.ralsadex.mhs.umeheal.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;

public class FirmwareService extends AsyncExecutor
{

	public FirmwareService()
	{

	}

	/**
	 * 取得最新的版本
	 */
	public void fetchFirmwareVersion(DataResponseListener listener)
	{
		execute(new FirmwareApi.FirmwareLatestTask(listener));
	}
	
}
