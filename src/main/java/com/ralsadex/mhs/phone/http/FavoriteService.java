package com.ralsadex.mhs.phone.http;

import android.content.Context;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.http.bean.doctor.Doctor;
import com.ralsadex.mhs.phone.http.bean.forum.Cure;
import com.ralsadex.mhs.phone.http.bean.news.News;

import java.util.List;

import org.json.JSONObject;

/**
 * @info FavoriteService
 */
public class FavoriteService extends AsyncExecutor {

	/**
	 * Each public method wraps its arguments in a FavoriteServiceWorkers task and hands it to
	 * AsyncExecutor.execute.
	 */
	private Context context;

	private String TAG = FavoriteService.class.getSimpleName();

	/**
	 * One frame deeper than MainService's index of 2, so a different stack frame's name is logged.
	 */
	private static int STACK_DEPTH_INDEX = 3;

	public FavoriteService(Context context) {
		this.context = context;
	}

	/**
	 * callback
	 * 
	 */
	public static interface NewsListCallback {
		void onResult(Integer resultCode, List<News> newsList);
	}

	public static interface DrugListCallback {
		void onResult(Integer resultCode, List<Drug> drugList);
	}

	public static interface CureListCallback {
		void onResult(Integer resultCode, List<Cure> cureList);
	}

	public static interface DoctorListCallback {
		void onResult(Integer resultCode, List<Doctor> doctorList);
	}

	/**
	 * JsonResultCallback, JsonCallback and FavoriteJsonCallback have the same shape. They are
	 * separate types, so each method accepts only its own.
	 */
	public static interface JsonResultCallback {
		void onResult(Integer resultCode, JSONObject object);
	}

	public static interface JsonCallback {
		void onResult(Integer resultCode, JSONObject object);
	}

	public static interface FavoriteJsonCallback {
		void onResult(Integer resultCode, JSONObject callback);
	}

	public static interface StatusCallback {
		void onResult(Integer resultCode);
	}

	/**
	 * fetch user's favorite news
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param callback
	 *            news list callback
	 */
	public void fetchFavoriteNews(String loginToken, NewsListCallback callback) {
		// Only the method name is logged, never the token or ids.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.NewsFavoritesWorker task = new FavoriteServiceWorkers.NewsFavoritesWorker(
				callback, loginToken);
		execute(task);
	}

	/**
	 * add favorite news
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param newsId
	 *            news's id
	 * @param callback
	 *            common callback
	 */
	public void addFavorite(String loginToken, String newsId,
			FavoriteJsonCallback callback) {
		// This runs DeleteNewsFavoritesWorker for newsId.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DeleteNewsFavoritesWorker task = new FavoriteServiceWorkers.DeleteNewsFavoritesWorker(
				callback, loginToken, newsId);
		execute(task);
	}

	/**
	 * fetch user's doctor favorites
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param callback
	 *            doctor's favorites callback
	 */
	public void fetchFavoriteDoctors(String loginToken,
			DoctorListCallback callback) {
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DoctorFavoritesWorker task = new FavoriteServiceWorkers.DoctorFavoritesWorker(
				callback, loginToken);
		execute(task);
	}

	/**
	 * delete favorites's doctor by ids
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param ids
	 *            favorites's doctor ids
	 * @param callback
	 *            delete doctor's callback
	 */
	public void deleteFavorites(String loginToken, long[] ids,
			JsonResultCallback callback) {
		// Targets doctor favorites. ids is forwarded as given, including an empty array.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DeleteDoctorFavoritesWorker task = new FavoriteServiceWorkers.DeleteDoctorFavoritesWorker(
				callback, loginToken, ids);
		execute(task);
	}

	/**
	 * fetch user's drug favorites
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param callback
	 *            fetching callback
	 */
	public void fetchFavoriteDrugs(String loginToken, DrugListCallback callback) {
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DrugFavoritesWorker task = new FavoriteServiceWorkers.DrugFavoritesWorker(
				callback, loginToken);
		execute(task);
	}

	/**
	 * delete drug favorites by id
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param drugId
	 *            drug id
	 * @param callback
	 *            delete callback
	 */
	public void checkFavorite(String loginToken, long drugId,
			StatusCallback callback) {
		// This runs DeleteDrugFavoriteWorker. drugId is a primitive long, so it cannot be null.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DeleteDrugFavoriteWorker task = new FavoriteServiceWorkers.DeleteDrugFavoriteWorker(
				callback, loginToken, drugId);
		execute(task);
	}

	/**
	 * delete cure favorites by id
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param ids
	 *            favorites cure ids
	 * @param callback
	 *            common callback
	 */
	public void removeFavorites(String loginToken, long[] ids,
			JsonCallback callback) {
		// Targets cure favorites. It has the same ids contract as deleteFavorites, but a different
		// worker and callback type.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.DeleteCureFavoritesWorker task = new FavoriteServiceWorkers.DeleteCureFavoritesWorker(
				callback, loginToken, ids);
		execute(task);
	}

	/**
	 * fetch favorites's cure
	 * 
	 * @param loginToken
	 *            user's access token
	 * @param callback
	 *            cure fetching callback
	 */
	public void fetchFavoriteCures(String loginToken, CureListCallback callback) {
		// Fetches cure favorites for the token's user. The list arrives through CureListCallback.
		Logger.debug(TAG, Thread.currentThread().getStackTrace()[STACK_DEPTH_INDEX].getMethodName());
		FavoriteServiceWorkers.CureFavoritesWorker task = new FavoriteServiceWorkers.CureFavoritesWorker(
				callback, loginToken);
		execute(task);
	}
}
