/*
 * Processes FeedbackWorker's retry and state-update messages, with the message id in arg1 and the
 * state in arg2.
 */
package com.ralsadex.mhs.phone.feedback;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;

class WorkerHandler extends Handler {
    final FeedbackWorker owner;

    WorkerHandler(FeedbackWorker owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FeedbackMessage feedback = null;
        switch (msg.what) {
        case FeedbackWorker.MSG_RETRY:
            Logger.log("FeedbackWorker", "sendMessage() feedback try " + owner.retryCount);
            // With this shared counter, a failing message is sent 4 times in all: the first send,
            // then resends at counts 1, 2 and 3. At count 4 the counter resets and the message is
            // marked with arg2.
            owner.retryCount++;
            if (owner.retryCount > 3) { //放弃
                owner.retryCount = 0;
                Message nMsg = Message.obtain(owner.handler, FeedbackWorker.MSG_UPDATE_STATUS, msg.arg1, msg.arg2);
                nMsg.sendToTarget();
            } else { //继续try
                // If the message is no longer in the database, nothing is resent and the counter
                // stays as it is.
                feedback = FeedbackDbHelper.getInstance(owner.context).queryMessageById(msg.arg1);
                if (feedback != null) {
                    FeedbackWorker.getInstance(owner.context).sendToServer(feedback);
                }
            }
            break;
        case FeedbackWorker.MSG_UPDATE_STATUS:
            FeedbackDbHelper.getInstance(owner.context).updateMessageStatus(msg.arg1, msg.arg2);
            break;
        }
    }
};
