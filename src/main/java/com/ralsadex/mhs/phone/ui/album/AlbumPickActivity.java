/*
 * Lets the user pick one or several images from the device's image buckets, or take a new photo,
 * and returns their paths to the caller in a result intent. onCreate reads the intent extras into
 * a single-choose or multi-choose cursor adapter, shows a loading indicator and starts
 * BucketListLoadTask. When that task finishes, onBucketsLoaded puts allBucket first and picks the
 * starting bucket, and showBucket fills the grid through refreshGrid, which closes the indicator.
 * The bucket bar opens a BucketPopup that shares the activity's buckets list and image loader.
 * Results leave through returnResult with RESULT_OK, or through finishCancelled.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.BaseModulesActivity;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.TitleBarHelper;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumAdapter;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;
import com.ralsadex.mhs.phone.ui.album.adapter.CursorMultiChooseAdapter;
import com.ralsadex.mhs.phone.ui.album.adapter.CursorSingleChooseAdapter;
import com.ralsadex.mhs.phone.ui.album.adapter.MultiChooseAdapter;
import com.ralsadex.mhs.phone.ui.album.adapter.SingleChooseAdapter;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.phone.view.progress.ProgressIconFrg;
import com.ralsadex.mhs.phone.utilities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlbumPickActivity extends BaseModulesActivity implements AdapterView.OnItemClickListener, MultiChooseAdapter.OnItemCheckListener {

	/**
	 * Intent extra keys read in initData and onBucketsLoaded: a boolean for the camera tile, a
	 * boolean for multi-select, an int selection cap, a file path to exclude from queries, and an
	 * int where 1 starts on a bucket whose path contains /DCIM/Camera/.
	 */
	public static final String EXTRA_CAMERA = "camera";
	public static final String EXTRA_SELECT_MULTI = "selmulti";
	public static final String EXTRA_LIMIT_MULTI = "limitmulti";
	public static final String EXTRA_EXCLUDE = "exclude";
	public static final String EXTRA_DEF_BUCKET = "def_bucket";

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_CAMERA = 1;

	/**
	 * Result extra keys: EXTRA_IMAGE holds a String[] of picked paths, and EXTRA_THUMBNAIL holds a
	 * parallel String[] that is left out for camera captures.
	 */
	public static final String EXTRA_THUMBNAIL = "thumbnail";
	public static final String EXTRA_IMAGE = "image";

	/**
	 * Suffix for capture files; a millisecond timestamp is put in front of it so repeated captures
	 * get distinct names.
	 */
	private static final String CAMERA_FILE_NAME = "camer.jpg";

	private static final int REQUEST_CAPTURE = 1;
	/**
	 * Loading indicator shown over vContentView. It is set to null once dismissed, which is how
	 * showBucket knows to show a fresh one through the builder kept from onCreate.
	 */
	private ProgressIconFrg loadingDialog2;
	private ProgressIconFrg.ProgressIconBuilder loadingDialogBuilder;

	/**
	 * Bucket listed first in the popup. Its name is replaced with a localised string in initData,
	 * and its cover comes from the first image of bucket index -1.
	 */
	private AlbumBucket allBucket = new AlbumBucket("ALL");//$NON-NLS-1$
	private AlbumBucket currentBucket = allBucket;
	BucketPopup bucketPopup;
	/**
	 * Count shown on the finish button; reset to 0 whenever a bucket is shown.
	 */
	private int selectedCount = 0;
	/**
	 * Passed to every loader query; stays null unless the extra names a file that exists.
	 */
	private String excludePath;
	/**
	 * Cap on multi-selection, clamped to at least 1; Integer.MAX_VALUE when the extra is absent.
	 */
	private int selectionLimit = Integer.MAX_VALUE;
	private AsynImageLoader2 imageLoader;
	
	private GridView gridView;
	private AlbumAdapter adapter;
	/**
	 * Set only at the end of onBucketsLoaded, so toggleBucketPopup does nothing until the buckets
	 * exist.
	 */
	private boolean bucketsLoaded = false;
	/**
	 * Kept in a field because the capture result arrives later in onActivityResult, which checks
	 * this same path.
	 */
	private String cameraFilePath;
	private Button finishButton;
	protected View commitLayout;
	private View bucketSelView;
	private TextView bucketNameView;
	List<AlbumBucket>buckets;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayoutId can be overridden so subclasses swap layouts; the layout must still contain
		// every id looked up below.
		setContentView(getLayoutId());
		imageLoader = new AsynImageLoader2();
		// initData must run before the load task so the adapter and excludePath are set when
		// results come back.
		initData();
		if(loadingDialog2==null){
			loadingDialogBuilder = new ProgressIconFrg.ProgressIconBuilder();
			loadingDialogBuilder.setBgClrId(R.color.trans_gray);
			loadingDialog2 = loadingDialogBuilder.show(this, R.id.vContentView);
		}
		new BucketListLoadTask().execute();
	}

	protected int getLayoutId(){
		return R.layout.activity_album_pick;
	}

	private void initData() {
		boolean isSelMulti = false;
		boolean showCamera = false;
		initTitleBar();

		allBucket.name = getString(R.string.album_all_bucket);
		gridView = (GridView) findViewById(R.id.gridview);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				isSelMulti = b.getBoolean(EXTRA_SELECT_MULTI, false);
				showCamera = b.getBoolean(EXTRA_CAMERA, false);
				excludePath = null;
				String excludePathArg = b.getString(EXTRA_EXCLUDE);
				// An exclude path that points to a missing file is ignored.
				if (!TextUtils.isEmpty(excludePathArg) && new File(excludePathArg).exists()) {
					excludePath = excludePathArg;
				}

				// Zero or negative limits become 1, so an extra of 0 allows one pick.
				selectionLimit = b.getInt(EXTRA_LIMIT_MULTI, Integer.MAX_VALUE);
				if (selectionLimit < 1)
					selectionLimit = 1;
			}
		}

		// Multi mode registers this activity as the selection listener, so onSelectChanged keeps
		// the finish button count in step.
		if (isSelMulti) {
			adapter = new CursorMultiChooseAdapter(this, showCamera, imageLoader, selectionLimit);
			((MultiChooseAdapter) adapter).setSelectListener(this);
		} else {
			adapter = new CursorSingleChooseAdapter(this, showCamera, imageLoader);
		}

		initBottomBar(isSelMulti);
	
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private void initBottomBar(boolean isSelMulti) {
		commitLayout = findViewById(R.id.layout_commit);
		bucketSelView = findViewById(R.id.album_bucket_sel);
		bucketSelView.setOnClickListener(new AlbumPickDoneListener(this));
		bucketNameView = (TextView) findViewById(R.id.album_bucket_name);
		
		// The finish button is wired only in multi mode; in single mode a grid tap returns at
		// once.
		if (isSelMulti) {
			finishButton = (Button) findViewById(R.id.finish);
			updateFinishButton();
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setOnClickListener(new AlbumPickCancelListener(this));
		}
	}

	/*
	 * 结束图片选择
	 */
	protected void finishWithSelection() {
		// Builds parallel arrays in selection order, so two selected items give photos[0..1] and
		// thumbnails[0..1]. An empty selection or a single-choose adapter ends with
		// RESULT_CANCELED.
		if (adapter instanceof MultiChooseAdapter) {
			List<ImageItem> selItems = ((MultiChooseAdapter) adapter).getSelectedItems();
			if (selItems.size() < 1) {
				finishCancelled();
			} else {
				String[] photos = new String[selItems.size()];
				String[] thumbnails = new String[selItems.size()];
				int index = 0;
				for (ImageItem item : selItems) {
					photos[index] = item.imagePath;
					thumbnails[index] = item.thumbnailPath;
					index++;
				}
				returnResult(photos, thumbnails);
			}
		} else {
			finishCancelled();
		}
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		TitleBarHelper.setTitleBarText(this, R.string.title_sel_image);
		TitleBarHelper.setBackButton(this, new AlbumPickPreviewListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a camera tile, grid position 0 is the capture tile and every other position is one
		// past its image index: tapping position 3 reads image 2.
		if ((adapter.hasCamera())) {
			if (position == 0) {// 拍照

				// A millisecond time of 12345 gives <temp dir>/12345camer.jpg. Any existing file
				// at that path is deleted so a stale image can't pass for the new capture.
				cameraFilePath = AppStorage.getTempDir() + "/" + Calendar.getInstance().getTimeInMillis() + CAMERA_FILE_NAME;//$NON-NLS-1$
				File parentFile = new File(cameraFilePath);
				if (parentFile.exists()) {
					parentFile.delete();
				}
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes straight to this file, and onActivityResult then only
				// checks that it exists.
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parentFile));
				startActivityForResult(it, REQUEST_CAPTURE);
				return;
			}
			position--;
		}

		// Only single-choose adapters react to taps here; multi-select changes arrive through
		// onSelectChanged.
		if (adapter instanceof SingleChooseAdapter) {
			ImageItem item = ((SingleChooseAdapter) adapter).getImageItem(position);
			if (null != item) {
				// If the file has gone since the query, a toast is shown instead of returning.
				if (new File(item.imagePath).exists()) {
					returnResult(new String[] { item.imagePath }, new String[] { item.thumbnailPath });
				} else {
					Toast.makeText(this, R.string.tip_info_no_image, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void returnResult(String[] data, String[] thumb) {

		Intent rs = new Intent();
		rs.putExtra(EXTRA_IMAGE, data);
		// Thumbnails are left out when null, as for camera captures.
		if (thumb != null) {
			rs.putExtra(EXTRA_THUMBNAIL, thumb);
		}
		setResult(RESULT_OK, rs);
		finish();
	}

	protected void finishCancelled() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onBucketsLoaded(List<AlbumBucket> buckets) {
		this.buckets = buckets;
		if(this.buckets==null)
			this.buckets = new ArrayList<AlbumBucket>();
		// allBucket goes first, so the popup lists it at the top and resolveBucket can always fall
		// back to it. A null result still yields a one-item list.
		this.buckets.add(0,allBucket);
		Intent it = getIntent();
		if (it != null) {
			int flag = it.getIntExtra(EXTRA_DEF_BUCKET, 0);
			if (1 == flag) {
				for (AlbumBucket bk : this.buckets) {
					// The first bucket whose display path contains /DCIM/Camera/ wins; without
					// one, currentBucket stays allBucket.
					if (!TextUtils.isEmpty(bk.displayName) && -1 != bk.displayName.indexOf("/DCIM/Camera/")) {//$NON-NLS-1$
						currentBucket = bk;
						break;
					}
				}
			}
		}
		// resolveBucket keeps the chosen bucket only if its name is in the list, and otherwise
		// shows allBucket.
		showBucket(resolveBucket(currentBucket));
		bucketsLoaded = true;
	}

	/**
	 * Stores images on the bucket whose selectedIndex equals bucketIndex. When no list exists yet,
	 * a placeholder bucket with that index is created so the result is kept. Indexes that match no
	 * bucket are dropped.
	 */
	public void setBucketImages(int bucketIndex, List<ImageItem> items) {
		if (buckets == null) {
			buckets = new ArrayList<AlbumBucket>();
			AlbumBucket bucket = new AlbumBucket("");//$NON-NLS-1$
			bucket.selectedIndex = bucketIndex;
			bucket.name = "UNKNOWN";//$NON-NLS-1$
			buckets.add(bucket);
		}

		for (AlbumBucket bucket : buckets) {
			if (bucket.selectedIndex == bucketIndex) {
				bucket.images = items;
				break;
			}
		}
	}

	private AlbumBucket resolveBucket(AlbumBucket target) {
		for (AlbumBucket b : buckets) {
			// Names match ignoring case, and target itself is returned rather than the matching
			// list entry.
			if (b.name.equalsIgnoreCase(target.name))
				return target;
		}
		return allBucket;
	}

	void showBucket(AlbumBucket b) {
		// Shows the loading indicator again when an earlier refreshGrid closed it.
		if(loadingDialog2==null){
			loadingDialog2 = loadingDialogBuilder.show(this, R.id.vContentView);
		}
		currentBucket = b;
		selectedCount = 0;
		updateFinishButton();
		if (null != bucketNameView) {
			bucketNameView.setText(currentBucket.name);
		}
		
		// Cursor adapters query on the UI thread in refreshGrid. Other adapters load each bucket
		// once in ImagesLoadTask, and an empty list is stored first so a second call doesn't start
		// another task.
		boolean ignoreCursor = !(adapter instanceof CursorSingleChooseAdapter) && !(adapter instanceof CursorMultiChooseAdapter);
		if (ignoreCursor && b.images==null) {
			b.images = new ArrayList<ImageItem>();
			(new ImagesLoadTask()).execute(new Integer[] { currentBucket.selectedIndex });
		} else {
			refreshGrid();
		}
	}

	/**
	 * Shows the current bucket's images in the grid and closes the loading indicator.
	 */
	protected void refreshGrid() {
		// Each refresh runs a new query for currentBucket and hands the cursor to the adapter.
		if (adapter instanceof CursorSingleChooseAdapter) {
			((CursorSingleChooseAdapter) adapter).setCursor(queryCursor(currentBucket));
			adapter.notifyDataSetChanged();
		} else if (adapter instanceof CursorMultiChooseAdapter) {
			((CursorMultiChooseAdapter) adapter).setCursor(queryCursor(currentBucket));
			adapter.notifyDataSetChanged();
		} else {
			setAdapterImages(currentBucket.images);
		}

		if (loadingDialog2 != null) {
			loadingDialog2.dismiss();
			loadingDialog2 = null;
		}
	}

	/**
	 * Queries the images of the bucket; for the all-images bucket the first image also becomes its cover.
	 */
	private Cursor queryCursor(AlbumBucket bucket) {
		Cursor result = null;
		if (null != bucket) {
			result = AlbumBucketLoader.getBucketInstance(this).queryBucketCursor(bucket.selectedIndex);
			// Index -1 is the all-images bucket; when it has no cover yet, the first cursor row
			// supplies displayName and coverPath. Any exception, such as one from an empty cursor,
			// leaves the cover unset, and the cursor is returned positioned at that first row.
			if (bucket.selectedIndex == -1 && TextUtils.isEmpty(bucket.displayName) && TextUtils.isEmpty(bucket.coverPath)) {
				try {
					result.moveToFirst();
					ImageItem item = AlbumBucketLoader.getBucketInstance(this).createImageItem(result);
					bucket.displayName = item.imagePath;
					bucket.coverPath = item.thumbnailPath;
				} catch (Exception ex) {

				}
			}
		}
		return result;
	}

	private void setAdapterImages(List<ImageItem> images) {
		adapter.setImages(images);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAPTURE:
			// Returns only when the camera reported success and the file exists; otherwise the
			// picker stays open.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(cameraFilePath) && new File(cameraFilePath).exists()) {
				returnResult(new String[] { cameraFilePath }, null);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSelectChanged(ImageItem item, boolean isSelected) {
		// Counts up and down with the adapter's callbacks and never goes below 0.
		if (isSelected) {
			selectedCount++;
		} else {
			selectedCount--;
			if (selectedCount < 0) {
				selectedCount = 0;
			}
		}
		updateFinishButton();
	}

	private void updateFinishButton() {
		if (null != finishButton) {
			// With a limit above 1 the label gets a counter, so 3 picked of 9 reads finish(3/9); a
			// limit of 1 shows the plain label.
			if (selectionLimit > 1) {
				finishButton.setText(String.format("%s(%d/%d)", this.getResources().getString(R.string.finish), selectedCount, selectionLimit));
			} else {
				finishButton.setText(R.string.finish);
			}
		}
	}

	final void toggleBucketPopup() {
		if (bucketsLoaded) {
			// Created once with the activity's own buckets list and image loader, so the popup
			// reads the same list object.
			if (null == bucketPopup) {
				bucketPopup = new BucketPopup(this, buckets, imageLoader, new AlbumPickItemClickListener(this));
			}

			if (bucketPopup.isShowing()) {
				bucketPopup.dismiss();
			} else {
				bucketPopup.setSelectedBucket(currentBucket);
				int[] outLocation = new int[2];
				bucketSelView.getLocationOnScreen(outLocation);
				Point p = new Point();
				getWindowManager().getDefaultDisplay().getSize(p);
				// anchor the popup's bottom just above the bucket bar
				bucketPopup.showAt(bucketSelView, Gravity.BOTTOM | Gravity.LEFT, 0, p.y - outLocation[1] - 1);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open bucket popup, and only after that reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != bucketPopup && bucketPopup.isShowing()) {
			bucketPopup.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The popup was given this same loader, so it is released here together with the activity.
		if(imageLoader!=null){
			imageLoader.release();
			imageLoader = null;
		}
		super.onDestroy();
	}

	/**
	 * Loads one bucket's images off the UI thread; bucketId is set in the background and read
	 * again in onPostExecute.
	 */
	class ImagesLoadTask extends AsyncTask<Integer, Void, List<ImageItem>> {

		int bucketId = -1;

		@Override
		protected List<ImageItem> doInBackground(Integer... params) {
			return queryImages(params);
		}

		@Override
		protected void onPostExecute(List<ImageItem> result) {
			applyImages(result);
		}

		protected List<ImageItem> queryImages(Integer... params) {
			bucketId = params[0];
			return AlbumBucketLoader.getBucketInstance(AlbumPickActivity.this).getImagesInBucket(bucketId, excludePath);
		}

		protected void applyImages(List<ImageItem> result) {
			setBucketImages(bucketId, result);
			// For the all-images bucket the first image becomes the cover, as in queryCursor.
			if(bucketId==-1 && result.size()>0){
				allBucket.displayName = result.get(0).imagePath;
				allBucket.coverPath = result.get(0).thumbnailPath;
			}
			// Results for a bucket the user has since left are stored but not shown.
			if (bucketId == currentBucket.selectedIndex) {
				refreshGrid();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads the grouped bucket list off the UI thread and hands it to onBucketsLoaded.
	 */
	class BucketListLoadTask extends AsyncTask<Void, Void, List<AlbumBucket>>{

		@Override
		protected List<AlbumBucket> doInBackground(Void... arg0) {
			return queryBucketList(arg0);
		}
		
		@Override
		protected void onPostExecute(List<AlbumBucket> result) {
			applyBucketList(result);
		}
		
		protected List<AlbumBucket> queryBucketList(Void... location){
			return AlbumBucketLoader.getBucketInstance(AlbumPickActivity.this).getGroupedBuckets(false, excludePath);
		}
		
		protected void applyBucketList(List<AlbumBucket> buckets){
			onBucketsLoaded(buckets);
			super.onPostExecute(buckets);
		}
		
	};

	class BucketsLoadTask extends AsyncTask<Void, Void, List<AlbumBucket>> {

		@Override
		protected List<AlbumBucket> doInBackground(Void... params) {
			return queryBuckets(params);
		}

		@Override
		protected void onPostExecute(List<AlbumBucket> result) {
			applyBuckets(result);
		}

		protected List<AlbumBucket> queryBuckets(Void... params) {
			return AlbumBucketLoader.getBucketInstance(AlbumPickActivity.this).getBuckets(true, excludePath);
		}

		protected void applyBuckets(List<AlbumBucket> result) {
			allBucket.images = AlbumBucketLoader.getBucketInstance((Context) null).getImages(false, excludePath);
			onBucketsLoaded(result);
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void refreshLocale() {
		// Uses the skin's title_bar_bg colour, falling back to the app's colour resource.
		commitLayout.setBackgroundColor(SkinManager.getColorOr(this, "title_bar_bg", getResources().getColor(R.color.title_bar_bg)));
		super.refreshLocale();
	}

}
