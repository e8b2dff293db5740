/*
 * Acts as a static entry point for forum HTTP calls. fetch, fetchPaged and post run synchronously
 * on the caller's thread and return a ResponseData parsed from a JSON envelope with code, data,
 * haseMore, result and count. login, fetchForumList, fetchPage and postWithCallback each create a
 * Handler around the callback and queue a Runnable task on one shared thread pool, and the task's
 * result comes back as a Message. Each Handler is built with the no-argument constructor inside
 * these methods, so they must be called on a thread that has a Looper, and the callback runs on
 * that thread.
 */
package com.ralsadex.mhs.phone.http;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.bean.forum.ResponseData;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumApi {

	public final static String HTTP_PREFIX = "http://";
	public final static String HOST = "board.example:80";
	public final static String API_PATH = "/api/mobile";
	public final static String BASE_URL = HTTP_PREFIX + HOST + API_PATH;
	/**
	 * Callers append query parameters straight after the trailing "?", as LOGIN_URL and
	 * FORUM_INDEX_URL do.
	 */
	public static final String INDEX_URL = BASE_URL + "/index.php?";
	public final static String KEY_TYPE = "type";
	public final static String KEY_PAGE_NO = "pageno";
	public final static String KEY_PAGE_SIZE = "pagesize";
	public static final String LOGIN_URL = INDEX_URL
			+ "module=login&version=3&loginfield=auto&loginsubmit=yes&mobile=no&charset=utf-8";
	public static final String FORUM_INDEX_URL = INDEX_URL
			+ "charset=utf-8&version=3&mobile=no&module=forumindex";
	/**
	 * Ends in "fid=", so callers append a forum id and any further parameters.
	 */
	public static final String POST_URL_PREFIX = BASE_URL
			+ "/topicpost.php?type=post&fid=";
	public final static String LOG_TAG = "RemoteDataLoader";

	private static final String KEY_CODE = "code";
	private static final String KEY_DATA = "data";
	/**
	 * The tasks and handlers use the same spelling as their Bundle key.
	 */
	private static final String KEY_HAS_MORE = "haseMore";
	private static final String KEY_COUNT = "count";
	private static final String KEY_RESULT = "result";
	private static final String KEY_COMMON_INFO = "CommonInfo";
	private static final String KEY_MESSAGE_VAL = "messageval";

	private static final String KEY_VARIABLES = "Variables";
	private static final String KEY_FORUM_LIST = "forumlist";
	/**
	 * The queue is unbounded, so it never fills and the pool never grows past its six core
	 * threads. Any further tasks wait in the queue, and at most six requests run at once.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(6, 30,
			30, TimeUnit.SECONDS, new LinkedBlockingQueue());

	private ForumApi() {
	}

	public static interface ResponseCallback {
		public void onResponse(ResponseData reponsedata);
	}

	public static interface TextCallback {
		public void onText(String text);
	}

	/**
	 * The credentials go as form fields. The reply takes the PostFetchTask and
	 * CommonInfoResponseHandler path, which carries the server's Variables object as CommonInfo.
	 */
	public static void login(String userName, String password,
			ResponseCallback callback) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("username", userName);
		p.put("password", password);
		postWithCallback(LOGIN_URL, p, callback);

	}

	/**
	 * Returns at once. ForumListTask does the GET on a pool thread, and ForumListHandler delivers
	 * the result, including the forum list string, to the callback.
	 */
	public static void fetchForumList(String url, ResponseCallback p) {

		

			ForumListHandler handler = new ForumListHandler(p);
			executor.execute(new ForumListTask(handler, url));

	}

	/**
	 * Returns at once. PagedFetchTask adds the paging parameters and does the request, and
	 * PageResponseHandler delivers the result.
	 */
	public static void fetchPage(String url, int pageSize, int pageNo,
			ResponseCallback p) {

		
			PageResponseHandler handler = new PageResponseHandler(p);
			executor.execute(new PagedFetchTask(handler, url, pageSize, pageNo));

	}

	/**
	 * Blocks on the network, so it must not run on the UI thread. It returns 408 for a null body
	 * or an IOException and 500 for unparsable JSON. When the reply has no "code", no field is set
	 * and ResponseData keeps its defaults.
	 */
	public static ResponseData fetch(String url) {
		ResponseData retData = new ResponseData();
		Logger.d(LOG_TAG, url);

		try {
			String data = HttpUtils.get(url);
			if (data == null) {
				retData.setCode(408);
				return retData;
			}
			// Removes every LF and CR character before parsing, including any inside string
			// values.
			data = data.replaceAll("\\x0a|\\x0d", "");
			JSONObject json = new JSONObject(data);
			if (json != null && json.has(KEY_CODE)) {
				retData.setCode(json.getInt(KEY_CODE));
				if (json.has(KEY_DATA)) {
					// "data" must be a JSON array. Any other value makes getJSONArray throw, and
					// the method returns 500.
					retData.setJson(json.getJSONArray(KEY_DATA).toString());
				}

				if (json.has(KEY_HAS_MORE)) {
					retData.setHasMore(json.getBoolean(KEY_HAS_MORE));
				}

				if (json.has(KEY_RESULT)) {
					retData.setResult(json.getString(KEY_RESULT));
				}

				if (json.has(KEY_COUNT)) {
					retData.setCount(json.getLong(KEY_COUNT));
				}
			}
		} catch (IOException e) {
			retData.setCode(408);
			e.printStackTrace();
		} catch (JSONException e) {
			retData.setCode(500);
			e.printStackTrace();
		}
		return retData;
	}

	public static ResponseData fetchPaged(String baseUrl, int pageSize,
			int pageNo) {
		ResponseData retData = new ResponseData();
		// For example, baseUrl "…&fid=2" with pageSize 20 and pageNo 3 gives
		// "…&fid=2&pagesize=20&pageno=3". baseUrl must therefore already contain a query.
		String url = baseUrl + "&pagesize=" + pageSize + "&pageno=" + pageNo;
		Logger.d(LOG_TAG, url);
		try {
			String data = HttpUtils.get(url);
			if (data != null) {
				data = data.replaceAll("\\x0a|\\x0d", "");
				JSONObject json = new JSONObject(data);
				if (json != null && json.has(KEY_CODE)) {
					retData.setCode(json.getInt(KEY_CODE));
					if (json.has(KEY_DATA)) {
						JSONArray data1 = json.getJSONArray(KEY_DATA);
						retData.setJson(data1.toString());
						// A full page counts as a sign that more exist. With pageSize 20, twenty
						// items set hasMore to true and thirteen leave it false. An explicit
						// haseMore key below overrides this guess.
						if (pageSize == data1.length()) {
							retData.setHasMore(true);
						}
					}

					if (json.has(KEY_HAS_MORE)) {
						retData.setHasMore(json.getBoolean(KEY_HAS_MORE));
					}

					if (json.has(KEY_RESULT)) {
						retData.setResult(json.getString(KEY_RESULT));
					}

					if (json.has(KEY_COUNT)) {
						retData.setCount(json.getLong(KEY_COUNT));
					}
				}
			}
		} catch (IOException e) {
			retData.setCode(408);
			e.printStackTrace();
		} catch (JSONException e) {
			retData.setCode(500);
			e.printStackTrace();
		}
		return retData;
	}

	/**
	 * Same envelope parsing and error codes as fetch, but the parameters are sent by HTTP POST.
	 */
	public static ResponseData post(String url, HashMap<String, String> p) {
		ResponseData retData = new ResponseData();
		try {
			String data = HttpUtils.post(url, p);
			if (data == null) {
				retData.setCode(408);
				return retData;
			}
			data = data.replaceAll("\\x0a|\\x0d", "");
			JSONObject json = new JSONObject(data);
			if (json != null && json.has(KEY_CODE)) {
				retData.setCode(json.getInt(KEY_CODE));
				if (json.has(KEY_DATA)) {
					retData.setJson(json.getJSONArray(KEY_DATA).toString());
				}

				if (json.has(KEY_HAS_MORE)) {
					retData.setHasMore(json.getBoolean(KEY_HAS_MORE));
				}

				if (json.has(KEY_RESULT)) {
					retData.setResult(json.getString(KEY_RESULT));
				}

				if (json.has(KEY_COUNT)) {
					retData.setCount(json.getLong(KEY_COUNT));
				}
			}
		} catch (IOException e) {
			retData.setCode(408);
			e.printStackTrace();
		} catch (JSONException e) {
			retData.setCode(500);
			e.printStackTrace();
		}
		return retData;
	}

	/**
	 * The handler must be created here, on the caller's Looper thread, so the reply returns to
	 * that thread and not to the pool thread.
	 */
	public static void postWithCallback(String url, HashMap<String, String> p,
			ResponseCallback callback) {

		CommonInfoResponseHandler handler = new CommonInfoResponseHandler(
				callback);
		executor.execute(new PostFetchTask(handler, url, p));
	}

}
