/*
 * Shows a rotating ad banner in an ImageSwitcher with a row of dot indicators, using the inherited
 * adDatas, context, imageLoader and switch timer. When data changes, onAdDataChanged rebuilds the
 * dots and shows the first ad. showNextAd and showPreviousAd step currentIndex with wraparound and
 * slide animations. ImageLoadTask fetches network images on a shared executor, and loadingTasks
 * tracks them by URL so one URL is not fetched twice at once. Touches pause the timer and turn
 * small movements into clicks and horizontal drags into page steps.
 */
package com.ralsadex.mhs.phone.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.phone.AsyncExecutorPool;
import com.ralsadex.mhs.phone.http.bean.ad.ADInfo;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class ADImageSwitcherFragment extends BaseAdFragment implements View.OnTouchListener, ViewSwitcher.ViewFactory {
	protected ImageSwitcher imageSwitcher;
	protected LinearLayout dotsLayout;

	/**
	 * Holds one dot per ad, in the same order as adDatas.advertisements. It stays null when there
	 * are fewer than two ads, and updateDots then skips the dots.
	 */
	private ImageView[] dotViews = null;

	public ADImageSwitcherFragment() {
		super();
	}

	public ADImageSwitcherFragment(String prefsFileName) {
		super(prefsFileName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_ad_image_switcher, container, false);

		bindViews(view);

		return view;
	}

	private void bindViews(View view) {
		imageSwitcher = (ImageSwitcher) view.findViewById(R.id.vADImageSwitcher);
		imageSwitcher.setFactory(this);
		imageSwitcher.setOnTouchListener(this);
		imageSwitcher.setOnClickListener(new ADImageSwitcherClickListener(this));

		dotsLayout = (LinearLayout) view.findViewById(R.id.vADSwitcherDots);
	}

	@Override
	protected void onAdDataChanged() {
		// Clears the old dots first, so empty or missing data leaves no stale indicators and
		// returns before showAd.
		dotViews = null;
		dotsLayout.removeAllViews();
		if (adDatas == null || adDatas.advertisements == null || adDatas.advertisements.size() < 1)
			return;

		// Dots are built only for two or more ads, so a single ad shows no indicator; the margins
		// of 9 are pixels.
		if (adDatas.advertisements.size() > 1) {
			dotViews = new ImageView[adDatas.advertisements.size()];
			for (int i = 0; i < adDatas.advertisements.size(); i++) {
				ImageView dot = new ImageView(context);

				dotViews[i] = dot;

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				lp.rightMargin = 9;
				lp.leftMargin = 9;

				dot.setBackgroundResource(R.drawable.icon_forum_banner_point);
				dotsLayout.addView(dot, lp);
			}
		}

		// Resets to the first ad because the old index may exceed the size of the new list.
		currentIndex = 0;
		showAd(currentIndex);
	}

	/**
	 * The index must lie within adDatas.advertisements. A non-empty imgUrl takes precedence over
	 * resId, and an ad with neither keeps the previous image but still moves the selected dot.
	 */
	private void showAd(int index) {
		ADInfo info = adDatas.advertisements.get(index);
		if (!TextUtils.isEmpty(info.imgUrl)) {
			// A URL that already has a pending task gets no second one; that task's result is
			// shown only if its index is still current.
			if (!isLoading(info.imgUrl)) {
				@SuppressWarnings("unchecked")
				AsyncTask<ADInfo, Void, Bitmap> task = new ImageLoadTask(index);
				task.executeOnExecutor(AsyncExecutorPool.EXECUTOR, info);
				loadingTasks.put(info.imgUrl, task);
			}
		} else if (info.resId > 0) {
			imageSwitcher.setImageResource(info.resId);
		}

		updateDots(index);
	}

	private boolean isLoading(String adUrl) {
		return loadingTasks.containsKey(adUrl);
	}

	/**
	 * With 3 dots and index 1, dot 1 gets the selected drawable and dots 0 and 2 get the normal
	 * one.
	 */
	private void updateDots(int index) {
		if (dotViews != null) {
			for (int i = 0; i < dotViews.length; i++) {
				if (i == index)
					dotViews[i].setBackgroundResource(R.drawable.icon_forum_banner_point_sel);
				else
					dotViews[i].setBackgroundResource(R.drawable.icon_forum_banner_point);
			}
		}
	}

	@Override
	protected void showNextAd() {
		if (imageSwitcher != null && adDatas != null && adDatas.advertisements != null && adDatas.advertisements.size() >= 2) {
			// Wraps forward: with 3 ads, index 2 goes to 0.
			if (currentIndex < adDatas.advertisements.size() - 1) {
				currentIndex++;
			} else {
				currentIndex = 0;
			}

			// The animations are set before showAd, so the new image slides in from the right.
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
			showAd(currentIndex);
		} else {
			// With fewer than two ads there is nothing to step to, so the index is pinned at 0.
			currentIndex = 0;
		}
	}

	protected void showPreviousAd() {
		if (imageSwitcher != null && adDatas != null && adDatas.advertisements != null && adDatas.advertisements.size() >= 2) {
			// Wraps backward: with 3 ads, index 0 goes to 2, and the mirrored animations slide
			// from the left.
			if (currentIndex < 1) {
				currentIndex = adDatas.advertisements.size() - 1;
			} else {
				currentIndex--;
			}

			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.right_out));
			showAd(currentIndex);
		} else {
			currentIndex = 0;
		}
	}

	/**
	 * The default opens the ad's link; subclasses can override this.
	 */
	protected void onAdClicked(int index, ADInfo ad) {
		openAdLink(ad);
	}

	@Override
	public View makeView() {
		// Called by the ImageSwitcher, through setFactory in bindViews, to build the views it
		// alternates between.
		ImageView i = new ImageView(context);
		i.setBackgroundColor(0xe6e6e6);
		i.setScaleType(ImageView.ScaleType.CENTER_CROP);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	/**
	 * Maps an image URL to its in-flight task. It is concurrent because loadBitmap removes entries
	 * on the background thread while the UI thread adds and checks them.
	 */
	ConcurrentHashMap<String, AsyncTask<ADInfo, Void, Bitmap>> loadingTasks = new ConcurrentHashMap<String, AsyncTask<ADInfo, Void, Bitmap>>();

	/**
	 * The index of the ad on screen, read by ADImageSwitcherClickListener and ImageLoadTask.
	 */
	int currentIndex = 0;

	/**
	 * The position at ACTION_DOWN, compared on ACTION_UP to tell a tap from a swipe.
	 */
	private float touchDownX = 0;
	private float touchDownY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();

			// Pauses automatic switching while the finger is down; ACTION_UP calls
			// updateSwitching.
			stopSwitchTimer();

			// Stops the parent from intercepting, so a scrolling container does not take the
			// horizontal swipe.
			setParentInterceptTouch(v, true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			float upx = event.getX();
			float upy = event.getY();

			// A move under 10 pixels on both axes counts as a tap. For example, down at (100,50)
			// and up at (105,52) clicks, while up at (40,50) is 60 left and shows the next ad.
			if (Math.abs(upx - touchDownX) < 10 && Math.abs(upy - touchDownY) < 10) {
				// touched
				v.performClick();
			} else if (upx > touchDownX) {
				showPreviousAd();
			} else if (upx < touchDownX) {
				showNextAd();
			}

			updateSwitching();

			break;
		default:
			break;
		}
		// Consumes every event, so the click listener fires only through performClick above.
		return true;
	}

	private void setParentInterceptTouch(View v, boolean disabled) {
		ViewParent parent = v.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disabled);
		}
	}

	/**
	 * Keeps the index it was started for, so a late result cannot replace a different ad's image.
	 */
	private class ImageLoadTask extends AsyncTask<ADInfo, Void, Bitmap> {

		private int index = 0;

		public ImageLoadTask(int index) {
			this.index = index;
		}

		@Override
		protected Bitmap doInBackground(ADInfo... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}

		protected Bitmap loadBitmap(ADInfo... params) {
			Bitmap bmp = null;
			// Removes the URL once loadScaledFromNet returns, even if the bitmap is null, so a
			// later showAd can retry.
			if (params.length > 0) {
				bmp = imageLoader.loadScaledFromNet(params[0].imgUrl, AsynImageLoader.SizeType.SIZE_TYPE_SMALL.getSize());
				loadingTasks.remove(params[0].imgUrl);
			}

			return bmp;
		}

		protected void showBitmap(Bitmap bmp) {
			// Runs on the UI thread through onPostExecute; a null bitmap leaves the current image
			// unchanged.
			if (index == currentIndex) {
				if (bmp != null) {
					imageSwitcher.setImageDrawable(new BitmapDrawable(context.getResources(), bmp));
				}
			}
		}

	}
}
