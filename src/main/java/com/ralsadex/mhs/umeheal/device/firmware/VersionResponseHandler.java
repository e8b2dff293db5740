/*
 * Handles the server's firmware version list. On a 200 response with data, it marks today as
 * fetched and caches the list as JSON under the key firmware, which findNewerFirmware reads back.
 * The in-flight flag is cleared on every response, so a later fetchVersionInfo can retry.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.phone.localcache.LocalCacheStore;
import com.ralsadex.mhs.umeheal.http.bean.FirmwareVersionResp;

import java.util.Calendar;

final class VersionResponseHandler implements DataResponseListener {
	final SharedPreferences prefs;
	final Context ctx;
	
	VersionResponseHandler(SharedPreferences prefs, Context ctx) {
		this.prefs = prefs;
		this.ctx = ctx;
	}
	
	@Override
	public void onDataResponse(int what, BaseHttpDSResp data) {
		if(200 == what && data != null) {
			SharedPreferences.Editor editor = prefs.edit();
			// This date makes fetchVersionInfo skip further fetches until the day changes; a
			// failed response leaves it untouched, so the next call tries again.
			editor.putString(Utc001FirmwareUpdater.DATE_KEY, DateUtils.formatDate(Calendar.getInstance().getTime()));
			editor.commit();
			FirmwareVersionResp firmwares = (FirmwareVersionResp) data;
			Gson gson = new Gson();
			LocalCacheStore.getInstance(ctx.getApplicationContext()).putString("firmware", gson.toJson(firmwares));
		}
		
		Utc001FirmwareUpdater.fetchingVersion = false;
	}
}
