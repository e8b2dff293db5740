/*
 * Handles the reply to the custom-program upload. It keeps the request that was sent, so the
 * result step knows which programs were uploaded and which were marked deleted.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpReq;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpResp;

class CustomProgramUpCallback implements DataResponseListener {
	final CustomProgramUpReq req;
	final CustomProgramUpgrade owner;
	
	CustomProgramUpCallback(CustomProgramUpgrade owner, CustomProgramUpReq req) {
		this.owner = owner;
		this.req = req;
	}

	@Override
	public void onDataResponse(int code, BaseHttpDSResp resp) {
		if (200 == code && null != resp) {
			CustomProgramUpResp respBean = (CustomProgramUpResp) resp;
			owner.applyUploadResult(respBean, req);
		} else {
			// On a failed upload the run ends here. Running is cleared, and the finished broadcast
			// still goes out if downloaded programs were saved earlier in this run.
			synchronized (owner.running) {
				owner.running = false;
				owner.sendFinishedIfPending();
			}
		}
	}
}
