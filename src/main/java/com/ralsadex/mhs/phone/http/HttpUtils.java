/*
 * Wraps one process-wide Apache HttpClient, built once in a static initializer over a thread-safe
 * pooled connection manager. It offers blocking helpers for GET and form POST that return the body
 * as a string, a download that streams to a file, and image fetches that return a Drawable or
 * Bitmap. Every helper runs on the calling thread. On any status other than 200, each helper
 * drains the response entity to release its pooled connection, then returns null or nothing. The
 * Bitmap path wraps the response stream in SkippingInputStream so that skips made while decoding
 * keep advancing through network data.
 */
package com.ralsadex.mhs.phone.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP连接底层的工具类实现.
 */
public class HttpUtils {

	/**
	 * http连接对象
	 */
	private static HttpClient httpClient = null;

	static {
		// The field is null just before this block runs, so the client is built once when the
		// class is initialised.
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// With expect-continue, a POST sends its headers first and waits for the server's
			// go-ahead before sending the body.
			HttpProtocolParams.setUseExpectContinue(params, true);

			// threads
			ConnManagerParams.setMaxTotalConnections(params, 10);
			// The pool allows 10 connections in total and 8 per host; a caller that finds none
			// free waits up to 60000 ms before the request fails, so every helper must release its
			// connection.
			ConnManagerParams.setTimeout(params, 60000);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(8));

			// connection timeout
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			// Allows 20 s to open a connection and 30 s of socket inactivity while reading before
			// an exception is thrown.
			HttpConnectionParams.setSoTimeout(params, 30000);

			// Create and initialize scheme registry
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Only http on port 80 and https on port 443 are registered, so URLs with any other
			// scheme cannot be executed by this client.
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// Create an HttpClient with the ThreadSafeClientConnManager.
			// This connection manager must be used if more than one thread will
			// be using the HttpClient.
			ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

			// All helpers share this client, so the pool limits above apply across every thread
			// that uses the class.
			httpClient = new DefaultHttpClient(cm, params);
		}
	}

	/**
	 * Callers using the client directly must consume their own responses, or they hold pooled
	 * connections that the helpers also need.
	 */
	public static HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * 使用http协议的Get方式传输数据到server.
	 * 
	 * @param url
	 *            服务端url
	 * @return http服务端返回的结果
	 * @throws IOException
	 *             连接异常
	 **/
	public static String get(String url) throws IOException {
		HttpGet httpGet = new HttpGet(url);
		// Connection or read failures throw IOException; the caller gets null only for a completed
		// response whose status is not 200.
		HttpResponse resp = httpClient.execute(httpGet);
		if (200 == resp.getStatusLine().getStatusCode()) {
			HttpEntity entity = resp.getEntity();
			// Reading the whole entity into a string also releases the connection; the charset
			// comes from the response, with the library default used when none is named.
			return EntityUtils.toString(entity);
		}
		if (resp.getEntity() != null) {
			// Draining the unread body returns the connection to the pool; without it, after 8
			// such replies from one host the next request would wait for the pool timeout.
			resp.getEntity().consumeContent();
		}
		return null;
	}

	/**
	 * 使用http协议的POST方式传输数据到server.
	 * 
	 * @param url
	 *            服务端url
	 * @param params
	 *            POST请求的参数
	 * @return http服务端返回的结果
	 * @throws IOException
	 *             连接异常
	 **/
	public static String post(String url, HashMap<String, String> params) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		// HttpPost传递的参数放到Entity中
		if (params != null) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				param.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			// Keys and values are URL-encoded as UTF-8 form fields; field order follows HashMap
			// iteration order.
			HttpEntity entity = new UrlEncodedFormEntity(param, "UTF-8");
			httpPost.setEntity(entity);
		}
		HttpResponse resp = httpClient.execute(httpPost);
		if (200 == resp.getStatusLine().getStatusCode()) {
			return EntityUtils.toString(resp.getEntity());
		}
		if (resp.getEntity() != null) {
			resp.getEntity().consumeContent();
		}
		return null;
	}

	/**
	 * 下载Url内容并保存到本地. 无超时重连机制.
	 * 
	 * @param url
	 *            文件下载的url.
	 * @param f
	 *            下载的路径和文件名.
	 * @throws IOException
	 *             调用异常.
	 **/
	public static void download(String url, File f) throws IOException {
		HttpGet httpGet = new HttpGet(url);
		HttpResponse resp = httpClient.execute(httpGet);
		if (200 == resp.getStatusLine().getStatusCode()) {
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				InputStream is = null;
				BufferedOutputStream os = null;
				// The file is opened only for a 200 response that has an entity; any other reply
				// writes nothing and throws nothing.
				byte[] buffer = new byte[4096];
				try {
					is = entity.getContent();
					os = new BufferedOutputStream(new FileOutputStream(f));
					int count;
					// Copies in 4096-byte chunks until read returns -1, so a 10000-byte body takes
					// writes of 4096, 4096 and 1808 bytes.
					while ((count = is.read(buffer)) != -1) {
						os.write(buffer, 0, count);
					}
					os.flush();
				} finally {
					if (is != null) {
						// Closing the input stream will trigger connection
						// release
						is.close();
					}
					if (os != null) {
						os.close();
					}
					// Runs after both streams are closed, even when the copy threw, so the
					// connection is released on every path.
					entity.consumeContent();
				}
			}
		} else if (resp.getEntity() != null) {
			resp.getEntity().consumeContent();
		}
	}

	/**
	 * 加载显示在Drawable上的图片资源.
	 * 
	 * @param url
	 *            图片的url.
	 * @param id
	 *            调用前给图片一个指定的名称(也可以传null).
	 * @throws IOException
	 *             调用异常.
	 **/
	public static Drawable loadDrawable(String url, String id) throws IOException {
		Drawable d = null;
		HttpGet httpGet = new HttpGet(url);
		HttpResponse resp = httpClient.execute(httpGet);
		if (200 == resp.getStatusLine().getStatusCode()) {
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					// id is only passed through as the source name given to
					// Drawable.createFromStream.
					d = Drawable.createFromStream(inputStream, id);
				} finally {
					if (inputStream != null) {
						// Closing the input stream will trigger connection
						// release
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} else if (resp.getEntity() != null) {
			resp.getEntity().consumeContent();
		}
		// Null when the status is not 200, when there is no entity, or when the stream yields no
		// Drawable.
		return d;
	}

	/**
	 * 加载显示在Bitmap上的图片资源.
	 * 
	 * @param url
	 *            图片的url.
	 * @throws IOException
	 *             调用异常.
	 **/
	public static Bitmap loadBitmap(String url) throws IOException {
		Bitmap bm = null;
		HttpGet httpGet = new HttpGet(url);
		HttpResponse resp = httpClient.execute(httpGet);
		if (200 == resp.getStatusLine().getStatusCode()) {
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					// The wrapper makes each skip the decoder requests complete fully unless the
					// stream ends first.
					bm = BitmapFactory.decodeStream(new SkippingInputStream(inputStream));
				} finally {
					if (inputStream != null) {
						// Closing the input stream will trigger connection
						// release
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} else if (resp.getEntity() != null) {
			resp.getEntity().consumeContent();
		}
		// Null when the status is not 200, when there is no entity, or when BitmapFactory cannot
		// decode the data.
		return bm;
	}

	/**
	 * Input stream whose skip() reads a single byte when the wrapped stream
	 * skips nothing, so that skipping only stops at the end of the stream.
	 **/
	private static class SkippingInputStream extends FilterInputStream {

		/**
		 * Instantiates a new skipping input stream.
		 * 
		 * @param inputStream
		 *            the input stream
		 */
		public SkippingInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				// Each pass asks for the bytes still owed; the wrapped stream may skip fewer than
				// asked, or none when no data is buffered yet.
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					// When nothing was skipped, reading one byte waits for data or the end of the
					// stream, so the loop always advances. For example, skip(100), where in.skip
					// returns 0 and then 99, reads one byte, skips 99 and returns 100.
					int b = read();
					if (b < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			// Less than n only when the end of the stream was reached.
			return totalBytesSkipped;
		}
	}

}
