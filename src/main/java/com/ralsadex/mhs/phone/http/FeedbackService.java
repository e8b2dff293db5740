/*
 * Sends user feedback and fetches replies asynchronously. Each public method logs a method name
 * taken from the stack and hands a CallbackWorker to the inherited AsyncExecutor.execute, with the
 * callback at position 0. The send workers turn a FeedbackSendMessageReq into form fields and
 * either upload its attached files or post the form to the feedbacks endpoint. The receive worker
 * posts a reply id to the replies endpoint. Every worker returns a ReflectiveCallback carrying a
 * status code plus either the message id or the parsed reply list.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackReceivedMessageResp;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackSendMessageReq;
import com.ralsadex.mhs.phone.http.bean.user.FeedbackSendMessageResp;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 提供用户反馈服务的接口
 */
public class FeedbackService extends AsyncExecutor
{
    private static final String TAG = "FeedbackService";
    
    /**
     * This is the index into Thread.getStackTrace() used for the debug line in each public method.
     * Which method name it yields depends on how the runtime lays out the stack frames.
     */
    private static int CALLER_STACK_INDEX = 2;

    /**
     * resultCode is 200 when the server's result is 0. It is 201 for a null request or a nonzero
     * result, 404 for any exception, and ErrorTools.toErrorCode for other HTTP replies. id is the
     * request's msgId, or null when req itself is null.
     */
    public interface SendMessageCallback
    {
        void onSendResult(Integer resultCode, Long id);
    }

    /**
     * list is filled only with code 200 and is null for every other code.
     */
    public interface ReceivedMessagesCallback
    {
        void onReceivedResult(Integer resultCode, List<FeedbackReceivedMessageResp> list);
    }

    /**
     * Names the codes the workers pass as number literals. The workers use 201 for an unsent or
     * rejected message and 404 for any exception, whatever the HTTP meaning of those numbers.
     */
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

    /**
     * Uses FeedbackSendFullWorker, which always includes the mobile, email and ip keys. The order
     * (cb, req) matches the worker's params[0] and params[1].
     */
    public void sendFeedbackMessage(FeedbackSendMessageReq req, SendMessageCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackSendFullWorker(cb, req));
    }

    /**
     * Uses FeedbackSendWorker, which leaves out mobile, email and ip when they are empty.
     */
    public void resendFeedbackMessage(FeedbackSendMessageReq req, SendMessageCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackSendWorker(cb, req));
    }

    /**
     * receiveUrl becomes params[2]. The worker reads it as the last reply id and posts it as the
     * "id" field.
     */
    public void fetchReceivedMessages(String accessToken, String receiveUrl, ReceivedMessagesCallback cb)
    {
        Logger.debug(TAG, Thread.currentThread().getStackTrace()[CALLER_STACK_INDEX].getMethodName());
        execute(new FeedbackReceiveWorker(cb, accessToken, receiveUrl));
    }

	// Workers that run the requests above on the executor's threads.
	private static final String WORKER_TAG = "FeedbackServiceWorker";
	/**
	 * Both workers post to these endpoints. The replies endpoint is used only by
	 * FeedbackReceiveWorker, and the feedbacks endpoint by both send workers.
	 */
	private static String REPLIES_URL = "http://svc.example:80/1/customers/replys";
	private static String FEEDBACKS_URL = "http://svc.example:80/1/customers/feedbacks";

	/**
	 * 反馈消息发送，会有回调信息
	 */
	public static class FeedbackSendWorker extends CallbackWorker {
		
		private String className = this.getClass().getName();

		/**
		 * 构造函数
		 * 
		 * @param params
		 *            参数列表：0，回调对象；1，发送的消息(FeedbackSendMessageReq)
		 */
		public FeedbackSendWorker(Object... params) {
			super(params);
		}

		/**
		 * Builds the send request from params[1]. It chooses a multipart upload when files are
		 * attached and a plain post otherwise, then maps the outcome to a SendMessageCallback
		 * code.
		 */
		@Override
		public Runnable createCallback(final Object[] params) {
			Logger.log(WORKER_TAG, "SendWorker runner()");

			Runnable run = null;
			FeedbackSendMessageReq msg = null;
			try {
				msg = (FeedbackSendMessageReq) params[1]; // 发送的消息
				// A null request is answered with 201 and a null id before any network call.
				if (msg == null) { // 未收到任何消息
					run = new ReflectiveCallback(SendMessageCallback.class,
							params[0], 201, null);
					return run;
				}
				
				HashMap<String, String> param = new HashMap<String, String>();				
				// type and name are always put, even when null. The optional fields are added only
				// when TextUtils.isEmpty is false, meaning neither null nor "".
				param.put("type", msg.type);
				param.put("name", msg.name);
				if(!TextUtils.isEmpty(msg.mobile)){
					param.put("mobile", msg.mobile);
				}				
				if(!TextUtils.isEmpty(msg.email)){
					param.put("email", msg.email);
				}
				if(!TextUtils.isEmpty(msg.ip)){
					param.put("ip", msg.ip);
				}
				if(!TextUtils.isEmpty(msg.deviceIdentify)){
					param.put("deviceIdentify", msg.deviceIdentify);
				}			
				if(!TextUtils.isEmpty(msg.description)){
					param.put("description", msg.description);
				}
				if(!TextUtils.isEmpty(msg.version)){
					param.put("version", msg.version);
				}
				Logger.log(WORKER_TAG, "msg=" + msg);

				HttpResponse2 response = null;

				// Each path in msg.files becomes a File sent under the repeated part name "files".
				// Two paths give images {"files","files"} and two File objects in the same order.
				if(msg.files != null && msg.files.size() > 0){
					String[] images = new String[msg.files.size()];
					File[] files = new File[msg.files.size()];
					for (int i = 0; i < msg.files.size(); i++) {
						images[i] = "files";
						files[i] = new File(msg.files.get(i));
					}					
					
					response = HttpTools.uploadFiles(FEEDBACKS_URL, param, images, files);
					
				}else{
					response = HttpTools.postRetry(FEEDBACKS_URL, param);
				}
				
				//成功
				if (response != null && response.statusCode == 200) {
					// On HTTP 200 the body is parsed as FeedbackSendMessageResp. A result of 0
					// maps to 200, anything else to 201, and both carry msg.msgId so the caller
					// can tell which message the answer is for.
					String respStr = new String(response.body);
					Logger.log(WORKER_TAG, "respStr=" + respStr);

					FeedbackSendMessageResp sendResp = new Gson().fromJson(respStr, FeedbackSendMessageResp.class);
					Logger.log(WORKER_TAG, "sendResp=" + sendResp + ", sendResp.result=" + sendResp.result);
					
					// 消息发送失败
					if (sendResp == null || sendResp.result!= 0) {
						run = new ReflectiveCallback(SendMessageCallback.class, params[0], 201, msg.msgId);
						return run;
					}

					run = new ReflectiveCallback(SendMessageCallback.class, params[0], 200, msg.msgId);
					return run;
				}
				// 上报错误信息
				run = new ReflectiveCallback(SendMessageCallback.class, params[0], ErrorTools.toErrorCode(response), msg.msgId);

			} catch (Exception e) {
				// Any exception, such as a wrong type at params[1], a missing file or malformed
				// JSON, is reported as 404.
				e.printStackTrace();
				run = new ReflectiveCallback(SendMessageCallback.class, params[0], 404, msg.msgId);
			}
			return run;
		}
		
		
	}

	/**
	 * 反馈消息发送，手机号、邮箱、IP不做空值检查，会有回调信息
	 */
	public static class FeedbackSendFullWorker extends CallbackWorker {
		
		private String className = this.getClass().getName();

		/**
		 * 构造函数
		 * 
		 * @param params
		 *            参数列表：0，回调对象；1，发送的消息(FeedbackSendMessageReq)
		 */
		public FeedbackSendFullWorker(Object... params) {
			super(params);
		}

		/**
		 * Same flow as FeedbackSendWorker, except that the contact fields are not filtered.
		 */
		@Override
		public Runnable createCallback(final Object[] params) {
			Logger.log(WORKER_TAG, "SendWorker runner()");

			Runnable run = null;
			FeedbackSendMessageReq msg = null;
			try {
				msg = (FeedbackSendMessageReq) params[1]; // 发送的消息
				if (msg == null) { // 未收到任何消息
					run = new ReflectiveCallback(SendMessageCallback.class,
							params[0], 201, null);
					return run;
				}
				
				HashMap<String, String> param = new HashMap<String, String>();				
				param.put("type", msg.type);
				param.put("name", msg.name);
				// mobile, email and ip are put unconditionally. HashMap accepts null values, so a
				// missing field still appears as a key in the form.
				param.put("mobile", msg.mobile);
				param.put("email", msg.email);
				param.put("ip", msg.ip);
				if(!TextUtils.isEmpty(msg.deviceIdentify)){
					param.put("deviceIdentify", msg.deviceIdentify);
				}
				if(!TextUtils.isEmpty(msg.description)){
					param.put("description", msg.description);
				}
				if(!TextUtils.isEmpty(msg.version)){
					param.put("version", msg.version);
				}
				Logger.log(WORKER_TAG, "msg=" + msg);

				HttpResponse2 response = null;

				if(msg.files != null && msg.files.size() > 0){
					String[] images = new String[msg.files.size()];
					File[] files = new File[msg.files.size()];
					for (int i = 0; i < msg.files.size(); i++) {
						images[i] = "files";
						files[i] = new File(msg.files.get(i));
					}					
					
					response = HttpTools.uploadFiles(FEEDBACKS_URL, param, images, files);
					
				}else{
					response = HttpTools.postRetry(FEEDBACKS_URL, param);
				}
				
				//成功
				if (response != null && response.statusCode == 200) {
					String respStr = new String(response.body);
					Logger.log(WORKER_TAG, "respStr=" + respStr);

					// Parsing and code mapping are the same as in FeedbackSendWorker: a result of
					// 0 gives 200, any other result gives 201, and both return msgId.
					FeedbackSendMessageResp sendResp = new Gson().fromJson(respStr, FeedbackSendMessageResp.class);
					Logger.log(WORKER_TAG, "sendResp=" + sendResp + ", sendResp.result=" + sendResp.result);
					
					// 消息发送失败
					if (sendResp == null || sendResp.result!= 0) {
						run = new ReflectiveCallback(SendMessageCallback.class, params[0], 201, msg.msgId);
						return run;
					}

					run = new ReflectiveCallback(SendMessageCallback.class, params[0], 200, msg.msgId);
					return run;
				}
				// 上报错误信息
				run = new ReflectiveCallback(SendMessageCallback.class, params[0], ErrorTools.toErrorCode(response), msg.msgId);

			} catch (Exception e) {
				e.printStackTrace();
				run = new ReflectiveCallback(SendMessageCallback.class, params[0], 404, msg.msgId);
			}
			return run;
		}
	}
	
	/**
	 * 消息接收，会有回调信息
	 */
	public static class FeedbackReceiveWorker extends CallbackWorker {
		
		private String className = this.getClass().getName();

		/**
		 * 构造函数
		 * 
		 * @param params
		 *            参数列表：0，回调对象，ReceivedMessagesCallback；1，accessToken；2，lastRepliesId
		 */
		public FeedbackReceiveWorker(Object... params) {
			super(params);
		}

		/**
		 * Fetches replies by posting only the id from params[2]. The JSON reply is parsed into a
		 * list of FeedbackReceivedMessageResp for ReceivedMessagesCallback.
		 */
		@Override
		public Runnable createCallback(final Object[] params) {
			Logger.log(WORKER_TAG, "ReceiveWorker runner()");

			Runnable run = null;
			try {
				String accessToken = (String) params[1];
				String lastRepliesId = (String) params[2];
				
				HashMap<String, String> param = new HashMap<String, String>();				
				// The form holds just "id". A null id is stored as a null map value.
				param.put("id", lastRepliesId);				
				Logger.log(WORKER_TAG, "lastReplyId=" + lastRepliesId );

				HttpResponse2 response = HttpTools.postRetry(REPLIES_URL, param);
				
				//成功
				if (response != null && response.statusCode == 200) {
					String respStr = new String(response.body);
					Logger.log(WORKER_TAG, "respStr=" + respStr);

					// FeedbackReceivedListToken supplies the generic list type, so Gson builds
					// FeedbackReceivedMessageResp elements.
					List<FeedbackReceivedMessageResp> msgs = new Gson().fromJson(respStr, new FeedbackReceivedListToken(this).getType());
										
					run = new ReflectiveCallback(ReceivedMessagesCallback.class, params[0], 200, msgs);
					return run;
				}
				// 上报错误信息
				run = new ReflectiveCallback(ReceivedMessagesCallback.class, params[0], ErrorTools.toErrorCode(response), null);

			} catch (Exception e) {
				// Failures in the request or in parsing reach the callback as 404 with a null
				// list.
				e.printStackTrace();
				run = new ReflectiveCallback(ReceivedMessagesCallback.class, params[0], 404, null);
			}
			return run;
		}
	}
}
