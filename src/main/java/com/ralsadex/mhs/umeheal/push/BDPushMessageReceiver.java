/*
 * Handles Baidu push SDK callbacks. onBind stores the SDK user id and channel id in static fields
 * and calls reportBinding, which sends them as JSON to the server through PushService. The call is
 * skipped when the saved "baidu" bind flag is still valid, unless forced. BindResultCallback then
 * sets that flag. Transparent messages and arriving notifications are parsed with Gson into
 * PushMsgUTDataEntity, handed to PushMessageHandler, and then marked received on the server. A
 * notification click shows the notification content. The tag and unbind callbacks only log.
 */
package com.ralsadex.mhs.umeheal.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.PushService;
import com.ralsadex.mhs.phone.http.bean.push.PushMsgUTDataEntity;

import java.util.List;

/**
 * 百度推送消息处理receiver。
 */
public class BDPushMessageReceiver extends PushMessageReceiver {

    /**
     * Also used as the log tag by BindResultCallback.
     */
    public static final String TAG = BDPushMessageReceiver.class.getSimpleName();
    /**
     * These ids are static, so reportBinding, itself static, can resend them later; they stay null
     * until onBind has run in this process.
     */
    private static String userId;
    private static String channelId;

    /**
     * 绑定请求的结果回调，保存channel id和user id并上报到服务器。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid
                + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
        Logger.info(TAG, responseString);

        // The ids are stored before reporting because reportBinding reads only these static
        // fields.
        BDPushMessageReceiver.userId = userId;
        BDPushMessageReceiver.channelId = channelId;

        //上报百度副本
        reportBinding(context,false);
    }

    /**
     * 提交百度推送的绑定信息到服务器，方便后台推送。
     * @param context
     * @param forceBind 为true时忽略已绑定标记，重新提交
     */
    public static void reportBinding(Context context, boolean forceBind){
        // A still-valid bind flag skips the upload unless forceBind is true; for example, onBind
        // passes false, so a device that is already bound sends nothing.
        if(!forceBind && PushUtils.isBindFlagValid(context, "baidu"))
            return;

        // Without both ids there is nothing to report, so the method returns quietly and the flag
        // is not touched.
        if(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId))
            return;

        // For userId u1 and channelId c1 this produces [{"pltType":"baidu",
        // "info":{"device_user_id":"u1", "channel_id":"c1"}}].
        StringBuilder sb = new StringBuilder("[");
        sb.append("{\"pltType\":\"").append("baidu").append("\", \"info\":");
        sb.append("{\"device_user_id\":\"").append(userId).append("\", \"channel_id\":\"").append(channelId).append("\"}");
        sb.append("}]");

        PushService ps = new PushService(context);
        // The bind flag is set only in BindResultCallback, once the server answers.
        ps.bindPushUser(sb.toString(), new BindResultCallback(context));

        // The channel id is saved to preferences as soon as the request is issued, before any
        // server reply.
        PushUtils.putPreference(context, "channelId", channelId);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.d(TAG, messageString);

        // Any failure in parsing, handling or marking is caught and only printed, so a bad message
        // never crashes the receiver.
        try{
            Gson gson = new Gson();
            // The message body itself must be JSON for PushMsgUTDataEntity; the raw string is also
            // passed on, and true marks this as a transparent message.
            PushMsgUTDataEntity entity = gson.fromJson(message, PushMsgUTDataEntity.class);
            PushMessageHandler.handleMessageArrival(context, entity, message, true);

            PushService ps = new PushService(context);
            // The receipt is sent only after handling succeeds; if custom_content is missing, the
            // resulting exception lands in the catch and no receipt is sent.
            ps.markMessagesReceived("{\"type\":\"transparent\", \"id\":" + entity.custom_content.id + "}",
                    (DataResponseListener) null);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Logger.d(TAG, notifyString);

        // With empty custom content the click is only logged; with content, it is parsed as
        // PushMsgUTDataEntity.CustomContent and the notification is shown.
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                Gson gson = new Gson();
                PushMsgUTDataEntity.CustomContent cc = gson.fromJson(customContentString, PushMsgUTDataEntity.CustomContent.class);
                PushMessageHandler.showNotification(context, title, description, cc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are only logged; no state changes.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.d(TAG, responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.d(TAG, responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.d(TAG, responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Logger.d(TAG, responseString);
    }

    /**
     * Arriving notifications are handled the same way as transparent messages, with false as the
     * flag.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
        				String description, String customContentString) {
    	 String notifyString = "接收通知到达的函数 message=\"" + description
	                + "\" customContentString=" + customContentString;
	     Logger.info(TAG, notifyString);
	     // Empty custom content means the arrival is only logged.
	     if(!TextUtils.isEmpty(customContentString)){
	    	 try{
            Gson gson = new Gson();
            // The entity is rebuilt from title, description and the parsed custom content, then
            // serialized again so the handler gets the same JSON shape a transparent message has.
            PushMsgUTDataEntity entity = new PushMsgUTDataEntity();
            entity.title = title;
            entity.description = description;
            entity.custom_content = gson.fromJson(customContentString, PushMsgUTDataEntity.CustomContent.class);
            PushMessageHandler.handleMessageArrival(context, entity, gson.toJson(entity), false);

            PushService ps = new PushService(context);
            // The receipt type is "notification" here, so the server can tell it apart from the
            // "transparent" receipt in onMessage.
            ps.markMessagesReceived("{\"type\":\"notification\", \"id\":" + entity.custom_content.id + "}",
                    (DataResponseListener) null);
	         }catch(Exception e){
	        	 e.printStackTrace();
	         }
	     }
    }
}
