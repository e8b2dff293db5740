/*
 * Receives the result of an ad data request started by BaseAdFragment.fetchAdsIfStale and pushes
 * it into that fragment. On status 200 it replaces the fragment's ads, stops rotation and
 * reapplies the data. It then writes the fetch time and data to the fragment's preferences and
 * restarts rotation if there is more than one ad. Any other status leaves the ads untouched.
 */
package com.ralsadex.mhs.phone.ad;

import android.content.SharedPreferences;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.http.bean.ad.ADDatasResp;

import java.util.Calendar;

/** 数据接口监听 实现类 */
class AdDataResponseCallback implements DataResponseListener {

	final BaseAdFragment owner;
	final SharedPreferences prefs;
	
	AdDataResponseCallback(BaseAdFragment ad, SharedPreferences pf) {
		owner = ad;
		prefs = pf;
	}

	@Override
	public void onDataResponse(int status, BaseHttpDSResp resp) {
		// Other statuses skip the update_time write, so staleness is still measured from the last
		// successful fetch.
		if(status==200){
			if(resp!=null){
				owner.adDatas = (ADDatasResp)resp;
			} else {
				owner.adDatas = null;
			}
			// Stopping before applyAdData lets updateSwitching below create a fresh handler that
			// uses the new switchInterval.
			owner.stopSwitchTimer();
			owner.applyAdData();
			
			SharedPreferences.Editor editor = prefs.edit();
            long cTime = Calendar.getInstance().getTimeInMillis();
            editor.putLong("update_time", cTime);
            if(owner.adDatas != null){
            	editor.putString("update_data", owner.adDatas.toString()); //如果已经存在，直接覆盖上一条数据即可。 
            }else{ 
            	editor.remove("update_data");
            }
            editor.commit();
            owner.updateSwitching();
		}
		// Cleared on every outcome so that fetchAdsIfStale can issue another request.
		owner.requesting = false;
	}
}
