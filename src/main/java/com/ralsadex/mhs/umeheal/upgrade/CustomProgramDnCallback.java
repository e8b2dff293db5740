/*
 * Handles the reply to the custom-program download. A 200 reply carrying programs hands them to
 * CustomProgramUpgrade to save. Any other reply moves straight on to the upload step through the
 * owner's handler.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramDnResp;

class CustomProgramDnCallback implements DataResponseListener {
	final CustomProgramUpgrade owner;
	
	CustomProgramDnCallback(CustomProgramUpgrade owner) {
		this.owner = owner;
	}

	@Override
	public void onDataResponse(int code, BaseHttpDSResp resp) {
		if (200 == code && null != resp) {
			CustomProgramDnResp respBean = (CustomProgramDnResp) resp;
			// An empty or missing program list is treated like a failed request and goes on to the
			// upload.
			if (null != respBean.cureCustoms && respBean.cureCustoms.size() > 0) {
				owner.saveDownloaded(respBean);
				return;
			}
		} 
		
		//no data, try upload programs
		owner.getHandler().sendEmptyMessage(CustomProgramUpgrade.MSG_UPLOAD_PROGRAMS);
	}
}
