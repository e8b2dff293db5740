/*
 * Extends ListView with pull-to-refresh and load-more. Touch events drive a header state machine
 * (idle, pull, release, refreshing) whose top padding slides the header into view; releasing past
 * the threshold calls the refresh listener, and the header stays shown until finishRefresh. Each
 * switch to the idle scroll state may call the load listener, with finishLoad and setResultSize
 * deciding when another load may start.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * List that can be refreshed by pulling down and loads more data when scrolled
 * 
 */
public class SlideListView extends ListView implements AbsListView.OnScrollListener {

	public static final int MODE_NORMAL = 0;
	public static final int MODE_LOAD = 1;

	private View headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipText;
	private TextView lastUpdateText;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * Measured height of the header; a top padding of minus this hides it above the list.
	 */
	private int headerHeight;
	/**
	 * One of the STATE_ constants; every change is followed by updateHeaderState so the views
	 * match it.
	 */
	private int headerState;
	private boolean pulling;
	private LayoutInflater inflater;
	private int touchStartY;
	private int headerPaddingTop;
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private boolean loadEnabled = true;
	private int scrollState;
	private int firstVisibleItem;
	private boolean loading;
	/**
	 * Set by setResultSize when a short page came back; blocks further loads until a full page
	 * arrives.
	 */
	private boolean noMoreData;
	private int pageSize = 10;

	private static final int STATE_IDLE = 0;

	private static final int STATE_PULL = 1;

	private static final int STATE_RELEASE = 2;

	private static final int STATE_REFRESHING = 3;

	private final static int PULL_THRESHOLD = 20;
	private boolean hasRefreshListener = false;
	private boolean hasLoadListener = false;

	public SlideListView(Context context) {
		super(context);
		init(context);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Other components can also be refreshed by listening to related events Callback
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		hasRefreshListener = true;
	}

	/**
	 * Also turns loading back on, undoing an earlier setLoadEnable(false).
	 */
	public void setOnLoadListener(OnLoadListener loadListener) {
		loadEnabled = true;
		this.loadListener = loadListener;
		hasLoadListener = true;
	}

	/**
	 * @return the loadEnabled
	 */
	public boolean isLoadEnabled() {
		return loadEnabled;
	}

	/**
	 * Whether to start load more
	 * 
	 * @param enable
	 */
	public void setLoadEnable(boolean enable) {
		this.loadEnabled = enable;
	}

	/**
	 * @return the size of each page.
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Page size used to decide whether more data can be loaded
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Builds the two 100 ms arrow rotations, which keep their end angle, then inflates and
	 * measures the header before attaching it, so its height is known and it starts hidden.
	 */
	private void init(Context context) {
		rotateUpAnimation = new RotateAnimation(0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(100);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(100);
		rotateDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.view_list_pull_to_refresh_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		tipText = (TextView) headerView.findViewById(R.id.tip);
		lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
		progressBar = (ProgressBar) headerView.findViewById(R.id.refreshing);

		headerPaddingTop = headerView.getPaddingTop();
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);

		// The header cannot be selected and is the list's first row, so firstVisibleItem 0 means
		// the list is at its top.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
	}

	public void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void notifyLoad() {
		if (loadListener != null) {
			loadListener.onLoad();
		}
	}

	/**
	 * Returns the header to idle, which hides it again and resets the arrow and tip text.
	 */
	public void finishRefreshWithText(String text) {
		headerState = STATE_IDLE;
		updateHeaderState();
	}

	public void finishRefresh() {
		finishRefreshWithText("");
	}

	public void finishLoad() {
		loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only recorded here; onTouchEvent reads it to allow a pull only at the top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		checkLoadMore(view, scrollState);
	}

	/**
	 * A load starts on any change to the idle scroll state while loading is enabled, no load is
	 * running and more data may exist; the list position is not checked here.
	 */
	private void checkLoadMore(AbsListView view, int scrollState) {
		if (loadEnabled && scrollState == SCROLL_STATE_IDLE) {
			try {
				if (!loading && !noMoreData) {
					// Set before the callback, so a finishLoad made inside onLoad ends this load.
					loading = true;
					notifyLoad();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Tracks the pull across down, move and up, then always passes the event to ListView so normal
	 * scrolling and clicks keep working.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0&&hasRefreshListener) {
					pulling = true;
					touchStartY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting in the pull state springs the header back; lifting in the release state
				// shows the spinner and calls the refresh listener once. While refreshing, lifting
				// changes nothing.
				if (headerState == STATE_PULL) {
					headerState = STATE_IDLE;
					updateHeaderState();
				} else if (headerState == STATE_RELEASE) {
					headerState = STATE_REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
				pulling = false;
				break;

			case android.view.MotionEvent.ACTION_MOVE:
				updatePull(event);
				break;
		}

		return super.onTouchEvent(event);
	}

	private void updatePull(MotionEvent event) {
		if (pulling) {
			// With a 60 px header, a 100 px drag gives top padding 40, and 100 > 60 + 20 during a
			// touch scroll moves to release; dragging back to 50 px returns to pull, to 0 or above
			// the start, idle.
			int offsetY = (int) event.getY() - touchStartY;
			int topPadding = offsetY - headerHeight;

			switch (headerState) {
				case STATE_IDLE:
					// The first downward move only switches to pull; the padding follows the
					// finger from the next move on.
					if (offsetY > 0) {
						headerState = STATE_PULL;
						updateHeaderState();
					}
					break;

				case STATE_PULL:
					setHeaderPadding(topPadding);
					if (scrollState == SCROLL_STATE_TOUCH_SCROLL && offsetY > headerHeight + PULL_THRESHOLD) {
						headerState = STATE_RELEASE;
						updateHeaderState();
					}
					break;

				case STATE_RELEASE:
					setHeaderPadding(topPadding);
					if (offsetY > 0 && offsetY < headerHeight + PULL_THRESHOLD) {
						headerState = STATE_PULL;
						updateHeaderState();
					} else if (offsetY <= 0) {
						headerState = STATE_IDLE;
						updateHeaderState();
					}
					break;
			}
		}
	}

	private void setHeaderPadding(int topPadding) {
		headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	/**
	 * Set the returned result size to determine whether more data needs to be loaded
	 * 
	 * @param size
	 *            Number of returned items; 0 or fewer than the page size means there is no more data
	 */
	public void setResultSize(int size) {
		// With pageSize 10: 0 to 9 items means no more data, exactly 10 clears the flag, and more
		// than 10 or a negative size leaves it as it was.
		if (size == 0) {
			noMoreData = true;
			return;
		}
		if (size > 0 && size < pageSize) {
			noMoreData = true;
			return;
		}
		if (size == pageSize) {
			noMoreData = false;
		}
	}

	private void updateHeaderState() {
		switch (headerState) {
			case STATE_IDLE:
				setHeaderPadding(-headerHeight);
				tipText.setText(R.string.pull_to_refresh);
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
				break;

			case STATE_PULL:
				arrowImage.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipText.setText(R.string.pull_to_refresh);
				arrowImage.clearAnimation();
				arrowImage.setAnimation(rotateDownAnimation);
				break;

			case STATE_RELEASE:
				arrowImage.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipText.setText(R.string.pull_to_refresh);
				tipText.setText(R.string.release_to_refresh);
				arrowImage.clearAnimation();
				arrowImage.setAnimation(rotateUpAnimation);
				break;

			case STATE_REFRESHING:
				setHeaderPadding(headerPaddingTop);
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				tipText.setVisibility(View.GONE);
				lastUpdateText.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Measures the header outside of layout; a positive fixed layout height is used exactly,
	 * otherwise the height is unspecified so the header takes its content height.
	 */
	private void measureHeader(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;

		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		view.measure(width, childHeightSpec);
	}

	/**
	 * Refresh listeners
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Called from checkLoadMore or notifyLoad; loading stays true until finishLoad, so no further
	 * load starts before then.
	 */
	public interface OnLoadListener {
		public void onLoad();
	}
}
