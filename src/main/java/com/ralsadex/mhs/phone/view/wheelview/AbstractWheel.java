/*
 * Keeps a current item index and a pixel offset from it, and turns touches into changes of both.
 * Drags feed doScroll directly. On release, a fast fling or a justify animation drives a Scroller,
 * and computeScroll feeds its progress back into doScroll frame by frame until justify leaves the
 * offset at zero. Whenever doScroll or setCurrentItem changes the index, notifyChangingListeners
 * updates a WheelColorAdapter's selected index and then calls every registered listener.
 * Subclasses supply the item size and the axis for touches and velocity.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.ralsadex.mhs.phone.utilities.R;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items that the user scrolls by dragging or flinging; it comes to rest on an item,
 * the current item. Listeners hear each change of the current item. How items are laid out and
 * drawn is up to the subclass.
 */
public abstract class AbstractWheel extends View {

	private static final int DEF_VISIBLE_ITEMS = 4;
	/**
	 * The duration, in milliseconds, of the settle animation started by startJustify.
	 */
	private static final int JUSTIFY_DURATION = 300;

	protected int mCurrentItemIdx = 0;
	protected int mVisibleItems;
	protected boolean mIsCyclic;

	protected WheelViewAdapter mViewAdapter;

	/** Scrolling distance from the current item, in pixels, along the wheel's axis. */
	protected int mScrollingOffset;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchPosition;
	/**
	 * The last value read from the Scroller, so that computeScroll passes only the change since
	 * the previous frame.
	 */
	private int lastScrollerPosition;
	/**
	 * Set once a drag moves at least one pixel; on release it tells a tap apart from a drag.
	 */
	private boolean isScrollingPerformed;

	/**
	 * Redraws the wheel when the adapter's data changes; setViewAdapter registers and unregisters
	 * it.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}

		@Override
		public void onInvalidated() {
			invalidate();
		}
	};

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView, defStyle, 0);
		mVisibleItems = a.getInt(R.styleable.AbstractWheelView_visibleItems, DEF_VISIBLE_ITEMS);
		mIsCyclic = a.getBoolean(R.styleable.AbstractWheelView_isCyclic, false);
		a.recycle();
		scroller = new Scroller(context);
	}

	// ----------------------------------------------------------------------------------------
	// for the subclass

	/** The size of one item along the wheel's axis, in pixels. */
	protected abstract int getItemDimension();

	/** The position of a touch along the wheel's axis. */
	protected abstract float getMotionEventPosition(MotionEvent event);

	/** The velocity of a fling along the wheel's axis. */
	protected abstract float getVelocity(VelocityTracker tracker);

	// ----------------------------------------------------------------------------------------
	// adapter and current item

	public WheelViewAdapter getViewAdapter() {
		return mViewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// The old adapter is unregistered first, so it no longer triggers redraws of this wheel.
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(dataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(dataObserver);
		}
		// Any partial scroll from the old adapter is dropped, but the current index is kept.
		mScrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	protected int getItemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	public int getCurrentItem() {
		return mCurrentItemIdx;
	}

	/**
	 * An index out of range is wrapped on a cyclic wheel and ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mIsCyclic) {
				return;
			}
			// The double modulo also wraps negative values: for example, with count 10, index -3
			// gives (-3 % 10 + 10) % 10 = 7, and index 23 gives 3.
			index = ((index % count) + count) % count;
		}
		if (index != mCurrentItemIdx) {
			int old = mCurrentItemIdx;
			mCurrentItemIdx = index;
			mScrollingOffset = 0;
			notifyChangingListeners(old, mCurrentItemIdx);
			invalidate();
		}
	}

	public int getVisibleItems() {
		return mVisibleItems;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public boolean isCyclic() {
		return mIsCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		mIsCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// The color adapter is updated before the listeners run.
		if (mViewAdapter instanceof WheelColorAdapter) {
			((WheelColorAdapter) mViewAdapter).setSelectedIndex(newValue);
		}
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	// ----------------------------------------------------------------------------------------
	// scrolling

	/**
	 * Moves the wheel by delta pixels; whole items passed become the new current item. A
	 * non-cyclic wheel stops at its first and last item.
	 */
	protected void doScroll(int delta) {
		int itemSize = getItemDimension();
		int count = getItemsCount();
		if (itemSize <= 0 || count == 0) {
			return;
		}
		mScrollingOffset += delta;
		// Division truncates toward zero, so only whole items move the index. For example, with
		// item size 50, offset 120 and current item 5, itemsPassed is 2, pos is 3 and the leftover
		// offset is 20.
		int itemsPassed = mScrollingOffset / itemSize;
		int pos = mCurrentItemIdx - itemsPassed;
		if (mIsCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Past the first item the index clamps to 0, and only the items actually passed are
			// taken off the offset. For example, current item 1, size 50 and offset 180 give
			// offset 130, which is then capped to 50 below.
			itemsPassed = mCurrentItemIdx;
			pos = 0;
		} else if (pos >= count) {
			itemsPassed = mCurrentItemIdx - count + 1;
			pos = count - 1;
		}
		int offset = mScrollingOffset - itemsPassed * itemSize;
		if (!mIsCyclic) {
			// no pulling past the ends by more than one item
			if (pos == 0 && offset > 0) {
				offset = Math.min(offset, itemSize);
			} else if (pos == count - 1 && offset < 0) {
				offset = Math.max(offset, -itemSize);
			}
		}
		// Listeners hear only real changes of index, not every pixel of movement.
		if (pos != mCurrentItemIdx) {
			int old = mCurrentItemIdx;
			mCurrentItemIdx = pos;
			notifyChangingListeners(old, pos);
		}
		mScrollingOffset = offset;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mViewAdapter == null) {
			return true;
		}
		// One VelocityTracker is used per gesture; it is obtained lazily and recycled on up or
		// cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any fling or settle that is in progress.
				scroller.forceFinished(true);
				lastTouchPosition = getMotionEventPosition(event);
				isScrollingPerformed = false;
				if (getParent() != null) {
					// Keeps the parent from intercepting the rest of this gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float position = getMotionEventPosition(event);
				// delta is truncated to whole pixels, and lastTouchPosition advances only when
				// delta is non-zero, so sub-pixel moves add up instead of being lost.
				int delta = (int) (position - lastTouchPosition);
				if (delta != 0) {
					isScrollingPerformed = true;
					lastTouchPosition = position;
					doScroll(delta);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Velocity is measured in pixels per second; above 300, a gesture that moved
				// becomes a fling with a practically unbounded range, which computeScroll then
				// follows.
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = getVelocity(velocityTracker);
				velocityTracker.recycle();
				velocityTracker = null;
				if (isScrollingPerformed && Math.abs(velocity) > 300) {
					// The Scroller always starts at 0, and this reset matches it, because only the
					// differences between frames reach doScroll.
					lastScrollerPosition = 0;
					scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else if (!isScrollingPerformed && event.getAction() == MotionEvent.ACTION_UP) {
					// a tap above or below the middle moves one item that way
					int middle = getItemDimension() * mVisibleItems / 2;
					// A tap is measured against the middle of the visible items. For example, item
					// size 40 and 5 visible items put the middle at 100. A tap at 190 gives 2
					// items, and the wheel animates by -80 minus the current offset, which makes
					// the item two after it current.
					int items = (int) ((getMotionEventPosition(event) - middle) / Math.max(1, getItemDimension()));
					if (items != 0) {
						startJustify(-items * getItemDimension() - mScrollingOffset);
					} else {
						justify();
					}
				} else {
					justify();
				}
				break;
		}
		return true;
	}

	/** Scrolls so that the current item sits in the middle again. */
	private void justify() {
		// Nothing happens when the wheel is already at rest, which ends the loop between
		// computeScroll and justify.
		if (mScrollingOffset != 0) {
			int itemSize = getItemDimension();
			int offset = -mScrollingOffset;
			int count = getItemsCount();
			boolean canMove = mIsCyclic
					|| (mScrollingOffset > 0 ? mCurrentItemIdx > 0 : mCurrentItemIdx < count - 1);
			// More than half an item rounds to the neighbouring item, unless a non-cyclic wheel is
			// at that end. For example, item size 50 and offset 30 on item 4 give a distance of
			// -30 + 50 = 20, which lands on item 3 with offset 0.
			if (Math.abs(mScrollingOffset) > itemSize / 2 && canMove) {
				offset += mScrollingOffset > 0 ? itemSize : -itemSize;
			}
			startJustify(offset);
		}
	}

	private void startJustify(int distance) {
		lastScrollerPosition = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The Scroller reports an absolute position; subtracting the previous one gives this
			// frame's step.
			int current = scroller.getCurrY();
			int delta = current - lastScrollerPosition;
			lastScrollerPosition = current;
			if (delta != 0) {
				doScroll(delta);
			}
			// When the animation ends, justify runs again and starts a settle if any offset is
			// left.
			if (scroller.isFinished()) {
				justify();
			}
			invalidate();
		}
	}
}
