/*
 * Blocking HTTP client built on HttpURLConnection that shares static token state with TokenKeeper.
 * Most public calls go through send, upload or download. Each of these runs one attempt, detects
 * an expired token, asks refreshAccessToken to renew it under refreshLock, and repeats the attempt
 * once if the token changed. Requests attach accessToken as the access_token parameter unless the
 * caller already put one in the params or the URL. context must be set before any refresh can
 * happen, and everything except the async downloads runs on the calling thread.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralsadex.mhs.android.token.HttpCodes;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.android.token.TokenKeeper;
import com.ralsadex.mhs.phone.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求工具<br>
 * GET / POST / 文件上传 / 文件下载。请求未带 access_token 时附上当前的 accessToken；
 * 服务器报告 token 过期时通过 TokenKeeper 刷新 token，然后重发一次。
 * 网络失败时返回 null，否则无论状态码如何都返回响应。
 */
public class HttpTools {
	private static final String TAG = "HttpTools";

	/** client_id */
	public static String appType;
	/** client_secret */
	public static String appKey;
	/** 设备标识 */
	public static String appIndicate;
	/** 当前的 access_token */
	public static String accessToken;
	/** 刷新 token 用的 refresh_token */
	public static String fallbackToken;
	/** Application context，刷新 token 时使用 */
	public static Context context;

	static final String KEY_ACCESS_TOKEN = "access_token";
	static final String CHARSET = "UTF-8";
	/** 服务器的 token 过期错误码 */
	static final int CODE_TOKEN_EXPIRED = 10014;
	/** 刷新 token 最长等待时间 */
	static final long REFRESH_TIMEOUT_MS = 30 * 1000;

	/**
	 * Serialises refreshes, so concurrent requests that hit an expired token start at most one
	 * refresh at a time.
	 */
	private static final Object refreshLock = new Object();
	/**
	 * Created lazily by getMainHandler and bound to the main looper.
	 */
	private static Handler mainHandler;

	/**
	 * 文件下载结果回调，在主线程调用
	 */
	public interface HttpCallback {
		/**
		 * @param url 请求地址
		 * @param localPath 保存的本地路径，下载失败时为 null
		 * @param status HTTP 状态码，网络失败时为 617
		 */
		void onResult(String url, String localPath, int status);
	}

	// ---------------- POST ----------------

	public static HttpResponse2 postRetry(String url, Map<String, String> params) {
		// Retry means up to AppConfig.RETRY_COUNT attempts on network failure only; an HTTP error
		// status returns at once. postWithRetry makes the same call.
		return send(false, url, params, true, true);
	}

	public static HttpResponse2 postWithRetry(String url, Map<String, String> params) {
		return send(false, url, params, true, true);
	}

	public static HttpResponse2 httpPost(String url, Map<String, String> params) {
		// Makes one attempt but still refreshes the token when needed; doPost is identical.
		return send(false, url, params, false, true);
	}

	public static HttpResponse2 doPost(String url, Map<String, String> params) {
		return send(false, url, params, false, true);
	}

	// ---------------- GET ----------------

	public static HttpResponse2 getRetry(String url, Map<String, String> params) {
		// GET counterparts of the POST methods above, with the same retry and refresh behaviour.
		return send(true, url, params, true, true);
	}

	public static HttpResponse2 getWithRetry(String url, Map<String, String> params) {
		return send(true, url, params, true, true);
	}

	public static HttpResponse2 httpGet(String url, Map<String, String> params) {
		return send(true, url, params, false, true);
	}

	public static HttpResponse2 doGet(String url, Map<String, String> params) {
		return send(true, url, params, false, true);
	}

	/**
	 * 不刷新 token、不重试的 GET（OAuth 请求使用）
	 */
	public static HttpResponse2 getNoRetry(String url, Map<String, String> params) {
		// execute still attaches accessToken here; only the refresh-and-resend step is turned off.
		return send(true, url, params, false, false);
	}

	// ---------------- 上传 ----------------

	/**
	 * multipart POST，params 作为表单字段，files[i] 以 partNames[i] 为字段名
	 */
	public static HttpResponse2 uploadFiles(String url, Map<String, String> params, String[] partNames,
			File[] files) {
		return upload(url, params, partNames, files, false);
	}

	/**
	 * multipart POST，params 放在地址的查询串里
	 */
	public static HttpResponse2 uploadFilesGet(String url, Map<String, String> params, String[] partNames,
			File[] files) {
		return upload(url, params, partNames, files, true);
	}

	/**
	 * 上传一个文件（file 可以为 null），网络失败时重试
	 */
	public static HttpResponse2 uploadFileWithRetry(String url, Map<String, String> params, String partName,
			File file) {
		// A null file gives empty arrays, so only the form fields are sent.
		String[] names = file != null ? new String[] { partName } : new String[0];
		File[] files = file != null ? new File[] { file } : new File[0];
		HttpResponse2 resp = null;
		// The loop continues only while resp is null, that is, after network failures; any HTTP
		// answer, even an error, ends it.
		for (int i = 0; i < AppConfig.RETRY_COUNT && resp == null; i++) {
			resp = upload(url, params, names, files, false);
		}
		return resp;
	}

	// ---------------- 下载 ----------------

	/**
	 * 同步下载（POST），保存为 saveDir/fileName
	 * 
	 * @return HTTP 状态码，网络失败时为 617；只有 200 时保存文件
	 */
	public static int downloadFile(String url, Map<String, String> params, String saveDir, String fileName) {
		File target = new File(saveDir, fileName);
		return download(false, url, params, target);
	}

	/**
	 * 异步 GET 下载，保存为 basePath/relPath（relPath 中的 "/" 换成 "_"），结果在主线程回调
	 */
	public static void getAsync(String url, Map<String, String> params, String basePath, String relPath,
			HttpCallback callback) {
		startAsync(true, url, params, basePath, relPath, callback);
	}

	/**
	 * 异步 POST 下载，同 getAsync
	 */
	public static void postAsync(String url, Map<String, String> params, String basePath, String relPath,
			HttpCallback callback) {
		startAsync(false, url, params, basePath, relPath, callback);
	}

	// ---------------- token ----------------

	/**
	 * 按当前 token 状态登录 / 刷新 token，完成后调用 callback（可为 null）
	 */
	public static void refreshTokenWithCallback(String name, String password, TokenKeeper.TokenCallback callback) {
		TokenKeeper.login(context, name, password, callback);
	}

	// ---------------- 内部实现 ----------------

	private static HttpResponse2 send(boolean isGet, String url, Map<String, String> params, boolean retry,
			boolean refresh) {
		// The token is captured before the attempt so that refreshAccessToken can tell whether
		// another thread has already replaced it.
		String token = accessToken;
		HttpResponse2 resp = execute(isGet, url, params, retry);
		// There is no refresh when the caller supplied its own access_token, because replacing the
		// static token would not change that request.
		if (refresh && resp != null && isTokenExpired(resp) && !hasOwnToken(url, params)) {
			if (refreshAccessToken(token)) {
				// The request is resent at most once; if the second answer also reports an expired
				// token, it is returned as it is.
				resp = execute(isGet, url, params, retry);
			}
		}
		return resp;
	}

	private static HttpResponse2 execute(boolean isGet, String url, Map<String, String> params, boolean retry) {
		// Only an IOException triggers another attempt. The loop returns on the first response of
		// any status, and returns null after all attempts fail.
		int times = retry ? AppConfig.RETRY_COUNT : 1;
		for (int i = 0; i < times; i++) {
			try {
				return request(isGet, url, params, null, true);
			} catch (IOException e) {
				Logger.error(TAG, url + " " + e);
			}
		}
		return null;
	}

	/**
	 * 发送一个请求
	 * 
	 * @param headers 附加的请求头，可为 null
	 * @throws IOException 网络失败
	 */
	public static HttpResponse2 request(boolean isGet, String url, Map<String, String> params,
			Map<String, String> headers, boolean withToken) throws IOException {
		// For POST the encoded string becomes the form body; for GET it is appended to the URL.
		String query = encodeParams(params, withToken && !hasOwnToken(url, params));
		HttpURLConnection conn;
		if (isGet) {
			conn = open(appendQuery(url, query));
			conn.setRequestMethod("GET");
			addHeaders(conn, headers);
		} else {
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			addHeaders(conn, headers);
			byte[] body = query.getBytes(CHARSET);
			// Not in streaming mode: there a 401 answer loses its body (errCode) to an HttpRetryException.
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		return readResponse(conn);
	}

	private static HttpResponse2 upload(String url, Map<String, String> params, String[] partNames, File[] files,
			boolean paramsInQuery) {
		String token = accessToken;
		HttpResponse2 resp = uploadOnce(url, params, partNames, files, paramsInQuery);
		// Uses the same single refresh-and-resend as send, but without a retry loop; network
		// retries are left to uploadFileWithRetry.
		if (resp != null && isTokenExpired(resp) && !hasOwnToken(url, params) && refreshAccessToken(token)) {
			resp = uploadOnce(url, params, partNames, files, paramsInQuery);
		}
		return resp;
	}

	private static HttpResponse2 uploadOnce(String url, Map<String, String> params, String[] partNames,
			File[] files, boolean paramsInQuery) {
		// The same boundary must appear in Content-Type, in every part below and in the closing
		// line.
		String boundary = "----HttpToolsBoundary" + System.currentTimeMillis();
		try {
			// Computed once, so the query string and the form fields agree on whether the token is
			// added.
			boolean addToken = !hasOwnToken(url, params);
			HttpURLConnection conn = open(paramsInQuery ? appendQuery(url, encodeParams(params, addToken)) : url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			try {
				// With paramsInQuery the fields and the token already travel in the URL, so only
				// the file parts go in the body.
				if (!paramsInQuery) {
					if (params != null) {
						for (Map.Entry<String, String> e : params.entrySet()) {
							if (e.getKey() == null || e.getValue() == null) {
								continue;
							}
							writeField(out, boundary, e.getKey(), e.getValue());
						}
					}
					// The token field is written after the caller's fields, in the same order
					// encodeParams uses.
					if (addToken && !TextUtils.isEmpty(accessToken)) {
						writeField(out, boundary, KEY_ACCESS_TOKEN, accessToken);
					}
				}
				for (int i = 0; files != null && i < files.length; i++) {
					if (files[i] == null) {
						continue;
					}
					// Names pair with files by index. A missing or too-short partNames array gives
					// the name "files", and null files are skipped without shifting the pairing.
					String name = partNames != null && i < partNames.length ? partNames[i] : "files";
					out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
					out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
							+ files[i].getName() + "\"\r\n").getBytes(CHARSET));
					out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
					InputStream in = new FileInputStream(files[i]);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes(CHARSET));
				}
				// The closing delimiter ends with "--" and is written even when no part was sent.
				out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
			} finally {
				out.close();
			}
			return readResponse(conn);
		} catch (IOException e) {
			Logger.error(TAG, url + " " + e);
			return null;
		}
	}

	private static void writeField(OutputStream out, String boundary, String name, String value)
			throws IOException {
		out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
		out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes(CHARSET));
		out.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n".getBytes(CHARSET));
		out.write(value.getBytes(CHARSET));
		out.write("\r\n".getBytes(CHARSET));
	}

	private static void startAsync(final boolean isGet, final String url, final Map<String, String> params,
			String basePath, String relPath, final HttpCallback callback) {
		// relPath "a/b.png" becomes "a_b.png", and basePath "/sd/x" then gives "/sd/x/a_b.png".
		String name = relPath.replace("/", "_");
		final File target = basePath.endsWith("/") ? new File(basePath + name) : new File(basePath + "/" + name);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs on the new thread, and the download happens even when callback is
				// null.
				final int status = download(isGet, url, params, target);
				final String localPath = status == HttpCodes.HTTP_OK ? target.getAbsolutePath() : null;
				if (callback == null) {
					return;
				}
				// The result is posted to the main looper, so onResult never runs on the download
				// thread.
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(url, localPath, status);
					}
				});
			}
		}, TAG).start();
	}

	/**
	 * 下载到 target；先写临时文件，200 时改名为 target
	 */
	static int download(boolean isGet, String url, Map<String, String> params, File target) {
		String token = accessToken;
		int status = downloadOnce(isGet, url, params, target);
		// Only a plain 401 triggers a refresh here; an errCode in the body is never checked,
		// because downloadOnce does not read the error body.
		if (status == 401 && !hasOwnToken(url, params) && refreshAccessToken(token)) {
			status = downloadOnce(isGet, url, params, target);
		}
		return status;
	}

	private static int downloadOnce(boolean isGet, String url, Map<String, String> params, File target) {
		if (url == null) {
			// A null url counts as a network failure and returns ERROR_CODE_CUSTOM without opening
			// a connection.
			return HttpCodes.ERROR_CODE_CUSTOM;
		}
		// Writing to target.tmp first means a partly transferred file never appears under the
		// final name.
		File tmp = new File(target.getPath() + ".tmp");
		try {
			String query = encodeParams(params, !hasOwnToken(url, params));
			HttpURLConnection conn;
			if (isGet) {
				conn = open(appendQuery(url, query));
			} else {
				conn = open(url);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(query.getBytes(CHARSET));
				} finally {
					out.close();
				}
			}
			// getResponseCode sends the request; a non-200 status leaves both target and tmp
			// untouched.
			int status = conn.getResponseCode();
			if (status != HttpCodes.HTTP_OK) {
				conn.disconnect();
				return status;
			}
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// Deleting an existing target first keeps the rename from depending on whether
			// renameTo replaces existing files.
			if (target.exists()) {
				target.delete();
			}
			if (!tmp.renameTo(target)) {
				throw new IOException("rename failed: " + target);
			}
			return status;
		} catch (IOException e) {
			Logger.error(TAG, url + " " + e);
			// Any IOException, including a failed rename, deletes the temporary file and reports
			// ERROR_CODE_CUSTOM.
			tmp.delete();
			return HttpCodes.ERROR_CODE_CUSTOM;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The AppConfig timeouts apply to every request, and caching is turned off so each call
		// reaches the server.
		conn.setConnectTimeout(AppConfig.CONNECT_TIMEOUT_MS);
		conn.setReadTimeout(AppConfig.READ_TIMEOUT_MS);
		conn.setUseCaches(false);
		return conn;
	}

	private static void addHeaders(HttpURLConnection conn, Map<String, String> headers) {
		if (headers == null) {
			return;
		}
		for (Map.Entry<String, String> e : headers.entrySet()) {
			// Null keys or values are skipped rather than passed to setRequestProperty.
			if (e.getKey() != null && e.getValue() != null) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
	}

	/**
	 * 读取状态码和响应内容（错误状态时读错误流），填入 HttpResponse2
	 */
	private static HttpResponse2 readResponse(HttpURLConnection conn) throws IOException {
		try {
			int status = conn.getResponseCode();
			// HttpURLConnection throws from getInputStream on status 400 and above, so the error
			// stream is read instead. The error stream can be null, which leaves an empty body.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] body = new byte[0];
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try {
					copy(in, bytes);
				} finally {
					in.close();
				}
				body = bytes.toByteArray();
			}
			return new HttpResponse2(status, body);
		} finally {
			// disconnect runs even when reading fails, and the IOException still propagates to the
			// caller.
			conn.disconnect();
		}
	}

	private static String encodeParams(Map<String, String> params, boolean addToken)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// For example, {a=1, b="x y"} with token "t" gives "a=1&b=x+y&access_token=t";
				// entry order follows the map's iteration order.
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), CHARSET));
			}
		}
		if (addToken && !TextUtils.isEmpty(accessToken)) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(KEY_ACCESS_TOKEN).append('=').append(URLEncoder.encode(accessToken, CHARSET));
		}
		return sb.toString();
	}

	private static String appendQuery(String url, String query) {
		if (TextUtils.isEmpty(query)) {
			return url;
		}
		// "p?x=1" plus "a=1" gives "p?x=1&a=1"; an empty query leaves the URL unchanged.
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/** 请求本身已带 access_token */
	private static boolean hasOwnToken(String url, Map<String, String> params) {
		if (params != null && params.get(KEY_ACCESS_TOKEN) != null) {
			return true;
		}
		// This is a substring test: any URL containing "access_token=" counts, wherever that text
		// appears.
		return url != null && url.contains(KEY_ACCESS_TOKEN + "=");
	}

	/** 401，或服务器错误码为 token 过期 */
	static boolean isTokenExpired(HttpResponse2 resp) {
		if (resp.statusCode == 401) {
			return true;
		}
		// A 200 is never treated as expired, even with an errCode in its body; other statuses need
		// a JSON body with errCode 10014.
		if (resp.statusCode == HttpCodes.HTTP_OK || resp.body == null || resp.body.length == 0) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(new String(resp.body, CHARSET));
			int errCode = json.optInt("errCode", 0);
			return errCode == CODE_TOKEN_EXPIRED;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 通过 TokenKeeper 刷新 token 并等待完成
	 * 
	 * @param usedToken 失败的请求所用的 token；若已被其他线程换掉，则不再刷新
	 * @return token 已更新
	 */
	static boolean refreshAccessToken(String usedToken) {
		// Without a context no refresh is attempted, and the caller keeps the first response.
		if (context == null) {
			return false;
		}
		synchronized (refreshLock) {
			// Another thread changed the token while this one waited for the lock, so that token
			// is reused if it is non-empty. For example, A and B both fail with T; A refreshes to
			// T2, and B then sees T2 and resends.
			if (!TextUtils.equals(usedToken, accessToken)) {
				return !TextUtils.isEmpty(accessToken);
			}
			final CountDownLatch latch = new CountDownLatch(1);
			refreshTokenWithCallback(null, null, new TokenKeeper.TokenCallback() {
				@Override
				public void onComplete(Context ctx) {
					latch.countDown();
				}
			});
			try {
				// Blocks the calling thread, still holding refreshLock, for up to
				// REFRESH_TIMEOUT_MS. The await result is ignored, and success is judged by the
				// token check below.
				latch.await(REFRESH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so that callers further up the stack can still see
				// it.
				Thread.currentThread().interrupt();
			}
			// Returns true only when a non-empty token different from the failed one is now
			// stored.
			return !TextUtils.isEmpty(accessToken) && !TextUtils.equals(usedToken, accessToken);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	/**
	 * Synchronized so that two threads racing here do not create two Handlers.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
