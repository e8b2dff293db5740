/*
 * Gives subclasses a protected execute method that hands tasks to one process-wide pool; the first
 * instance built creates that pool with 8 threads.
 */
package com.ralsadex.mhs.android.service;

/**
 * 服务线程调度基类
 * 
 */
public class AsyncExecutor {
	/**
	 * 调试用Tag信息
	 */
	private static String TAG = "DataService";

	/**
	 * 线程池控制对象
	 */
	private static ThreadPool executor;
	

	/**
	 * 获取异步执行器对象
	 */
	public AsyncExecutor() {
		synchronized (this) {
			// 线程池
			if (executor == null) {
				executor = ThreadPool.getInstance(8);
			}
		}
	}

	/**
	 * 执行异步处理任务
	 * @param task 任务
	 */
	protected void execute(Runnable task) {
		executor.execute(task);
	}
}
