/*
 * Runs a two-phase task: run executes on whatever thread the worker is submitted to, builds a
 * result Runnable through the subclass's createCallback, and posts that Runnable to the main
 * thread. ReflectiveCallback is a ready-made result Runnable that calls one method of a listener
 * interface by reflection. The main-thread Handler is static and is created by the first
 * constructor, so all workers share it.
 */
package com.ralsadex.mhs.android.service;

import android.os.Handler;
import android.os.Looper;

import com.ralsadex.mhs.android.tools.Logger;

import java.lang.reflect.Method;

/**
 * 回调线程Worker抽象类
 *
 */
public abstract class CallbackWorker implements Runnable {
	/**
	 * 调试用Tag信息
	 */
	private static String TAG = "DataServiceWorker";

	/**
	 * 主线程Handler
	 */
	private static Handler mainHandler;

	/**
	 * 任务参数
	 */
	private Object[] args;

	/**
	 * 带回调参数的构造器
	 * @param args 构造参数
	 */
	public CallbackWorker(Object[] args) {
		synchronized (this) {
			// 初始化主线程Handler
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}

		// 设置参数
		this.args = args;
	}

	@Override
	public void run() {
		// createCallback runs on the worker's own thread, so slow work belongs there; only the
		// returned Runnable moves to the main thread, and a null result is logged with nothing
		// posted.
		Runnable responseTask = createCallback(args);
		if (responseTask != null) {
			// 将回调方法放入主线程执行
			mainHandler.post(responseTask);
		} else {
			Logger.error(TAG, "Got null DSCallback!");
		}
	}

	/**
	 * 创建回调Runnable对象
	 * @param args 任务参数
	 * @return 回调Runnable对象
	 */
	public abstract Runnable createCallback(Object[] args);

	/**
	 * 反射回调抽象类
	 *
	 */
	public class ReflectiveCallback implements Runnable {
		/**
		 * 接口句柄
		 */
		protected Object target;
		
		/**
		 * 方法句柄
		 */
		private Method method;
		
		/**
		 * 调用参数 
		 */
		private Object[] args;

		/**
		 * 反射回调构造器
		 * @param listener 监听接口类
		 * @param target 监听接口句柄
		 * @param args 调用参数
		 */
		public ReflectiveCallback(Class<?> listener, Object target, Object... args) {
			this.target = target;
			this.args = args;
			Method[] listenerMethods = listener.getDeclaredMethods();
			if (listenerMethods != null && listenerMethods.length > 0) {
				// 直接获取
				if (listenerMethods.length == 1) {
					method = listenerMethods[0];
				}// 对比参数查找
				else {
					method = findMatchingMethod(listenerMethods, args);
				}
			}
		}
		
		private Method findMatchingMethod(Method[] methodCandidates, Object[] args) {
			for (int i = 0; i < methodCandidates.length; i++) {
				Class<?>[] paramTypes = methodCandidates[i].getParameterTypes();
				// 无参数时比对为空
				if (paramTypes == null || args == null) {
					if (paramTypes == args) {
						return methodCandidates[i];
					}
				}
				// 比对参数类型
				else if (paramTypes.length == args.length) {
				int positionCheck = 0;
				boolean match = true;
				while (positionCheck < paramTypes.length) {
						// Matching uses exact class equality, so an Integer argument doesn't match
						// an int or Number parameter; the first matching candidate in the array
						// wins.
						if (paramTypes[positionCheck] != args[positionCheck]
								.getClass()) {
							match = false;
							break;
						}
						positionCheck++;
					}
					if (match) {
						return methodCandidates[i];
					}
				}
			}
			return null;
		}

		@Override
		public void run() {
			String methodName = method != null ? method.getName() : null;
			try {
				// 反射调用接口方法
				if (method != null) {
					method.invoke(target, args);
					Logger.info(TAG, methodName + " callback");
				}
			} catch (Exception e) {
				Logger.error(TAG, methodName + " error");
				e.printStackTrace();
			}
		}
	}
}
