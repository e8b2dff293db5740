/*
 * Adds to RefreshListView a three-step pull gesture on the header and a load-more footer, each
 * enabled by the RefreshStateListener. onTouchEvent moves the header from idle through pull and
 * release to refreshing by changing its top padding, and updateHeader redraws the arrow, spinner
 * and text for each state. The list is its own scroll listener: when the last data row comes into
 * view during a user scroll, it shows the footer and asks for more. Both pending states stay until
 * the owner calls onRefreshComplete with the matching action; until then no new refresh or
 * load-more starts.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * A RefreshListView with pull-to-refresh at the header and load-more at the footer. Which of the two is
 * on, and what they do, comes from a RefreshStateListener: onRefresh(ACTION_REFRESH) when the
 * header is pulled and released, onRefresh(ACTION_LOAD_MORE) when the user scrolls to the end.
 * The owner ends each with onRefreshComplete(action).
 */
public class RefreshListViewV2 extends RefreshListView implements AbsListView.OnScrollListener {

	/** Pull-to-refresh at the header. */
	public static final int ACTION_REFRESH = 1;
	/** Load-more at the footer. */
	public static final int ACTION_LOAD_MORE = 2;

	/**
	 * Header states: idle is folded away, pull is partly shown, release is pulled past full
	 * height, refreshing waits for onRefreshComplete.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private ImageView arrowImage;
	private TextView tipText;
	private ProgressBar progressBar;
	private int headerState = STATE_IDLE;

	private View footerView;
	/**
	 * True from the load-more request until onRefreshComplete(ACTION_LOAD_MORE); blocks repeat
	 * requests while scrolling.
	 */
	private boolean loadingMore = false;

	private RefreshStateListener refreshListener;

	/**
	 * Y of the point where a pull began, or -1 when no pull is being tracked.
	 */
	private float downY = -1;
	private int scrollState = SCROLL_STATE_IDLE;

	public RefreshListViewV2(Context context) {
		super(context);
		init(context);
	}

	public RefreshListViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListViewV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		tipText = (TextView) headerView.findViewById(R.id.tip);
		progressBar = (ProgressBar) headerView.findViewById(R.id.refreshing);

		footerView = inflater.inflate(R.layout.refresh_list_footer, this, false);
		// The footer is added once and only hidden, so getFooterViewsCount stays 1 for the
		// load-more check.
		footerView.setVisibility(View.GONE);
		addFooterView(footerView, null, false);

		// The list listens to its own scrolls; an owner that calls setOnScrollListener replaces
		// this listener and stops load-more.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(RefreshStateListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Shows the header as refreshing, without asking the listener: the owner has started the
	 * load itself.
	 */
	public void startRefreshing() {
		headerState = STATE_REFRESHING;
		setHeaderPadding(0);
		updateHeader();
		// Scrolls to position 0 so the shown header is on screen.
		setSelection(0);
	}

	/**
	 * Ends the refresh (ACTION_REFRESH) or the load-more (ACTION_LOAD_MORE).
	 */
	public void onRefreshComplete(int action) {
		if (action == ACTION_REFRESH) {
			headerState = STATE_IDLE;
			// Folds the header away again; a refresh that never completes keeps it open and blocks
			// both pull and load-more.
			setHeaderPadding(-headerHeight);
			updateHeader();
		} else if (action == ACTION_LOAD_MORE) {
			loadingMore = false;
			footerView.setVisibility(View.GONE);
		}
	}

	private boolean isHeaderEnabled() {
		return refreshListener != null && refreshListener.isHeaderEnabled();
	}

	private boolean isFooterEnabled() {
		return refreshListener != null && refreshListener.isFooterEnabled();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		// A fling that comes to rest at the end is caught here.
		if (state == SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user asks for more, not a layout pass.
		if (scrollState != SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	private void checkLoadMore() {
		if (loadingMore || headerState == STATE_REFRESHING || !isFooterEnabled()) {
			return;
		}
		// dataCount leaves out the header and footer rows, so an empty list never asks for more.
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		// With 10 data rows getCount is 12 and the last data row sits at position 10 = 12 - 1 - 1;
		// once it is visible, more is requested.
		if (dataCount > 0 && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			refreshListener.onRefresh(ACTION_LOAD_MORE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, touches skip the pull logic and only scroll the list.
		if (isHeaderEnabled() && headerState != STATE_REFRESHING) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A pull is tracked only when the header row is first on screen; otherwise
					// downY stays -1.
					downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (downY < 0 && getFirstVisiblePosition() == 0) {
						// A drag that scrolls the list up to the top starts tracking from this
						// point, so the pull begins without lifting the finger.
						downY = ev.getY();
					}
					if (downY >= 0) {
						// The pull moves at half the finger's speed: a 200 px drag is 100 px; with
						// a header of 80 px the padding is 20 and the state becomes release, while
						// 60 px gives padding -20 and pull.
						int pulled = (int) ((ev.getY() - downY) / 2);
						if (pulled > 0) {
							setHeaderPadding(pulled - headerHeight);
							int state = pulled >= headerHeight ? STATE_RELEASE : STATE_PULL;
							if (state != headerState) {
								headerState = state;
								updateHeader();
							}
						} else if (headerState != STATE_IDLE) {
							headerState = STATE_IDLE;
							setHeaderPadding(-headerHeight);
							updateHeader();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only lifting the finger in release starts a refresh; a cancelled gesture
					// never calls the listener.
					if (headerState == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
						headerState = STATE_REFRESHING;
						setHeaderPadding(0);
						updateHeader();
						refreshListener.onRefresh(ACTION_REFRESH);
					} else if (headerState == STATE_PULL) {
						headerState = STATE_IDLE;
						setHeaderPadding(-headerHeight);
						updateHeader();
					}
					// Tracking ends with every up or cancel, so the next pull has to start at the
					// top again.
					downY = -1;
					break;
			}
		}
		// Always passed on, so the list also scrolls under the pull.
		return super.onTouchEvent(ev);
	}

	private void updateHeader() {
		switch (headerState) {
			case STATE_PULL:
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.setRotation(0);
				progressBar.setVisibility(View.GONE);
				tipText.setText(R.string.pull_to_refresh);
				break;
			case STATE_RELEASE:
				arrowImage.setVisibility(View.VISIBLE);
				// The arrow is turned 180 degrees to show that lifting now refreshes.
				arrowImage.setRotation(180);
				progressBar.setVisibility(View.GONE);
				tipText.setText(R.string.release_to_refresh);
				break;
			case STATE_REFRESHING:
				arrowImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				tipText.setText(R.string.refreshing);
				break;
			default:
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.setRotation(0);
				progressBar.setVisibility(View.GONE);
				tipText.setText(R.string.pull_to_refresh);
				break;
		}
	}

	/**
	 * Says which of pull-to-refresh and load-more are on, and does them.
	 */
	public interface RefreshStateListener {
		boolean isHeaderEnabled();

		boolean isFooterEnabled();

		/**
		 * @param action ACTION_REFRESH (1) or ACTION_LOAD_MORE (2)
		 */
		void onRefresh(int action);
	}
}
