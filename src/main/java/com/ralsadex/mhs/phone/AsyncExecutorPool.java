/*
 * Provides one shared thread pool, EXECUTOR, sized from the processor count and fed by a bounded
 * queue, with threads from AsyncTaskThreadFactory.
 */
package com.ralsadex.mhs.phone;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步任务执行线程池
 */
public class AsyncExecutorPool {

	private static final String THREAD_NAME_PREFIX = "AsyncTaskExecutorPro";

	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE_SECONDS = 1;

	private static final ThreadFactory THREAD_FACTORY = new AsyncTaskThreadFactory();
	/**
	 * Holds up to 128 waiting tasks; threads above the core size start only once it is full, and
	 * with 128 threads busy and a full queue new tasks are rejected.
	 */
	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(MAXIMUM_POOL_SIZE);

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * One more than the processor count, e.g. 5 core threads on 4 cores; declared before EXECUTOR
	 * because static fields initialize in textual order.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

	public static final Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
				KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
}
