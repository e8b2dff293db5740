/*
 * Sends feedback messages and fetches replies through FeedbackService, using one shared instance.
 * sendMessage2 stores the new message locally and then calls sendToServer; SendResultCallback and
 * WorkerHandler handle the result, resending failed messages and updating their stored state.
 * fetchMessages hands replies to ReceivedMessageCallback, which stores them. retryCount and
 * handler live on the singleton, so every pending message shares them.
 */
package com.ralsadex.mhs.phone.feedback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.ForumApi;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.db.bean.FeedbackMessage;
import com.ralsadex.mhs.phone.http.FeedbackService;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackSendMessageReq;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackWorker {

    private static final String TAG = "FeedbackWorker";

    static final int MSG_RETRY = 100;
    static final int MSG_UPDATE_STATUS = MSG_RETRY + 1;

    private static FeedbackWorker instance = null;
    int retryCount = 0;
    Context context = null;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first calls getInstance.
     */
    Handler handler = new WorkerHandler(this);

    private FeedbackWorker(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context given on the first call and ignores contexts passed later.
     */
    public static FeedbackWorker getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackWorker(context);
        }

        return instance;
    }

    public void fetchMessages(String time) {
        FeedbackService service = new FeedbackService();
        // The time argument is the newest reply id that FeedbackFragment has stored, as a string.
        service.fetchReceivedMessages("", time, new ReceivedMessageCallback(this));
    }

    /**
     * Appends a comma after every name: ["a", "b"] gives "a,b,", and an empty list gives an empty
     * string.
     */
    private String joinImages(List<String> images) {
        StringBuilder builder = new StringBuilder();
        for (String name : images) {
            builder.append(name).append(",");
        }
        return builder.toString();
    }
    
    private String getClientIp(){
        return "";
    }
    
    private String getDeviceIdentify(){       
        return "";
    }

    public void sendMessage2(String contact, List<String> images) {
        List<FeedbackMessage> msgList = new ArrayList<FeedbackMessage>();
        FeedbackMessage feedback = new FeedbackMessage();
        feedback.setContent(context.getString(R.string.feedback_contact_me));
        // The title holds the creation time in milliseconds, which the list parses for the date;
        // the contact field holds the typed text.
        feedback.setTitle("" + System.currentTimeMillis());
        feedback.setContact(contact);
        feedback.setKind(FeedbackMessage.KIND_TEXT);
        feedback.setState(0);
        feedback.setImages(joinImages(images));
        msgList.add(feedback);
        // The message is stored before the network call, so the local row exists even if sending
        // fails.
        boolean result = FeedbackDbHelper.getInstance(context).insertMessages(msgList);
        Logger.log(TAG, "sendMessage() insert into local db msgList=" + msgList + ", result=" + result);

        sendToServer(feedback);
    }

    void sendToServer(FeedbackMessage feedback) {
        User user = UserMgr.getCurrentUser(context);

        if (feedback == null) {
            Logger.log(TAG, "sendMessage() feedback=" + feedback);
            return;
        }

        FeedbackSendMessageReq req = new FeedbackSendMessageReq();
        req.accessToken = user.accessToken;
        req.type = "other";
        // Missing or empty user fields are sent as empty strings.
        req.name = (TextUtils.isEmpty(user.userName) ? "" : user.userName);
        req.mobile = (TextUtils.isEmpty(user.mobile) ? "" : user.mobile);
        req.email = (TextUtils.isEmpty(user.email) ? "" : user.email);
        req.ip = getClientIp();
        req.deviceIdentify = getDeviceIdentify();
        req.description = feedback.getContact();
        req.version = ForumApi.getVersionName(context);
        req.files = feedback.getImageList();
        req.msgId = feedback.getId();
        FeedbackService service = new FeedbackService();
        // WorkerHandler later uses the key that SendResultCallback receives to look the message up
        // again by id.
        service.sendFeedbackMessage(req, new SendResultCallback(this));
    }

}
