/*
 * Client for two paged list requests, favorites and recommendations. Each public load method logs
 * its caller and hands a task to the inherited execute. The task's createCallback posts form
 * fields with HttpTools.postRetry, parses a 200 body with Gson, and returns a Runnable carrying
 * the listener, a status code and the items. Status 200 comes with the parsed array, 201 with null
 * when the response is missing or not 200, and 404 with null when anything throws.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.util.Log;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.CallbackWorker;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 方剂中心 APIs
 */

public class UserApiAddons extends AsyncExecutor{
	private static String LOG_TAG = "UserApiAddons";
	/**
	 * Index into the current stack trace: 0 is getStackTrace, 1 is the load method itself and 2 is
	 * its caller, so the log names the method that asked for the load.
	 */
	private static int STACK_DEPTH = 2;
	
	
	/**
	 * 收藏方剂
	 */
	private static String FAVORITE_URL 	 = "http://api.service.example:80/1/cure/favorite/info";
	/**
	 * 推荐方剂
	 */
	private static String RECOMMEND_URL  = "http://api.service.example:80/1/cure/hot/recommend";
	
	
	/**
	 * 收藏方剂
	 */
	public void loadFavorites(Long currentPage,Long pageSize,FavoriteCallback listener){
		Logger.log(LOG_TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
		// Argument order matters: createCallback reads the listener from index 0, then currentPage
		// and pageSize from 1 and 2.
		execute(new FavoriteTask(listener,currentPage,pageSize));
	}
	/**
	 * 推荐方剂
	 */
	public void loadRecommends(Integer sex,Long currentPage,Long pageSize,RecommendCallback listener){
		Logger.log(LOG_TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH].getMethodName());
		// RecommendTask reads the listener from index 0, sex from index 1 and the paging values
		// from 2 and 3.
		execute(new RecommendTask(listener,sex,currentPage,pageSize));
	}
	
	public static interface FavoriteCallback{
		void onFavoritesLoaded(Integer statusCode, Favo[] items);
	}
	public static class FavoriteTask extends CallbackWorker {
		private String tag=this.getClass().getName();
		public FavoriteTask(Object... args) {
			super(args);		
		}
		@Override
		public Runnable createCallback(Object[] args) {
			Log.i(LOG_TAG, tag);
			Long currentPage=(Long) args[1];
			Long pageSize=(Long) args[2];
			try{
				HashMap<String, String> postData = new HashMap<String, String>();
				// Values are sent as strings, so a null Long becomes the text null rather than
				// throwing.
				postData.put("currentPage", currentPage+"");
				postData.put("pageSize", pageSize+"");
				HttpResponse2 response = HttpTools.postRetry(FAVORITE_URL, postData);
				if(response != null){
					if(response.statusCode == 200){
						String json = new String(response.body);
						Log.e("----", json);
						// A body that Gson maps to null, such as an empty one, throws on the data
						// access and is reported as 404 by the catch below.
						return new ReflectiveCallback(FavoriteCallback.class, args[0], 200, new Gson().fromJson(json, FavoriteListResp.class).data);
					} else {
						Log.e(LOG_TAG, tag+" ["+response.statusCode+"] "+new String(response.body));
					}
				}
			}
			catch(Exception e){
				return new ReflectiveCallback(FavoriteCallback.class, args[0], 404, null);
			}
			// Reached for a null response or any non-200 status.
			return new ReflectiveCallback(FavoriteCallback.class, args[0], 201, null);
		}
	}
	public static class FavoriteListResp implements Serializable {
		public Favo[] data;
	}
	public static class RecommendTask extends CallbackWorker {
		private String tag=this.getClass().getName();
		public RecommendTask(Object... args) {
			super(args);		
		}
		@Override
		public Runnable createCallback(Object[] args) {
			Log.i(LOG_TAG, tag);
			Integer sex=(Integer) args[1];
			Long currentPage=(Long) args[2];
			Long pageSize=(Long) args[3];
			try{
				
				HashMap<String, String> postData = new HashMap<String, String>();
				postData.put("sex", sex+"");
				postData.put("currentPage", currentPage+"");
				postData.put("pageSize", pageSize+"");
				HttpResponse2 response = HttpTools.postRetry(RECOMMEND_URL, postData);
				if(response != null){
					if(response.statusCode == 200){
						String json = new String(response.body);
						Log.e("----", json);
						return new ReflectiveCallback(RecommendCallback.class, args[0], 200, new Gson().fromJson(json, RecommendListResp.class).data);
					} else {
						Log.e(LOG_TAG, tag+" ["+response.statusCode+"] "+new String(response.body));
					}
				}
			}
			catch(Exception e){
				return new ReflectiveCallback(RecommendCallback.class, args[0], 404, null);
			}
			return new ReflectiveCallback(RecommendCallback.class, args[0], 201, null);
		}
	}
	public static interface RecommendCallback{
		void onRecommendsLoaded(Integer statusCode, Reco[] items);
	}
	public static class RecommendListResp implements Serializable {
		public Reco[] data;
	}
}
