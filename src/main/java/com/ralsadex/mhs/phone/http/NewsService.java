/*
 * Gives callers one method per news request; each logs a method name, then queues a NewsServices
 * worker on the inherited AsyncExecutor. The caller's callback goes to the worker, and results
 * come back through one of the three callback interfaces with a status from ResultCodes.
 */
package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.news.News;
import com.ralsadex.mhs.phone.http.bean.news.NewsCat;

import java.util.List;

import org.json.JSONObject;

public class NewsService extends AsyncExecutor {

	private Context context;
	private String tag = "NewsService";
	/**
	 * Index into the current thread's stack trace used to pick which frame's method name is
	 * logged.
	 */
	private static int stackDepth = 3;

	public NewsService(Context context) {
		this.context = context;
	}

	public interface NewsCatListCallback {
		public void onNewsCatList(Integer status, List<NewsCat> list);
	}

	public interface NewsListCallback {
		public void onNewsList(Integer status, List<News> list);
	}

	public interface JsonResultCallback {
		public void onJsonResult(Integer status, JSONObject jsonObj);
	}

	/**
	 * Status values reported to the callbacks.
	 */
	public static class ResultCodes {

		public static final int STATUS_OK = 200;
		// statue null_pointer
		public static final int STATUS_EMPTY = 201;
		// status 404
		public static final int STATUS_NOT_FOUND = 404;
		// status 500 in_error
		public static final int STATUS_SERVER_ERROR = 500;
	}
	

	public void loadNewsCategories(NewsCatListCallback callback) {
		// Reads the frame at index stackDepth, so the name logged depends on the runtime's frame
		// order, not necessarily this method's name.
		Logger.log(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
		execute(new NewsServices.NewsCategoryWorker(callback));
	}

	public void loadNewsList(int catId, String sendTime, long offset,
			NewsListCallback callback) {
		Logger.log(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
		// Arguments are passed positionally, so their order here must match what NewsListWorker
		// expects.
		execute(new NewsServices.NewsListWorker(callback, catId, sendTime,
				offset));
	}

	public void loadNewsDetail(String token, String newsId,
			JsonResultCallback callback) {
		Logger.log(tag, Thread.currentThread().getStackTrace()[stackDepth].getMethodName());
		execute(new NewsServices.NewsInfoWorker(callback, token, newsId));
	}
}
