/*
 * Merges concurrent downloads to the same destination. The key is basePath joined with relPath,
 * with relPath's slashes turned into underscores. The first caller for a key starts a GET or POST
 * with a PendingCallback. Later callers only join that key's list, and a callback already waiting
 * is not added twice. When the request ends, PendingCallback removes the list and notifies every
 * waiting callback, so the next request for that key starts a new download.
 */
package com.ralsadex.mhs.android.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步下载任务管理<br>
 * 主要处理多线程重复下载同一文件
 * 
 */
public class PendingDownloads {
	/**
	 * Synchronize on this map for every access. A key's list is non-empty while its request is in
	 * flight.
	 */
	static HashMap<String, ArrayList<HttpTools.HttpCallback>> pendingRequests
			= new HashMap<String, ArrayList<HttpTools.HttpCallback>>();

	/**
	 * 是否该文件有等待的下载<br>
	 * 请注意，判断方式可能会不允许目标路径有“/”
	 */
	public static boolean hasPendingForFile(String basePath, String relPath) {
		// Must build the same key as startDownload, or the lookup misses.
		String path = basePath + "/" + relPath.replace("/", "_");
		if (basePath.endsWith("/")) {
			path = basePath + relPath.replace("/", "_");
		}
		return hasPendingPath(path);
	}

	public static boolean hasPendingPath(String path) {
		synchronized (pendingRequests) {
			ArrayList<HttpTools.HttpCallback> pending
					= pendingRequests.get(path);
			return pending != null && pending.size() > 0;
		}
	}

	/**
	 * 获取该路径的所有等待的回调
	 */
	public static ArrayList<HttpTools.HttpCallback> getPendingForFile(String basePath, String relPath) {
		String path = basePath + "/" + relPath.replace("/", "_");
		if (basePath.endsWith("/")) {
			path = basePath + relPath.replace("/", "_");
		}
		return getPendingPath(path);
	}

	public static ArrayList<HttpTools.HttpCallback> getPendingPath(String path) {
		synchronized (pendingRequests) {
			return pendingRequests.get(path);
		}
	}

	public static void downloadToFile(String url, Map<String, String> params, String filePath,
                                      HttpTools.HttpCallback callback) {
		File f = new File(filePath);
		startDownload(true, url, params, f.getParent(),
				f.getName(), callback);
	}

	public static void downloadToPath(String url, Map<String, String> params, String basePath,
                                      String relPath, HttpTools.HttpCallback callback) {
		startDownload(true, url, params, basePath,
				relPath, callback);
	}

	public static void fetchToFile(String url, Map<String, String> params, String filePath,
                                   HttpTools.HttpCallback callback) {
		File f = new File(filePath);
		startDownload(false, url, params, f.getParent(),
				f.getName(), callback);
	}

	public static void fetchToPath(String url, Map<String, String> params, String basePath,
                                   String relPath, HttpTools.HttpCallback callback) {
		startDownload(false, url, params, basePath,
				relPath, callback);
	}

	public static void startDownload(boolean isGet,
                                     String url, Map<String, String> params, String basePath,
                                     String relPath, HttpTools.HttpCallback callback) {
		// For example, basePath "/sdcard/img" or "/sdcard/img/" with relPath "a/b.png" both give
		// the key "/sdcard/img/a_b.png".
		String destPath = basePath + "/" + relPath.replace("/", "_");
		if (basePath.endsWith("/")) {
			destPath = basePath + relPath.replace("/", "_");
		}
		synchronized (pendingRequests) {
			ArrayList<HttpTools.HttpCallback> pending
					= pendingRequests.get(destPath);
			if (pending != null) {
				for (HttpTools.HttpCallback callOrig : pending) {
					// Matches by identity or equals, so re-registering the same callback is a
					// no-op.
					if (callOrig == callback || callOrig.equals(callback)) {
						return;
					}
				}
			} else {
				pending = new ArrayList<HttpTools.HttpCallback>();
				pendingRequests.put(destPath, pending);
			}
			pending.add(callback);
			// Only the caller that created the list goes on to delete the old file and start the
			// request.
			if (pending.size() > 1) return;
		}
		// Here relPath keeps its slashes, unlike the map key, and any error while deleting the
		// existing file is ignored.
		StringBuilder sb = new StringBuilder(basePath);
		if (!basePath.endsWith("/")) {
			sb.append("/");
		}
		sb.append(relPath);
		try {
			File f = new File(sb.toString());
			if (f.exists()) f.delete();
		} catch (Exception ex) {
		}

		PendingCallback cb = new PendingCallback(destPath);
		if (isGet) {
			HttpTools.getAsync(url, params, basePath, relPath, cb);
		} else {
			HttpTools.postAsync(url, params, basePath, relPath, cb);
		}
	}
}
