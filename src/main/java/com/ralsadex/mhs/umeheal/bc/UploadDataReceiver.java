/*
 * Listens for a broadcast whose action is the app-qualified ".ACTION_UPLOAD_DATA_CHANGED" and, on
 * a match, asks the BehaviorCollection instance for this context to start its upload.
 */
package com.ralsadex.mhs.umeheal.bc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;

/**
 * 接收<b>“数据需要上传”</b>的广播消息接收器
 */
public class UploadDataReceiver extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		
		// Any other action delivered to this receiver is ignored.
		if (intentAction.equals(ActionNames.qualifyAction(context, ".ACTION_UPLOAD_DATA_CHANGED"))) {
			BehaviorCollection.getInstance(context).startUpload();
		}
		
	}

}
