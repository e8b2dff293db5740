/*
 * Push requests to the server come in two styles. The bind and feedback-info workers are
 * CallbackWorkers that wait a minute and then try up to five times. Each try pauses 10 s when no
 * access token is set or the reply is null or not 200, and the worker reports 200 on the first
 * success, or 201 after the last attempt, through PushBindCallback. The message-fetch and receipt
 * workers are HttpRequestWorkers whose createTaskFromArgs makes one attempt and returns a
 * ResponseTask: 200 on success, ErrorTools.getErrorCode on a bad reply and 201 on any exception.
 */
package com.ralsadex.mhs.phone.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.HttpRequestWorker;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.push.PushMessageResp;

import java.util.HashMap;

public class PushTasks {

	private static final String BIND_URL = "http://api.health.example:80/3/push/user/bind";
	private static final String FEEDBACK_INFO_URL = "http://api.health.example:80/3/push/app/feedback/info";
	private static final String FEEDBACK_RECEIVED_URL = "http://api.health.example:80/3/push/app/feedback/receivedmsg";
	private static final String MESSAGES_URL = "http://api.health.example:80/3/push/user/messages";

	public static class BindPushUserWorker extends CallbackWorker {
		public BindPushUserWorker(Object... param) {
			super(param);
		}

		@Override
		public Runnable createCallback(Object... param) {
			try {
				// A fixed one-minute wait blocks this worker before the first attempt; if
				// interrupted, the trace is printed and work continues.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Post-decrement runs the loop for tryCount 5 down to 1, five passes; a pass spent
			// waiting for a token still counts, so the worst case is 60 s plus five 10 s waits
			// before giving up.
			int tryCount = 5;
			while (tryCount-- > 0) {
				try {
					// Requests are only sent once HttpTools.accessToken is non-empty.
					if (TextUtils.isEmpty(HttpTools.accessToken)) {
						Thread.sleep(10000);
						continue;
					}

					String pushInfos = (String) param[1];

					HashMap<String, String> kvPairs = new HashMap<String, String>();
					kvPairs.put("pushInfos", pushInfos);

					// An exception anywhere in a pass, including an interrupted sleep, is
					// swallowed, and the next pass starts without waiting.
					HttpResponse2 httpResponse = HttpTools.postRetry(BIND_URL, kvPairs);
					if (httpResponse != null) {
						if (httpResponse.code == 200) {
							Logger.info("BindPushUserWorker", "respStr=" + new String(httpResponse.data));
							return new ReflectiveCallback(PushService.PushBindCallback.class, param[0], 200, "");
						} else {
							Logger.error("BindPushUserWorker", "mCode=" + httpResponse.code);
							Logger.error("BindPushUserWorker", "mData=" + new String(httpResponse.data));
							// Non-200 replies are logged and retried after 10 s.
							Thread.sleep(10000);
						}
					} else {
						Thread.sleep(10000);
						continue;
					}
				} catch (Exception e) {
				}
			}
			// Code 201 signals that every attempt failed.
			return new ReflectiveCallback(PushService.PushBindCallback.class, param[0], 200 + 1, "");
		}

	}

	/**
	 * Uses the same wait-and-retry scheme as BindPushUserWorker, sending param[1] as the info
	 * field and reporting to PushBindCallback under the same log tag.
	 */
	public static class PushFeedbackInfoWorker extends CallbackWorker {
		public PushFeedbackInfoWorker(Object... param) {
			super(param);
		}

		@Override
		public Runnable createCallback(Object... param) {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int tryCount = 5;
			while (tryCount-- > 0) {
				try {
					if (TextUtils.isEmpty(HttpTools.accessToken)) {
						Thread.sleep(10000);
						continue;
					}

					String info = (String)param[1];

					HashMap<String, String> kvPairs = new HashMap<String, String>();
					kvPairs.put("info", info);

					HttpResponse2 httpResponse = HttpTools.postRetry(FEEDBACK_INFO_URL, kvPairs);
					if (httpResponse != null) {
						if (httpResponse.code == 200) {
							Logger.info("BindPushUserWorker", "respStr=" + new String(httpResponse.data));
							return new ReflectiveCallback(PushService.PushBindCallback.class, param[0], 200, "");
						} else {
							Logger.error("BindPushUserWorker", "mCode=" + httpResponse.code);
							Logger.error("BindPushUserWorker", "mData=" + new String(httpResponse.data));
							Thread.sleep(10000);
						}
					} else {
						Thread.sleep(10000);
						continue;
					}
				} catch (Exception e) {
				}
			}
			return new ReflectiveCallback(PushService.PushBindCallback.class, param[0], 200 + 1, "");
		}

	}
	
	public static class PushMessagesWorker extends HttpRequestWorker {


		public PushMessagesWorker(DataResponseListener listener, Object... param) {
			super(listener, param);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] arg0) {
			ResponseTask rt = null;
			try {				
				// arg0[0] must be the Long id passed by PushService.fetchMessages; anything else
				// throws and yields 201.
				long messageId = (Long)arg0[0];
				
				HashMap<String, String> kvPairs = new HashMap<String, String>();
				// Zero or negative ids omit lastMsgId, so the request goes out with an empty form.
				if(messageId > 0) {
					kvPairs.put("lastMsgId", messageId+"");
				}

				HttpResponse2 httpResponse = HttpTools.postRetry(MESSAGES_URL, kvPairs);
				// Success needs 200 and a non-empty body, which Gson parses into PushMessageResp.
				if (httpResponse != null && httpResponse.code == 200 && !"".equals(new String(httpResponse.data))) {
					PushMessageResp msgResp = new Gson().fromJson(new String(httpResponse.data), PushMessageResp.class);
					rt = new ResponseTask(200, msgResp);
				} else {
					rt = new ResponseTask(ErrorTools.getErrorCode(httpResponse), null);
				}
			} catch (Exception e) {
				rt = new ResponseTask(201, null);
			}

			return rt;
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq arg0) {
			return null;
		}

	}
	
	/**
	 * Posts the received message ids as the info field; a 200 alone counts as success, the body is
	 * ignored and the result is null.
	 */
	public static class PushReceiptWorker extends HttpRequestWorker{

		public PushReceiptWorker(DataResponseListener listener, Object... param) {
			super(listener, param);
		}

		@Override
		protected ResponseTask createTaskFromArgs(Object[] arg0) {

			ResponseTask rt = null;
			try {				
				String info = (String)arg0[0];
				HashMap<String, String> kvPairs = new HashMap<String, String>();
				kvPairs.put("info", info);

				HttpResponse2 httpResponse = HttpTools.postRetry(FEEDBACK_RECEIVED_URL, kvPairs);
				if (httpResponse != null && httpResponse.code == 200) {
					rt = new ResponseTask(200, null);
				} else {
					rt = new ResponseTask(ErrorTools.getErrorCode(httpResponse), null);
				}
			} catch (Exception e) {
				rt = new ResponseTask(201, null);
			}

			return rt;
		
		}

		@Override
		protected ResponseTask createTask(BaseHttpDSReq arg0) {
			return null;
		}
		
	}
	

}
