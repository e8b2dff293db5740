/*
 * Loads images for ImageViews through two cache levels: raw file bytes in a static LruCache keyed
 * by cache-file path, and files under cacheDir named from the URL by toSafeFileName. The display
 * methods tag the view with its URL and call loadImage. loadImage either returns a locally found
 * bitmap at once or queues a PendingRequest under the URL in the static pendingRequests map,
 * starting an ImageFetchThread only for the first one. downloadImage and loadScaledFromNet
 * download synchronously into the cache file. Decoding samples by powers of two, to at most 1024
 * per side or to a given maxSize.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralsadex.mhs.phone.util.TaskHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 异步加载图片Loader
 * 目前支持显示原始图片、以及显示大图条件下配置的部分级别的缩略图在imageview上
 * 支持两级缓存（内存、文件）
 *
 */
public class AsynImageLoader {
	
	/**
	 * 所要显示图片的类型
	 */
	public enum SizeType {
		/**
		 * 大图的原始图片
		 */
		SIZE_TYPE_SCALE_DEFAULT(1),
		/**
		 * 大图最小的缩略图
		 */
		SIZE_TYPE_SMALLER(128),
		/**
		 * 大图小的缩略图
		 */
		SIZE_TYPE_SMALL(512),
		/**
		 * 大图中等尺寸的缩略图
		 */
		SIZE_TYPE_NORMAL(1024);
		
		
		/**
		 * Returned by getSize: 1 for SIZE_TYPE_SCALE_DEFAULT, and 128, 512 or 1024 for the others.
		 */
		private int size = 1;
		 SizeType(int size) {
			this.size = size;
		}
		public int getSize(){return size;}
	}
	
	
	private static final int MAX_RETRY_COUNT = 50;
	/** 内存缓存和大小的分母关系 */
	private static final int MEMORY_CACHE_DIVISOR = 8;
	private static final String TAG = "AsynImageLoader";
	/**
	 * Directory prefix for cache files, set by setCacheDir; loadImage and downloadImage set a
	 * default under external storage while it is still null.
	 */
	private static String cacheDir = null;
	/**
	 * Heap limit in bytes; one eighth of it sizes memoryCache, e.g. a 64 MiB heap gives a capacity
	 * of 8388608.
	 */
	private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
	
	private static BitmapFactory.Options sampleOptions = null;
	
	/**
	 * Holds whole image files as bytes, keyed by full cache-file path (cacheDir plus safe file
	 * name); loadFromLocal fills it for files under 1 MiB.
	 */
	public static LruCache<String, byte[]> memoryCache;
	
	/**
	 * Per URL, the requests waiting on one fetch; loadImage and isLoading lock on this map while
	 * reading or changing it.
	 */
	static HashMap<String, ArrayList<PendingRequest>> pendingRequests;
	TaskHandler handler = null;
	
	static{
		memoryCache=new ByteArrayLruCache(maxMemory / MEMORY_CACHE_DIVISOR);
		// Shared decode options sampling at one eighth in RGB_565; the decode methods below build
		// their own options instead.
		sampleOptions = new BitmapFactory.Options();
		sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		sampleOptions.inPurgeable = true;
		sampleOptions.inInputShareable = true;
		sampleOptions.inSampleSize = 8;
		pendingRequests = new HashMap<String, ArrayList<PendingRequest>>();
	}
	
	/**
	 * Default constructor
	 */
	public AsynImageLoader()
	{
		if (pendingRequests == null) { 
			pendingRequests = new HashMap<String, ArrayList<PendingRequest>>();
		}
		handler = new ImageResultHandler(this, this);
	}

	/**
	 * 设置本地缓存路径
	 * @param cacheDir	本地缓存路径
	 */
	public static void setCacheDir(String cacheDir) {
		// Empty or null input leaves cacheDir unchanged. A regular file at the path is deleted so
		// the directory can be created in its place.
		if (!TextUtils.isEmpty(cacheDir)) {
			AsynImageLoader.cacheDir = cacheDir;
			if(AsynImageLoader.cacheDir.lastIndexOf("/") != 0){
				AsynImageLoader.cacheDir += "/";
			}
			
			File file = new File(AsynImageLoader.cacheDir);
			if(file.isFile()){
				file.delete();
			}
			if(!file.exists()){
				file.mkdirs();  // 可生成多层目录
			}
		}
	}
	
	public static String getCacheDir(){
		return cacheDir;
	}
	
	// 过滤掉文件名称中，带有引起系统识别当前操作的关键字符
	public static String toSafeFileName(String url) {
		// Only '/' and ':' become '_', e.g. "x/y:z" gives "x_y_z"; other characters pass through,
		// and a null url throws NullPointerException.
		return url.replace("/", "_").replace(":", "_");
	}
	
	public void release(){
		
	}
	
	public static void evict(String url) {
		evictMemory(url, SizeType.SIZE_TYPE_SCALE_DEFAULT);
	}

	public static void evictMemory(String url, SizeType sizeType) {
		// Removes the memory entry under the key exactly as given; loadFromLocal stores entries
		// under the full cache-file path, so that path is what matches, as downloadImage passes
		// it.
		memoryCache.remove(url);
	}
	
	/**
	 * One waiter on a fetch: the view, which may be null, and its optional listener.
	 */
	class PendingRequest {
		public ImageView view;
		public ImageLoadListener listener;
		public PendingRequest(ImageView view, ImageLoadListener listener) {
			this.view = view;
			this.listener = listener;
		}
		@Override
		public boolean equals(Object o) {
			// Equal to an ImageView only when it is this request's view instance; any other
			// argument falls back to identity comparison.
			if (o != null && o instanceof ImageView) {
				if (o == this.view) {
					return true;
				}
			}
			return super.equals(o);
		}
	}
	
	/**
	 * 根据url取得图片
	 */
	interface BitmapSource {
		Bitmap fetchBitmap(String url);
	}
	
	class CachedBitmap {
		public String url;
		public Bitmap bitmap;
		
		public CachedBitmap(String url, Bitmap bitmap) {
			this.url = url;
			this.bitmap = bitmap;
		}
	}
	
	public interface ImageLoadListener {
		public void onImageLoaded(final ImageView view, String url, Bitmap bitmap);
	}
		
	/**
	 * Each display method returns the bitmap when loadImage finds it locally, otherwise null while
	 * it loads in the background.
	 */
	public Bitmap displayImage(ImageView view, String url) {
		return displayImageSized(view, url, SizeType.SIZE_TYPE_SCALE_DEFAULT);
	}
	
	public Bitmap displayImageWithListener(ImageView view, String url, ImageLoadListener listener) {
		return displayImageSizedWithListener(view, url, SizeType.SIZE_TYPE_SCALE_DEFAULT, listener);
	}
	
	public Bitmap displayImageSized(ImageView view, String url, SizeType sizeType) {
		return displayImageSizedWithListener(view, url, sizeType, null);
	}
	
	/**
	 * 按指定的缩放类型显示图片
	 * @param view 显示图片的控件，可为空
	 * @param url 图片地址
	 * @param sizeType 缩放类型
	 * @param listener 图片加载完成的回调，可为空
	 * @return 已缓存的图片，需要异步加载时返回null
	 */
	public Bitmap displayImageSizedWithListener(ImageView view, String url, SizeType sizeType, ImageLoadListener listener) {
		// An empty URL returns null without touching the view.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (view != null)
			view.setTag(url);
		
		// The source is built per call with sizeType and is handed to the fetch thread only if
		// loadImage starts one.
		return loadImage(view, url, null, sizeType, listener, new SizedImageSource(this, sizeType));
	}
	
	
	/**
	 * 以原始尺寸加载并显示图片
	 * @param view 显示图片的控件，可为空
	 * @param url 图片地址
	 * @return 已缓存的图片，需要异步加载时返回null
	 */
	public Bitmap displayNetImage(ImageView view, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (view != null)
			view.setTag(url);
		
		return loadImage(view, url, null, SizeType.SIZE_TYPE_SCALE_DEFAULT, null, new LoaderImageSource(this));
	}
	
	
	public Bitmap displayNetImageSized(ImageView view, String url, SizeType type) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (view != null)
			view.setTag(url);
		
		return loadImage(view, url, null, type, null, new SizedCacheSource(this, type));
	}

	public Bitmap displayImageWithKey(ImageView imageView, String url, String key) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (imageView != null)
			imageView.setTag(url);
		
		return loadImage(imageView, url, key, SizeType.SIZE_TYPE_SCALE_DEFAULT, null, new LoaderFallbackSource(this));
	}
	
	public Bitmap displayImageWithKeySized(ImageView imageView, String url, String key, SizeType type) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (imageView != null)
			imageView.setTag(url);
		
		// The requested type goes to SizedFallbackSource, while loadImage itself gets
		// SIZE_TYPE_SCALE_DEFAULT.
		return loadImage(imageView, url, key, SizeType.SIZE_TYPE_SCALE_DEFAULT, null, new SizedFallbackSource(this, type));
	}

	/**
	 * Returns the bitmap at once when it is found locally and no load for the url is in flight;
	 * otherwise the request is queued and null is returned. Only the first request queued for a
	 * url starts an ImageFetchThread.
	 */
	private Bitmap loadImage(ImageView view, String url, String key, SizeType sizeType, ImageLoadListener listener, BitmapSource source) {
		Bitmap bmp = null;
		// Defaults cacheDir on first use to ImageCache under external storage.
		if (cacheDir == null)
			setCacheDir(Environment.getExternalStorageDirectory().getPath() + "/ImageCache/");
		
		try {
			// The local lookup checks memory, then the cache file; any failure just leaves bmp
			// null.
			String fileName = AsynImageLoader.toSafeFileName(url);
			bmp = loadFromLocal(cacheDir + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// check if it is already loading, if not, add to pending list.
		synchronized (pendingRequests) {
			ArrayList<PendingRequest> pending = pendingRequests.get(url);
			if (pending != null && pending.contains(view)) {
				return null;
			} else if (pending != null && pending.size() > 0 || bmp == null){
				if(pending == null)
					pendingRequests.put(url, pending = new ArrayList<PendingRequest>());
				pending.add(new PendingRequest(view, listener));
				if(pending.size()>1) return null;
				else{
					bmp = null;
				}
			}
		}
		
		if(bmp != null){
			try {
				// The view gets the bitmap only when each side is between 1 and 4096; the listener
				// is still called and the bitmap returned either way.
				if (view != null && bmp.getWidth() > 0 && bmp.getWidth() <= 4096 && bmp.getHeight() > 0 && bmp.getHeight() <= 4096)
					view.setImageBitmap(bmp);
				if(listener != null)
					listener.onImageLoaded(view, url, bmp);				
				return bmp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached for the first queued request, or when showing a local bitmap threw.
		ImageFetchThread task = new ImageFetchThread(this, url, source);
		task.start();
		return null;
	}
	

	public boolean isLoading(String url) {
		boolean isLoading = false;
		synchronized (pendingRequests) {
			ArrayList<PendingRequest> requests = pendingRequests.get(url);
			// True while the URL has at least one queued request.
			isLoading = (requests != null && requests.size() >= 1);
		}
		return isLoading;
	}
	
	// 由于有可能图片过大，所以如果只需要原始图片，可以使用，直接读到本地文件中
	public Bitmap downloadImage(String url) {
		// A local copy, from memory or file, returns at once. Otherwise the URL is streamed into
		// the cache file in 2048-byte chunks and then read back through loadFromLocal. Download
		// errors delete the file, and any other exception or OutOfMemoryError yields null.
		InputStream is = null;
		FileOutputStream fos = null;
		Bitmap bMap = null;
		if (cacheDir == null)
			setCacheDir(Environment.getExternalStorageDirectory().getPath() + "/ImageCache/");
		try{
			String fileName = AsynImageLoader.toSafeFileName(url);
			String fullFileName = cacheDir + fileName;
			bMap = loadFromLocal(fullFileName);
			if(bMap != null)return bMap;
			// Opening the stream creates or truncates the file before the download starts, so a
			// failed download's empty or partial file is deleted.
			fos = new FileOutputStream(fullFileName);
			bMap = null;
			try{
				URL imageUrl = new URL(url);
				is = imageUrl.openStream();
				byte[] buff = new byte[2048];
				int c = -1;
				while((c = is.read(buff)) > 0){
					fos.write(buff, 0, c);
				}
			}catch(Exception e){
				e.printStackTrace();
				bMap = null;
				// Closes and nulls fos so the finally block skips it, then removes the partial
				// file.
				fos.close();
				fos = null;
				new File(fullFileName).delete();
			}finally{
				if(is != null)is.close();
				if(fos != null){
					fos.flush();
					fos.close();
				}
			}
			//有可能下不到图片
			evict(fullFileName);
			// The evict call above uses the same path key as loadFromLocal, so this reads the new
			// file rather than older cached bytes; after a failed download the file is gone and
			// the result is null.
			bMap = loadFromLocal(fullFileName);
		}catch(Exception e){
			e.printStackTrace();
			bMap = null;
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			bMap = null;
			Logger.log("AsynImageLoader", "OOM loadImageFromNet");
		}
		return bMap;
	}

	public Bitmap loadFromLocal(String path) {
		// Files of 1 MiB or more, judged by available() on the fresh stream, are decoded straight
		// from disk and not cached. Smaller ones are read whole into memoryCache under path and
		// decoded from those bytes.
		final int maxFileSize = 1024*1024;
		Bitmap bmp = null;
		ByteArrayOutputStream baos = null;
		FileInputStream fis = null;
		// decodeBytes returns null for a missing entry, so a memory miss falls through to the
		// file; if the file is also absent the result is null.
		bmp = decodeBytes(memoryCache.get(path));
		File file = new File(path);
		if (bmp == null && file.exists()) {
			Logger.log("----", "not in streamCache");
			try {
				boolean smallSize = true;
				fis = new FileInputStream(file);
				if (fis.available() >= maxFileSize) {// 如果图片文件大于1M
					Logger.log("----", "size bigger than 1M");
					smallSize = false;
					bmp = decodeFile(path);
				}
				if (smallSize) {
					Logger.log("----", "read to streamCache");
					baos = new ByteArrayOutputStream(1024);
					
					byte[] buff = new byte[2048];
					int c = -1;
					while ((c = fis.read(buff)) > 0) {
						baos.write(buff, 0, c);
					}
					byte[] bytes = baos.toByteArray();
					memoryCache.put(path, bytes);
					bmp = decodeBytes(bytes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
				Logger.log("AsynImageLoader", "OOM loadImageFromLocal");
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else if(bmp != null){
			Logger.log("----", "in streamCache");
		}
		return bmp;
	}
	
	/**
	 * Fresh options per decode: RGB_565 with purgeable, shareable input; callers set inSampleSize
	 * themselves.
	 */
	private static BitmapFactory.Options newDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}

	/**
	 * The first pass reads only the bounds; the second decodes at the computed sample size. Null
	 * data, exceptions and OutOfMemoryError all give null.
	 */
	private Bitmap decodeBytes(byte[] data) {
		Bitmap image = null;
		if (data != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();	
				options.inJustDecodeBounds = true;
				BitmapFactory.Options decodeOptions = newDecodeOptions();
				BitmapFactory.decodeByteArray(data, 0, data.length,	options);
				
				int pMax = 1024;

				decodeOptions.inSampleSize = 1;
					
				// The sample size doubles per halving: 3000x2000 gives 1500x1000 then 750x500,
				// so 4, giving 750x500.
				while (options.outWidth > pMax || options.outHeight > pMax) {
					options.outWidth /= 2;
					options.outHeight /= 2;
					decodeOptions.inSampleSize *= 2;
				}
				
				image = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
				Logger.log("AsynImageLoader", "OOM decodeBytes");
			}
		}
		return image;
	}

	/**
	 * Uses the same two-pass sampling as decodeBytes, but from a path, e.g. 5000x1200 halves to
	 * 2500x600, 1250x300, then 625x150, so inSampleSize is 8.
	 */
	private Bitmap decodeFile(String pathName) {
		Bitmap image = null;
		if (pathName != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(pathName, options);
				
				int pMax = 1024;
				
				BitmapFactory.Options decodeOptions = newDecodeOptions();
				decodeOptions.inSampleSize = 1;
				
				while (options.outWidth > pMax || options.outHeight > pMax) {
					options.outWidth /= 2;
					options.outHeight /= 2;
					decodeOptions.inSampleSize *= 2;
				}
				
				image = BitmapFactory.decodeFile(pathName, decodeOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
				Logger.log("AsynImageLoader", "OOM decodeFile");
			}
		}
		return image;
	}

	
	/**
	 * Samples against maxSize by the same doubling rule as decodeBytes; maxSize must be
	 * positive. The memory cache is not used.
	 */
	public Bitmap loadScaledFromLocal(String filePath, int maxSize) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();	
			options.inJustDecodeBounds = true;
			
			// Bounds-only pass; the same options object is reused for the real decode once
			// inJustDecodeBounds is cleared below.
			BitmapFactory.decodeFile(filePath, options);
			int maxPic = maxSize;
			options.inSampleSize = 1;
			// E.g. maxSize 512 with a 1300x900 file: one halving gives 650x450, still above 512, a
			// second gives 325x225, so inSampleSize is 4.
			while(options.outWidth > maxPic || options.outHeight > maxPic){
				options.outWidth /= 2;
				options.outHeight /= 2;
				options.inSampleSize *= 2;
			}
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			Logger.log("AsynImageLoader", "OOM loadLimitSizeImageFromLocal");
		}
		return bmp;
	}
	
	/**
	 * 取得缩放的图片，本地没有缓存时从网上下载
	 * @param url 图片地址
	 * @param maxSize 缩放的最大边
	 * @return 缩放后的图片，失败时返回null
	 */
	public Bitmap loadScaledFromNet(String url,int maxSize) {
		// An existing cache file under a non-empty cacheDir goes straight to loadScaledFromLocal.
		// Otherwise the whole response is buffered in memory, written to that file when cacheDir
		// is set, and decoded with the same halving rule against maxSize. Failures return null.
		Bitmap bmp = null;
		byte[] bytes = null;
		FileOutputStream fos = null;
		File file = null;
		try{
			String fileName = AsynImageLoader.toSafeFileName(url);
			file = new File(cacheDir + fileName);
			if (!TextUtils.isEmpty(cacheDir) && file.exists()) {
				return loadScaledFromLocal(cacheDir + fileName, maxSize);
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			Logger.log("AsynImageLoader", "OOM loadLimitSizeImageFromNet");
			return null;
		}
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			URL imageUrl = new URL(url);
			InputStream is = null;
			try {
				is = imageUrl.openStream();

			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
			byte[] buff = new byte[2048];
			int c = -1;
			while ((c = is.read(buff)) > 0) {
				baos.write(buff, 0, c);
			}
			is.close();
			bytes = baos.toByteArray();
			
			baos.close();
		}catch(Exception e){
			e.printStackTrace();
			return bmp;
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();
			Logger.log("AsynImageLoader", "OOM loadLimitSizeImageFromNet");
		}

		try {
			// The cache file is written before decoding, so a later call finds it on disk even if
			// this decode fails.
			if (!TextUtils.isEmpty(cacheDir)) {
				if (!file.exists()) {
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				fos.write(bytes);
				fos.flush();
				fos.close();
			}

			BitmapFactory.Options options = new BitmapFactory.Options();	
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int maxPic = maxSize;
			options.inSampleSize = 1;
			while(options.outWidth > maxPic || options.outHeight > maxPic){
				options.outWidth /= 2;
				options.outHeight /= 2;
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Logger.log("AsynImageLoader", "OOM loadLimitSizeImageFromNet");
			return null;
		}
	
		return bmp;
	}
}
