/*
 * Specializes CallbackWorker for request-style work: the constructors pack the listener with
 * either a request bean or a custom argument array, and createCallback unpacks them, asks the
 * subclass for a ResponseTask and attaches the listener. The ResponseTask is then posted to the
 * main thread, where it hands its code and response bean to onDataResponse.
 */
package com.ralsadex.mhs.android.service;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.android.token.HttpCodes;

/**
 * 基于HTTP请求的线程Worker抽象类
 *
 */
public abstract class HttpRequestWorker extends CallbackWorker {

	/**
	 * 基于请求对象和自定义参数的构造器
	 * 
	 * @param dscListener 回调接口对象
	 * @param params 请求对象或自定义参数
	 */
	public HttpRequestWorker(DataResponseListener dscListener, Object... params) {
		// The varargs array itself becomes args[1], so createCallback sees it as one Object[]; a
		// single BaseHttpDSReq argument picks the more specific constructor below instead.
		super(new Object[] { dscListener, params });
	}

	/**
	 * 基于请求对象的构造器
	 */
	public HttpRequestWorker(DataResponseListener dscListener, BaseHttpDSReq req) {
		super(new Object[] { dscListener, req });
	}

	@Override
	public Runnable createCallback(Object[] args) {
		ResponseTask responseTask;
		try {
			// 检查参数
			if (args == null || args.length < 1) {
				return null;
			}
			// 仅有回调对象
			if (args.length < 2) {
				responseTask = createTask((BaseHttpDSReq) null);
			}
			// 检查请求对象
			else if (args.length < 3) {
				// 请求Bean
				if (args[1] instanceof BaseHttpDSReq) {
					responseTask = createTask((BaseHttpDSReq) args[1]);
				}
				// 自定义参数
				else {
					responseTask = createTaskFromArgs((Object[]) args[1]);
				}
			}
			// 未根据参数定义任务
			else {
				responseTask = null;
			}
			// 已定义任务
			if (responseTask != null) {
				// 设置回调对象
				responseTask.setListener((DataResponseListener) args[0]);
				return responseTask;
			}
		} catch (Exception e) {
		}

		// 返回参数错误
		responseTask = new ResponseTask(HttpCodes.HTTP_CREATED, null);
		responseTask.setListener((DataResponseListener) args[0]);
		return responseTask;
	}

	/**
	 * 依据自定义参数定义HTTP请求任务
	 * 
	 * @param args 自定义参数
	 * @return 返回任务
	 */
	protected ResponseTask createTaskFromArgs(Object[] args) {
		return null;
	}

	/**
	 * 依据请求对象定义HTTP请求任务
	 * 
	 * @param req 请求对象
	 * @return 返回任务
	 */
	protected abstract ResponseTask createTask(BaseHttpDSReq req);

	/**
	 * 回调任务
	 * 
	 */
	public class ResponseTask implements Runnable {
		/**
		 * 回调对象
		 */
		DataResponseListener listener;

		/**
		 * 回调返回码
		 */
		int respCode;

		/**
		 * 回调Bean
		 */
		BaseHttpDSResp response;

		/**
		 * 构造器
		 */
		public ResponseTask(int respCode, BaseHttpDSResp response) {
			this.respCode = respCode;
			this.response = response;
		}

		/**
		 * 设置回调监听类
		 * 
		 * @param listener 监听类
		 */
		public void setListener(DataResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			if (listener != null) {
				// Exceptions from the listener are printed, not rethrown, so they don't propagate
				// out of the main thread's Handler.
				try {
					listener.onDataResponse(respCode, response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
