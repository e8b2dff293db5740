/*
 * Names each pool thread "AsyncTask #n", with an atomic counter starting at 1 so concurrent
 * creations get distinct numbers.
 */
package com.ralsadex.mhs.phone;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务线程工厂。
 */
final class AsyncTaskThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCount = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
	}
}
