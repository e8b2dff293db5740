/*
 * Loads MediaStore images into AlbumBucket lists in one of two ways: one bucket per grouped folder
 * row, or full buckets with their images built from a date-ordered query. Both load paths store
 * their result in the shared buckets field. The getters return a copy of it, reloading only when
 * clearCache is set or nothing is cached. The date path also refills the inherited images list, so
 * a later getImages(false, ...) returns those items without querying again. Thumbnail paths come
 * from the inherited getThumbnails cache, keyed by image id.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumBucketLoader extends ImageItemLoader {
	/**
	 * Holds whichever bucket list was loaded last, by either path; getBuckets and
	 * getGroupedBuckets called without clearCache return it as is, no matter which method loaded
	 * it.
	 */
	List<AlbumBucket> buckets;
	
	/**
	 * Separate from the base class's soft instance, so the two accessors can hold different
	 * objects; once the garbage collector clears it, the next call builds a new loader.
	 */
	private static SoftReference<AlbumBucketLoader> instance2 = null;
	
	/**
	 * Returns null only when no loader is held and no context is given to build one.
	 */
	public static synchronized AlbumBucketLoader getBucketInstance(Context context){
		if(instance2 == null || instance2.get() == null){
			if(context == null){
				return null;
			}else{
				instance2 = new SoftReference<AlbumBucketLoader>(new AlbumBucketLoader(context));
			}
		}
		return instance2.get();
	}
	
	public AlbumBucketLoader(Context context) {
		super(context);
	}
	
	/**
	 * Returns a fresh copy so callers can change their list without touching the cache; when a
	 * load yields no cursor, the copy is empty.
	 */
	public List<AlbumBucket> getBuckets(boolean clearCache, String rule){
		if(clearCache || buckets == null){
			loadDateBuckets(rule);
		}
		List<AlbumBucket> list = new ArrayList<AlbumBucket>();
		if(buckets != null){
			list.addAll(buckets);
		}		
		return list;
	}
	
	public List<AlbumBucket> getGroupedBuckets(boolean clearCache, String rule){
		if(clearCache || buckets == null){
			loadGroupedBuckets(rule);
		}
		List<AlbumBucket> list = new ArrayList<AlbumBucket>();
		if(buckets != null){
			list.addAll(buckets);
		}		
		return list;
	}
	
	/**
	 * The old list is dropped first, so if the query returns no cursor, buckets stays null and the
	 * next getter call queries again.
	 */
	protected void loadGroupedBuckets(String rule){
		if(buckets != null){
			buckets.clear(); 
			buckets = null;
		}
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
		// the selection closes the WHERE clause early to add a GROUP BY on bucket_id
		Cursor cursor = resolver.query( 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				columns, "0=0) group by (bucket_id",
				null,
				"bucket_display_name");
		if(cursor != null){
			buckets = parseGroupedBuckets(cursor, thums, rule);
			cursor.close();
		}
	}
		
	/**
	 * Same reset as the grouped path; rows come newest first by modification time, which decides
	 * each bucket's first image.
	 */
	protected void loadDateBuckets(String rule){
		if(buckets != null){
			buckets.clear(); 
			buckets = null;
		}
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
				columns, null,
				null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if(cursor != null){
			buckets = parseDateBuckets(cursor, thums, rule);
			cursor.close();
		}
	}


	/**
	 * Builds one AlbumBucket per row with images left null; the row's own path and thumbnail stand
	 * for the whole bucket.
	 */
	protected List<AlbumBucket> parseGroupedBuckets(Cursor cursor, HashMap<String, String> thums, String rule){
		List<AlbumBucket> list = new ArrayList<AlbumBucket>();
		try{
			if(cursor.moveToFirst())
			{
				int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				do 
				{				 
					String imageId = cursor.getString(idColumn);
					String imagePath = cursor.getString(dataColumn);
					String bucketDisplayName = cursor.getString(nameColumn);
					String bucketId = cursor.getString(bucketIdColumn);
					long size = cursor.getLong(sizeColumn);
					// A continue inside do-while still reaches moveToNext, so small rows are
					// skipped without ending the loop; a row of exactly 10240 bytes is dropped.
					if(size <= MIN_IMAGE_SIZE){
						continue;
					}
					// rule is a substring to exclude: a path containing it is left out, and a null
					// rule keeps every row.
					if(rule == null || -1 == imagePath.indexOf(rule)){
						AlbumBucket bucket = new AlbumBucket();
						// Integer.valueOf throws on a non-numeric id; the catch below then ends
						// parsing, and the buckets gathered so far are returned.
						bucket.selectedIndex = Integer.valueOf(bucketId);
						bucket.images = null;
						bucket.name = bucketDisplayName;
						bucket.displayName = imagePath;
						if(thums != null){
							bucket.coverPath = thums.get(imageId);
						}
						list.add(bucket);
					}
				}
				while (cursor.moveToNext()); 
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}		
		
		return list;
	}

	/**
	 * Groups images by bucket id through bucketMap, creating a bucket on its first surviving
	 * image, and adds every kept image to both its bucket and the inherited images list. Since
	 * rows arrive newest first, each bucket's path and cover come from its newest kept image.
	 */
	protected List<AlbumBucket> parseDateBuckets(Cursor cursor, HashMap<String, String> thums, String rule){
		List<AlbumBucket> list = new ArrayList<AlbumBucket>();
		// images is emptied here even when the query has no rows, so the shared list always
		// matches the latest date load.
		if(images == null){
			images = new ArrayList<AlbumBucket.ImageItem>();
		}
		else{
			images.clear();
		}
		try{
			if(cursor.moveToFirst())
			{
				int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int displayColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				AlbumBucket tmpBucket;
				HashMap<String, AlbumBucket> bucketMap = new HashMap<String, AlbumBucket>();
				do 
				{				 
					String imageId = cursor.getString(idColumn);
					String displayName = cursor.getString(displayColumn);
					String imagePath = cursor.getString(dataColumn);
					String bucketDisplayName = cursor.getString(nameColumn);
					String bucketId = cursor.getString(bucketIdColumn);
					long size = cursor.getLong(sizeColumn);
					if(size <= MIN_IMAGE_SIZE){
						continue;
					}
					// Rows whose file is gone from disk are skipped and so create no bucket.
					File f = new File(imagePath);
					if(!f.exists()){
						continue;
					}
					if(rule != null && -1 != imagePath.indexOf(rule)){
						continue;
					}
					tmpBucket = bucketMap.get(bucketId);
					if( tmpBucket == null){
						tmpBucket = new AlbumBucket();
						bucketMap.put(bucketId, tmpBucket);
						tmpBucket.selectedIndex = Integer.valueOf(bucketId);
						tmpBucket.images = new ArrayList<AlbumBucket.ImageItem>();
						tmpBucket.name = bucketDisplayName;
						tmpBucket.displayName = imagePath;
						if(thums != null){
							tmpBucket.coverPath = thums.get(imageId);
						}
					}
                   
					ImageItem imgItem = new ImageItem();
					imgItem.name = displayName;
					imgItem.imageId = imageId;
					imgItem.imagePath = imagePath;
					if(thums != null){
						imgItem.thumbnailPath = thums.get(imageId);
					}
					tmpBucket.images.add(imgItem);
					images.add(imgItem);
				}
				while (cursor.moveToNext());          
				
				
				
				// HashMap iteration order decides the bucket order, so the returned list does not
				// follow the date order of the rows.
				for(Map.Entry<String, AlbumBucket> en: bucketMap.entrySet()){					
					list.add(en.getValue());
				}
				
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return list;
	}
	

	
}
