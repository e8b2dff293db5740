/*
 * Vertical form of AbstractWheelView: it supplies the Y position and Y velocity of touches, the
 * item height, the measured size, and the drawing of rows and dividers. Rows are laid out around
 * the vertical centre of the padded area: the current item sits in the middle and neighbours are
 * offset by whole item heights plus mScrollingOffset. The item height is cached in onSizeChanged
 * as the padded height split over mVisibleItems. Before that it is derived on the fly or falls
 * back to 40dp.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * A wheel that scrolls up and down.
 */
public class WheelVerticalView extends AbstractWheelView {

	private static final int DEF_ITEM_HEIGHT_DP = 40;

	private int mSelectionDividerHeight;
	private int itemHeight = 0;

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.abstractWheelViewStyle);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelVerticalView, defStyle, 0);
		float density = context.getResources().getDisplayMetrics().density;
		// The default divider is 2dp in pixels, but never under 1px, so it stays visible at low
		// densities.
		mSelectionDividerHeight = a.getDimensionPixelSize(R.styleable.WheelVerticalView_selectionDividerHeight,
				Math.max(1, (int) (2 * density)));
		a.recycle();
	}

	@Override
	protected int getItemDimension() {
		// Once a size is known, onSizeChanged has set itemHeight. Before that, a laid-out height
		// is split per visible item; for example, a padded height of 300 with 5 visible items
		// gives 60.
		if (itemHeight > 0) {
			return itemHeight;
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0 && mVisibleItems > 0) {
			return height / mVisibleItems;
		}
		return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected float getMotionEventPosition(MotionEvent event) {
		return event.getY();
	}

	@Override
	protected float getVelocity(VelocityTracker tracker) {
		return tracker.getYVelocity();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int defItem = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// When the height is not fixed, the view asks for one default row per visible item
			// plus padding. Example: density 2 and 5 visible items give 80*5 = 400px plus padding,
			// capped by an AT_MOST size.
			height = defItem * mVisibleItems + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		// Only an unspecified width falls back to two default rows (80dp); AT_MOST takes the full
		// offered width.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? defItem * 2 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int height = h - getPaddingTop() - getPaddingBottom();
		// With no visible items, the whole padded height becomes one item.
		itemHeight = mVisibleItems > 0 ? height / mVisibleItems : height;
	}

	@Override
	protected void drawItems(Canvas canvas) {
		int itemSize = getItemDimension();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (itemSize <= 0 || width <= 0) {
			return;
		}
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// One extra row is drawn beyond each visible edge so rows scrolling in are already
		// painted. Example: 5 visible gives half 3, so indexes -3..3 draw 7 rows.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			View item = getItemView(mCurrentItemIdx + i, width, itemSize);
			if (item == null) {
				continue;
			}
			// Row 0 is centred on centerY; mScrollingOffset moves all rows together while dragging
			// or flinging.
			float top = centerY - itemSize / 2f + i * itemSize + mScrollingOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			item.draw(canvas);
			canvas.restore();
		}
		// The unit is drawn one item height right of the horizontal centre, level with the
		// selected row.
		drawUnit(canvas, getPaddingLeft() + width / 2f + itemSize, centerY);
	}

	@Override
	protected void drawSelectionDividers(Canvas canvas) {
		int itemSize = getItemDimension();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int top = (int) (centerY - itemSize / 2f);
		int bottom = (int) (centerY + itemSize / 2f);
		// The dividers sit just outside the centre row: one ends at its top edge, the other starts
		// at its bottom edge, each spanning the full width.
		mSelectionDivider.setBounds(0, top - mSelectionDividerHeight, getWidth(), top);
		mSelectionDivider.draw(canvas);
		mSelectionDivider.setBounds(0, bottom, getWidth(), bottom + mSelectionDividerHeight);
		mSelectionDivider.draw(canvas);
	}
}
