/*
 * Adds drawing to the wheel. getItemView fetches an item's view from the adapter, passing back the
 * view last returned for that index, then measures it and lays it out at a given size in a
 * detached FrameLayout so a subclass can draw it onto the canvas. onDraw calls the subclass's
 * drawItems and, when a divider drawable is set, drawSelectionDividers. Subclasses may call
 * drawUnit to write a unit string beside the middle item.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * A wheel that draws its items one after another along its axis, the current item in the middle
 * between two selection dividers, and an optional unit text beside the middle item.
 */
public abstract class AbstractWheelView extends AbstractWheel {

	protected Drawable mSelectionDivider;
	protected int mItemsPadding;

	/** Holds the item views while they are measured and drawn; never attached. */
	protected final FrameLayout mItemsLayout;
	/**
	 * The last view the adapter returned for each index, handed back to it as the convertView.
	 */
	private final android.util.SparseArray<View> itemViews = new android.util.SparseArray<View>();

	private String unitStr;
	private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int unitOffset = 0;

	public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView, defStyle, 0);
		mSelectionDivider = a.getDrawable(R.styleable.AbstractWheelView_selectionDivider);
		mItemsPadding = a.getDimensionPixelSize(R.styleable.AbstractWheelView_itemsPadding, 0);
		a.recycle();
		mItemsLayout = new FrameLayout(context);
		unitPaint.setColor(Color.GRAY);
		// The default unit size of 30 is in pixels, because Paint text size is not scaled by
		// density.
		unitPaint.setTextSize(30);
	}

	/** The drawable of the dividers around the middle item; null draws none. */
	public void setmSelectionDivider(Drawable selectionDivider) {
		this.mSelectionDivider = selectionDivider;
		invalidate();
	}

	public void setUnitStr(String unitStr) {
		this.unitStr = unitStr;
		invalidate();
	}

	public void setUnitTextSize(float size) {
		unitPaint.setTextSize(size);
		invalidate();
	}

	public void setUnitTextColor(int color) {
		unitPaint.setColor(color);
		invalidate();
	}

	/** Moves the unit text along the cross axis by offset pixels (negative: towards the items). */
	public void setUnitOffset(int offset) {
		this.unitOffset = offset;
		invalidate();
	}

	@Override
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Cached views belong to the old adapter, so they are cleared before the swap.
		itemViews.clear();
		super.setViewAdapter(viewAdapter);
	}

	/**
	 * The measured view of the item at index (wrapped on a cyclic wheel); null past the ends.
	 */
	protected View getItemView(int index, int width, int height) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!mIsCyclic) {
				return null;
			}
			// Wraps the same way as setCurrentItem, so one view is cached per real index even when
			// several cyclic positions show it.
			index = ((index % count) + count) % count;
		}
		View convert = itemViews.get(index);
		View view = mViewAdapter.getItem(index, convert, mItemsLayout);
		if (view == null) {
			return null;
		}
		itemViews.put(index, view);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Both specs are EXACTLY, so the view fills the item cell whatever its own layout params
		// ask for.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		return view;
	}

	/** Draws the items; x and y of each item come from the subclass. */
	protected abstract void drawItems(Canvas canvas);

	/** Draws the selection dividers around the middle item. */
	protected abstract void drawSelectionDividers(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() > 0) {
			drawItems(canvas);
		}
		if (mSelectionDivider != null) {
			drawSelectionDividers(canvas);
		}
	}

	/**
	 * Writes the unit text right of the middle item, centred on the middle line.
	 */
	protected void drawUnit(Canvas canvas, float centerX, float centerY) {
		if (unitStr == null || unitStr.length() == 0) {
			return;
		}
		// A nonzero unit color on a numeric adapter overrides the color from setUnitTextColor, and
		// it stays on the paint afterwards.
		if (mViewAdapter instanceof NumericWheelAdapter
				&& ((NumericWheelAdapter) mViewAdapter).getUnitColor() != 0) {
			unitPaint.setColor(((NumericWheelAdapter) mViewAdapter).getUnitColor());
		}
		Paint.FontMetrics fm = unitPaint.getFontMetrics();
		// Placing the baseline at centerY minus half of ascent plus descent centres the glyphs
		// vertically; for example, ascent -28 and descent 8 give a baseline at centerY + 10.
		float baseline = centerY - (fm.ascent + fm.descent) / 2;
		canvas.drawText(unitStr, centerX + unitOffset, baseline, unitPaint);
	}
}
