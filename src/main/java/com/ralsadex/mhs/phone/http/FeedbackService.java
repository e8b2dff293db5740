package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackReceivedMessageResp;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackSendMessageReq;

import java.util.List;

/**
 * 提供用户反馈服务的接口
 */
public class FeedbackService extends AsyncExecutor
{
    private static final String TAG = "FeedbackService";
    
    private static int CALLER_STACK_INDEX = 2;

    public interface SendMessageCallback
    {
        void onSendResult(Integer resultCode, Long id);
    }

    public interface ReceivedMessagesCallback
    {
        void onReceivedResult(Integer resultCode, List<FeedbackReceivedMessageResp> list);
    }

    public static class FeedbackStatusCodes
    {
        /** OK. */
        public static final int STATUS_OK = 200;

        /** Created. */
        public static final int STATUS_CREATED = 201;

        /** 数据不存在. */
        public static final int STATUS_NOT_FOUND = 404;

        /** 服务器错误. */
        public static final int STATUS_SERVER_ERROR = 500;
    }

    public void sendFeedbackMessage(FeedbackSendMessageReq req, SendMessageCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackServiceWorkers.FeedbackSendFullWorker(cb, req));
    }

    public void resendFeedbackMessage(FeedbackSendMessageReq req, SendMessageCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackServiceWorkers.FeedbackSendWorker(cb, req));
    }

    public void fetchReceivedMessages(String accessToken, String receiveUrl, ReceivedMessagesCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackServiceWorkers.FeedbackReceiveWorker(cb, accessToken, receiveUrl));
    }
}
