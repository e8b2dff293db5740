/*
 * Turns fetched replies into FeedbackMessage rows with kind 1 and state 1 and stores them; any
 * code other than 200 only logs.
 */
package com.ralsadex.mhs.phone.feedback;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.http.FeedbackService.ReceivedMessagesCallback;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackReceivedMessageResp;

import java.util.ArrayList;
import java.util.List;

class ReceivedMessageCallback implements ReceivedMessagesCallback {
    final FeedbackWorker owner;

    ReceivedMessageCallback(FeedbackWorker owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedResult(Integer errorCode, List<FeedbackReceivedMessageResp> msgList) {
        if (errorCode == 200) {
            List<FeedbackMessage> dataList = new ArrayList<FeedbackMessage>();
            for (FeedbackReceivedMessageResp item : msgList) {
                FeedbackMessage feedback = new FeedbackMessage();
                feedback.setId(item.id);
                feedback.setContact(item.comments);
                // The server id doubles as the time, so FeedbackFragment's newest-time scan
                // returns the largest stored id for the next fetch.
                feedback.setTime(item.id);
                // createTime goes into the title because the list parses the title as the message
                // time.
                feedback.setTitle("" + item.createTime);
                feedback.setState(1);
                feedback.setKind(1);
                // The content field holds the creator id, but the list shows the system label
                // instead for kind 1.
                feedback.setContent(item.creatorId);
                dataList.add(feedback);
            }
            boolean result = FeedbackDbHelper.getInstance(owner.context).insertMessages(dataList);
            Logger.log("FeedbackWorker",
                    "catchMessageFromServer() success msgList=" + msgList.size() + ", result=" + result);

        } else {
            Logger.log("FeedbackWorker", "catchMessageFromServer() fail");
        }
    }
};
