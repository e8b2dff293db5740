/*
 * Converts the downloaded programs to CustomBean objects and stores them with one saveAll call on
 * a worker thread. It then asks the owner's handler to start the upload step.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.umeheal.device.ui.CustomBean;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramDnResp;

import java.util.ArrayList;
import java.util.List;

class CustomProgramSaveRunnable implements Runnable {
	final CustomProgramUpgrade owner;
	final CustomProgramDnResp resp;
	
	CustomProgramSaveRunnable(CustomProgramUpgrade owner, CustomProgramDnResp resp) {
		this.owner = owner;
		this.resp = resp;
	}

	@Override
	public void run() {
		List<CustomBean> programList = new ArrayList<CustomBean>();
		for (CustomProgramDnResp.CustomProgram program : resp.cureCustoms) {
			CustomBean bean = owner.toCustomBean(program);
			programList.add(bean);
		}
		owner.customProgramDb.saveAll(programList);
		// Marks that this run saved downloaded data, so whichever path ends the run sends the
		// finished broadcast.
		owner.pending = true;
		owner.getHandler().sendEmptyMessage(CustomProgramUpgrade.MSG_UPLOAD_PROGRAMS);
	}
}
