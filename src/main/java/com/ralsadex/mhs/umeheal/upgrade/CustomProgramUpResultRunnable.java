package com.ralsadex.mhs.umeheal.upgrade;

import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpReq;
import com.ralsadex.mhs.umeheal.http.bean.CustomProgramUpResp;

/**
 * Applies an upload result to the local database on a background thread and ends the sync run.
 */
class CustomProgramUpResultRunnable implements Runnable {
	final CustomProgramUpgrade owner;
	final CustomProgramUpResp resp;
	final CustomProgramUpReq req;
	
	CustomProgramUpResultRunnable(CustomProgramUpgrade owner, CustomProgramUpResp resp, CustomProgramUpReq req) {
		this.owner = owner;
		this.resp = resp;
		this.req = req;
	}

	@Override
	public void run() {
		// All updates and deletes below share one batch (the InBatch methods need batchBegin).
		owner.customProgramDb.batchBegin();
		
		//update server id and update time
		if (null != resp && null != resp.datas) {
			for (CustomProgramUpResp.ProgramUpInfo program : resp.datas) {
				owner.customProgramDb.updateInBatch(program.clientId, program.id, true, program.updateTime);
				if (null != program.items && program.items.size() >= 1) {
					for (CustomProgramUpResp.ProgramItem item : program.items) {
						owner.customProgramDb.updateItemServIdInBatch(item.clientId, item.id);
					}
				}
			}
		}
		
		//delete programs, and set synced for others
		if (null != req) {
			for (CustomProgramUpReq.CustomProgram program : req.jsonData) {
				if (1 == program.deleted) {
					owner.customProgramDb.deleteInBatch(program.clientId);
				} else {
					owner.customProgramDb.updateSyncInBatch(program.clientId, true);
					
					if (null != program.items) {
						for (CustomProgramUpReq.ProgramItem item : program.items) {
							if (1 == item.deleted) {
								owner.customProgramDb.deleteItemInBatch(item.clientId);
							}
						}
					}
				}
			}
		}
		
		owner.customProgramDb.batchCommit();
		owner.customProgramDb.batchEnd();
		
		// The DAO is closed and nulled before running is cleared, so the next performSync opens a
		// new one. The finish broadcast goes out only if downloaded programs were saved in this run.
		synchronized (owner.running) {
			owner.customProgramDb.close();
			owner.customProgramDb = null;
			
			owner.sendFinishedIfPending();
		}
		owner.clearRunning();
	}
}
