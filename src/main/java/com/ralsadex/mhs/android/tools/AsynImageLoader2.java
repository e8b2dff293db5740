/*
 * Loads local image files into ImageViews off the calling thread and keeps decoded bitmaps in an
 * LRU cache measured in bytes. display() picks a small file that exists, or else the original. A
 * cache hit is shown at once. On a miss it records the path for the view in viewPaths and queues a
 * LoadTask for a sampled decode, or a ThumbnailTask for an original. A task proceeds only if
 * viewPaths still holds its path for its view; it then rechecks the cache, decodes, caches the
 * result and posts a show runnable to the handler. release() stops both pools and empties the
 * cache and the view map.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralsadex.mhs.umeheal.CpuCoreFilter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsynImageLoader2 {
	public final String tag = getClass().getSimpleName();

	private static final int THUMB_WIDTH = 128;
	private static final int THUMB_HEIGHT = 128;

	public static int sizeTiny = 64;
	public static int sizeSmall = 128;
	public static int sizeMedium = 512;
	public static int sizeLarge = 1024;

	private LruCache<String, Bitmap> memoryCache = null;
	/**
	 * Holds the latest path queued for each view, and every access synchronizes on the map. A task
	 * goes ahead only while its path is still the view's entry, so requesting another path for the
	 * view makes older tasks give up.
	 */
	private HashMap<ImageView, String> viewPaths = new HashMap<ImageView, String>();
	private ExecutorService decodeExecutor = Executors
			.newFixedThreadPool(countCpuCores());
	private ExecutorService thumbExecutor = Executors
			.newFixedThreadPool(countCpuCores());

	/**
	 * The Handler is bound to the thread that builds the loader, so that thread needs a Looper.
	 * Every show runnable runs there.
	 */
	private Handler handler = new Handler();

    /**
	 * 利用设置读取图片,没有到缩放到指定大小
	 */
	public Bitmap decodeSampledBitmap(String path, int reqwidth) {
		Bitmap bitmap = null;
		try {
		    /* Bitmap读取资源图片信息 */
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inJustDecodeBounds = true;
		    /* 获取资源图片 */
		    BitmapFactory.decodeFile(path, opts);
		    int width = opts.outWidth;
		    int height = opts.outHeight;
		    int inSampleSize = 1;
		    // Each halving doubles it. For example, 1000 px wide with reqwidth 128 halves to 500, 250,
		    // 125, giving inSampleSize 8. If the bounds can't be read, the loop is skipped and it
		    // stays 1.
		    while(width > reqwidth || height > reqwidth) {
		        width /= 2;
		        height /= 2;
		        inSampleSize *= 2;
		    }
		    
		    // RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888.
		    opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inSampleSize = inSampleSize;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return bitmap;

	}
	public AsynImageLoader2() {
		// Takes a quarter of the heap still obtainable (max minus total plus free), capped at an
		// eighth of max, and never less than 2 MiB. For example, with max 64 MiB, total 32 and
		// free 8, that gives 40/4 = 10, capped to 8 MiB.
		final long memClass = Math.max(Math.min((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory()) / 4, Runtime.getRuntime().maxMemory() / 8), 2 * 1024 * 1024);

		memoryCache = new BitmapLruCache(this, (int) memClass);
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}

	public interface DisplayListener {
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	public void putBitmap(String path, Bitmap bitmap) {
		if (!TextUtils.isEmpty(path) && bitmap != null) {
			memoryCache.put(path, bitmap);
		}
	}

	public Bitmap getCachedBitmap(String path) {
		if (!TextUtils.isEmpty(path)) {
			return memoryCache.get(path);
		}
		return null;
	}

	public void display(ImageView imageView, String smallPath, String orgPath,
						DisplayListener listener) {

		boolean thumbNeeded = false;
		if (TextUtils.isEmpty(smallPath) && TextUtils.isEmpty(orgPath)) {
			Logger.error(tag, "no paths pass in");
			return;
		}

		// The original is used only when the small file is missing, and it then needs a thumbnail
		// decode. If neither file exists, the method returns without touching the view.
		String pathUse = null;
		if (!TextUtils.isEmpty(smallPath) && new File(smallPath).exists()) {
			pathUse = smallPath;
		} else if (!TextUtils.isEmpty(orgPath) && new File(orgPath).exists()) {
			thumbNeeded = true;
			pathUse = orgPath;
		} else {
			return;
		}

		// A hit is delivered on the caller's thread, and the listener's extra argument is orgPath.
		// Queued tasks pass the path actually used instead.
		if ( memoryCache.get(pathUse) != null ) {
			Bitmap map = memoryCache.get(pathUse);
			if (listener != null) {
				listener.onImageLoaded(imageView, map, orgPath);
            } else {
            	imageView.setImageBitmap(map);
            }
            Logger.d(tag, "hit cache " + orgPath);
		} else {
			imageView.setImageBitmap(null);
			if ( !isPathForView(pathUse, imageView) ) {
			// not yet queued for this view
				synchronized (viewPaths) {
					// This replaces any earlier path for the view, so a task still queued for that
					// earlier path fails claimView.
					viewPaths.put(imageView, pathUse);
				}
				if ( thumbNeeded ) {
					thumbExecutor.execute(new ThumbnailTask(imageView, pathUse, listener));
				} else {
					decodeExecutor.execute(new LoadTask(imageView, pathUse, listener));
				}
			}
		}
	}

	/**
	 * The first pass reads only the bounds and consumes the stream, so the file is reopened for
	 * the real decode. Errors opening the file throw IOException; decode exceptions and
	 * OutOfMemoryError yield null.
	 */
	public static Bitmap decodeThumbnail(String path) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));// 读取图片，并返回Bitmap对象
		BitmapFactory.Options options = new BitmapFactory.Options();// 取得图片信息，默认采样率为1
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.close();

		// Finds the smallest shift of at least 1 that brings both sides to 128 or less. For
		// 1000x800 it shifts 3 times (125x100), so inSampleSize is 8; the smallest result is 2.
		int sampleSize = 0;
		do {
			sampleSize++;
		} while (options.outWidth >> sampleSize > THUMB_WIDTH
				|| options.outHeight >> sampleSize > THUMB_HEIGHT);

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bis = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = Math.max(2, 1 << sampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, options);
		} catch (Exception e) {
			Logger.error("", e.toString());
		} catch (OutOfMemoryError error) {

		}
		bis.close();
		return bitmap;
	}

	/**
	 * shutdown() lets queued tasks finish but rejects new ones, so display() cannot queue work
	 * after this call.
	 */
	public void release() {
		if (decodeExecutor != null) {
			decodeExecutor.shutdown();
		}
		if (thumbExecutor != null) {
			thumbExecutor.shutdown();
		}
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
		if (viewPaths != null) {
			viewPaths.clear();
		}
	}

	private boolean isPathForView(String path, ImageView view) {
		synchronized (viewPaths) {
			return path.equalsIgnoreCase(viewPaths.get(view));
		}
	}

	/**
	 * Counts the entries under the sysfs cpu directory that CpuCoreFilter accepts. Any exception,
	 * including a null listing, yields 1.
	 */
	private static int countCpuCores() {
		int cpuCores = 1;
		try {
			File cpuDirFile = new File("/sys/devices/system/cpu/");
			File[] listFiles = cpuDirFile.listFiles(new CpuCoreFilter());

			cpuCores = listFiles.length;
		} catch (Exception e) {
			cpuCores = 1;
			e.printStackTrace();
		}
		return cpuCores;
	}

	/**
	 * Decodes the original with decodeThumbnail and caches the result under the original's path,
	 * so a later display of that path hits the cache.
	 */
	public class ThumbnailTask extends LoadTask {

		public ThumbnailTask(ImageView view, String path, DisplayListener listener) {
			super(view, path, listener);
		}

		@Override
		protected void decodeAndShow() {
			Bitmap bitmap = null;
			try {
				bitmap = decodeThumbnail(path);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (bitmap == null) {
				Logger.error(tag, "-------thumb------" + bitmap);
			} else {
				putBitmap(path, bitmap);
				handler.post(new ShowThumbBitmap(this, bitmap));
			}
		}
	}

	public class LoadTask implements Runnable {
		protected ImageView view;
		protected String path;
		protected DisplayListener listener;

		public LoadTask(ImageView view, String path,
				DisplayListener listener) {
			this.view = view;
			this.listener = listener;
			this.path = path;
		}

	    public boolean loadFromCache() {
	        boolean shown = false;
	        if ( memoryCache.get(path) != null ) {
	            Bitmap map = memoryCache.get(path);
	            handler.post(new ShowLoadedBitmap(this, map));
	            Logger.d(tag, "hit cache");
	            shown = true;
	        }
	        return shown;
	    }
	    
		/**
		 * Runs on a pool thread. It claims the view, then rechecks the cache, since an earlier
		 * task may have stored this path, and only then decodes.
		 */
		@Override
		public void run() {
			if ( claimView() ) {
				// Check cache again
				if ( loadFromCache() ) return;
				decodeAndShow();
			}
		}

		/**
		 * Removes a matching entry, so a task claims its view at most once, and a later display()
		 * of the same path queues a new task.
		 */
		private boolean claimView() {
			synchronized (viewPaths) {
				if (path.equalsIgnoreCase(viewPaths.get(view))) {
					viewPaths.remove(view);
					return true;
				}
			}
			return false;
		}

		/**
		 * Each side ends up at or below THUMB_WIDTH. A null result is only logged, and nothing is
		 * shown.
		 */
		protected void decodeAndShow() {
			Bitmap bitmap = decodeSampledBitmap(path, THUMB_WIDTH);

			if (bitmap == null) {
				Logger.error(tag, "-------thumb------" + bitmap);
			} else {
				putBitmap(path, bitmap);
				handler.post(new ShowDecodedBitmap(this, bitmap));
			}
		}
	}
}
