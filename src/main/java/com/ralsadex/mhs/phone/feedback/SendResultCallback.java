/*
 * Routes each send result into FeedbackWorker's handler: success updates the stored message's
 * state, and failure schedules a retry.
 */
package com.ralsadex.mhs.phone.feedback;

import android.os.Message;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.FeedbackService.SendMessageCallback;
import com.ralsadex.mhs.phone.utilities.R;

class SendResultCallback implements SendMessageCallback {
    final FeedbackWorker owner;

    SendResultCallback(FeedbackWorker owner) {
        this.owner = owner;
    }

    @Override
    public void onSendResult(Integer errorCode, Long key) {
        Logger.log("FeedbackWorker", "sendMessage() errorCode=" + errorCode);
        if (errorCode == 200) {
            // 101: update the stored message status
            Message msg = Message.obtain(owner.handler, 101, (int) (long) key, 0);
            msg.sendToTarget();
            Toast.makeText(owner.context, owner.context.getString(R.string.feedback_success), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 100: retry sending later
            Message msg = Message.obtain(owner.handler, 100, (int) (long) key, 2);
            // arg2 2 rides along until WorkerHandler gives up and stores it as the failed state;
            // each retry runs 5000 ms later.
            owner.handler.sendMessageDelayed(msg, 5000);
        }
    }
};
