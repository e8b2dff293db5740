/*
 * Process-wide singleton around a scheduled executor; only the first getInstance call's size is
 * used, and later calls get the same pool whatever they pass.
 */
package com.ralsadex.mhs.android.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 * 
 */
public class ThreadPool {
	/**
	 * 单例对象 
	 */
	private static ThreadPool instance = null;
	
	/**
	 * 执行器 
	 */
	private ExecutorService executor;
	
	/**
	 * 获取线程池对象
	 * @param threadNum 线程池大小
	 * @return 线程池对象
	 */
	public synchronized static ThreadPool getInstance(int threadNum) {
		if(instance != null)
			return instance;
		instance = new ThreadPool(threadNum);
		return instance;
	}
	
	/**
	 * 构造器
	 * @param cap 线程池大小
	 */
	private ThreadPool(int cap){
		//固定大小的线程池
		executor = Executors.newScheduledThreadPool(cap);
	}
	
	/**
	 * 执行线程
	 * @param r Runnable对象
	 */
	public void execute(final Runnable r){
		// Runs the task as soon as a pool thread is free, with no delay.
		executor.execute(r);
	}
}
