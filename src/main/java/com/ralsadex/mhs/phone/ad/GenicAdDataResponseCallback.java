/*
 * Applies the result of an ad data request to a GenicADViewer. On status 200 it replaces the
 * viewer's ads and calls stopSwitchTimer and applyAdData. It then saves the fetch time and data to
 * the given preferences and finally calls updateSwitching. Any other status leaves the ads as they
 * were, and the requesting flag is cleared in every case.
 */
package com.ralsadex.mhs.phone.ad;

import android.content.SharedPreferences;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.http.bean.ad.ADDatasResp;

import java.util.Calendar;

/** 数据接口监听 实现类 */
class GenicAdDataResponseCallback implements DataResponseListener {

	final GenicADViewer viewer;
	final SharedPreferences prefs;
	
	GenicAdDataResponseCallback(GenicADViewer ad, SharedPreferences pf) {
		viewer = ad;
		prefs = pf;
	}

	@Override
	public void onDataResponse(int status, BaseHttpDSResp resp) {
		if(status==200){
			if(resp!=null){
				viewer.adDatas = (ADDatasResp)resp;
			} else {
				viewer.adDatas = null;
			}
			viewer.stopSwitchTimer();
			viewer.applyAdData();
			
			SharedPreferences.Editor editor = prefs.edit();
            long cTime = Calendar.getInstance().getTimeInMillis();
            // Written only on success, so a failed request does not reset the staleness clock.
            editor.putLong("update_time", cTime);
            if(viewer.adDatas != null){
            	editor.putString("update_data", viewer.adDatas.toString()); //如果已经存在，直接覆盖上一条数据即可。 
            }else{ 
            	// A null response also drops the previously cached data instead of leaving the old
            	// entry.
            	editor.remove("update_data");
            }
            editor.commit();
            viewer.updateSwitching();
		}
		viewer.requesting = false;
	}
}
