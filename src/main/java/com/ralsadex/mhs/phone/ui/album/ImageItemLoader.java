/*
 * Reads images from MediaStore's external image table into ImageItem lists. It skips files of
 * 10240 bytes or less, files missing on disk and paths containing an optional exclusion substring.
 * The full list is cached in images and copied out by getImages, while a single bucket is queried
 * fresh each time through queryBucketCursor. Thumbnail paths are read once into a map keyed by
 * image id and joined onto every item built here. getInstance offers a soft-referenced shared
 * instance, and createImageItem turns one cursor row into an item.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageItemLoader {
	
	/**
	 * Size limit in bytes; items must be strictly larger, so a 10240-byte image is excluded and a
	 * 10241-byte one is kept.
	 */
	public final static long MIN_IMAGE_SIZE = 10240L;
		
	/**
	 * Cached full image list; AlbumBucketLoader's date load also refills it, and getImages copies
	 * it out.
	 */
	List<ImageItem> images;
	HashMap<String, String> thumbnails;

	Context context;
	ContentResolver resolver;
	
	private static SoftReference<ImageItemLoader> instance = null;
	
	/**
	 * Returns null only if no instance is held and context is null; otherwise it builds one when
	 * the soft reference was never set or has been cleared.
	 */
	public static synchronized ImageItemLoader getInstance(Context context){
		if(instance == null || instance.get() == null){
			if(context == null){
				return null;
			}else{
				instance = new SoftReference<ImageItemLoader>(new ImageItemLoader(context));
			}
		}
		return instance.get();
	}
	
	public ImageItemLoader(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}
	
	/**
	 * Loads only when forced or when nothing is cached, then returns a copy; if the query gives no
	 * cursor, images keeps its old value, or stays null so an empty list is returned.
	 */
	public List<ImageItem> getImages(boolean clearCache, String rule){
		if(clearCache || images == null){
			loadImages(rule);
		}
		List<ImageItem> list = new ArrayList<ImageItem>();
		if(images != null){
			list.addAll(images);
		}		
		return list;
	}
	
	/**
	 * bucketId -1 means all images and uses the cached list; any other id runs a fresh query, and
	 * the result is null when that query yields no cursor.
	 */
	public List<ImageItem> getImagesInBucket(int bucketId, String rule){
		if(bucketId == -1){
			return getImages(false, rule);
		}
		List<ImageItem> list = null;
		HashMap<String, String> thums = getThumbnails();		
		Cursor cursor = queryBucketCursor(bucketId);
		if(cursor != null){
			list = parseImages(cursor, thums, rule);
			cursor.close();
		}
		return list;
	}
	
	public Cursor queryBucketCursor(int bucketId){
		final String[] columns = {
				MediaStore.Images.Media._ID,
			MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATE_MODIFIED,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.TITLE
		};	
		// The size is filtered in SQL here; for bucket 7 the selection reads "_size > 10240 AND
		// bucket_id = 7", and -1 leaves only the size part.
		StringBuilder where = new StringBuilder();
		where.append(MediaStore.Images.Media.SIZE).append(" > ").append(MIN_IMAGE_SIZE);
		if(bucketId != -1){
			where.append(" AND ").append(MediaStore.Images.Media.BUCKET_ID).append(" = ").append(bucketId);
		}
		Cursor cursor = resolver.query( 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				columns, 
				where.toString(),
				null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC"
				);
		return cursor;
	}
	
	/**
	 * images is overwritten only when a cursor comes back; rows arrive newest first by
	 * modification time.
	 */
	protected void loadImages(String rule){
		HashMap<String, String> thums = getThumbnails();

		final String[] columns = {
				MediaStore.Images.Media._ID,
			MediaStore.Images.Media.SIZE,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATE_MODIFIED,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.TITLE
		};	
		Cursor cursor = resolver.query( 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				columns, 
				null,
				null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC"
				);
		if(cursor != null){
			images = parseImages(cursor, thums, rule);
			cursor.close();
		}
	}

	/**
	 * Any exception, such as a missing column from getColumnIndexOrThrow, is caught, and the items
	 * built so far are returned.
	 */
	protected List<ImageItem> parseImages(Cursor cursor, HashMap<String, String> thums, String rule){
		List<ImageItem> list = new ArrayList<ImageItem>();
		try{
			if(cursor.moveToFirst()){
				int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int displayColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				do 
				{
					String imageId = cursor.getString(idColumn);
					String displayName = cursor.getString(displayColumn);
					String imagePath = cursor.getString(dataColumn);
					long size = cursor.getLong(sizeColumn);
					// continue in a do-while still runs moveToNext, so a skipped row does not end
					// the loop.
					if(size <= MIN_IMAGE_SIZE){
						continue;
					}
					File f = new File(imagePath);
					if(!f.exists()){
						continue;
					}
					// A path containing rule is excluded; a null rule keeps every row that passed
					// the checks above.
					if(rule == null || -1 == imagePath.indexOf(rule)){
						ImageItem img = new ImageItem();
						img.name = displayName;
						img.imageId = imageId;
						img.imagePath = imagePath;
						if(thums != null){
							img.thumbnailPath = thums.get(imageId);
						}							
						list.add(img);	
					}
	            } 
	            while (cursor.moveToNext()); 
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return list;
	}
	
	// image id -> thumbnail path, loaded once and cached
	protected HashMap<String, String> getThumbnails() {
		// Once set, the map is returned even if it ended empty, so thumbnails added to MediaStore
		// later are not seen by this loader.
		if(thumbnails!=null){
			return thumbnails;
		}
		thumbnails = new HashMap<String, String>();
		String[] projection = {
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA
		};
		try{
			Cursor cursor = resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, 
					null, 
					null, 
					null);
			// On a null cursor the empty map stays as the cache, so later calls return it without
			// querying again.
			if(cursor==null){
				return thumbnails;
			}
			if(cursor.moveToFirst()){
				int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					int imageId = cursor.getInt(imageIdColumn);
					String path = cursor.getString(dataColumn);
					// Keys are built from the int image id, e.g. 42 becomes "42", to match the
					// string ids read from the _ID column of the image table.
					thumbnails.put(""+imageId , path);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return thumbnails;
	}

	
	/**
	 * Reads only the current row, so the caller must position the cursor, and it must contain the
	 * _ID, DATA and DISPLAY_NAME columns or getColumnIndexOrThrow throws; no size, existence or
	 * rule check is applied.
	 */
	public ImageItem createImageItem(Cursor cursor){
		HashMap<String, String> thums = getThumbnails();

		int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
		int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		int displayColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
		
		String imageId = cursor.getString(idColumn);
		String displayName = cursor.getString(displayColumn);
		String imagePath = cursor.getString(dataColumn);
		ImageItem imgItem = new ImageItem();
		imgItem.name = displayName;
		imgItem.imageId = imageId;
		imgItem.imagePath = imagePath;
		if(thums != null){
			imgItem.thumbnailPath = thums.get(imageId);
		}
		return imgItem;
	}
}
