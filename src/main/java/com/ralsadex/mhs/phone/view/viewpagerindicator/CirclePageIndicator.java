/*
 * Draws one circle per page of a ViewPager, plus a filled circle for the current page, along a
 * horizontal or vertical axis taken from style attributes. setViewPager registers this view as a
 * page change listener. The pager's scroll callbacks then update currentPage and pageOffset, and
 * onDraw slides the filled circle between circles in proportion to the offset, or jumps it page to
 * page when snap is set. onMeasure sizes the long side from the page count and the radius.
 */
package com.ralsadex.mhs.phone.view.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * A row (or column) of circles, one per page of a ViewPager; the circle of the current page is
 * filled. It follows the pager while the user swipes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * This is the radius of every circle; circles are spaced three radii apart, centre to centre.
	 */
	private float radius;
	private ViewPager viewPager;
	private int currentPage;
	/**
	 * The page the filled circle sits on in snap mode; only onPageSelected and setViewPager change
	 * it, so it does not move during a swipe.
	 */
	private int snapPage;
	/**
	 * The fraction, from 0 to 1, of the way from currentPage towards the next page during a swipe.
	 */
	private float pageOffset;
	private int orientation;
	private boolean centered;
	private boolean snap;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The defaults are in dp, scaled by density: a 1dp stroke and a 3dp radius.
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
		paintPageFill.setStyle(Paint.Style.FILL);
		paintPageFill.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x00000000));
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		paintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		paintFill.setStyle(Paint.Style.FILL);
		paintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.WHITE));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
		if (background != null) {
			setBackground(background);
		}
		// recycle hands the TypedArray back, so it must not be read after this line.
		a.recycle();
	}

	public void setFillColor(int fillColor) {
		paintFill.setColor(fillColor);
		invalidate();
	}

	public void setPageColor(int pageColor) {
		paintPageFill.setColor(pageColor);
		invalidate();
	}

	public void setViewPager(ViewPager view) {
		// Setting the same pager again returns early, so the listener is not added twice.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		// The page count comes from the adapter, so a pager without one is refused with
		// IllegalStateException.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		snapPage = currentPage;
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Clamps a page index left over from a larger adapter, so the filled circle stays on the
		// row.
		if (currentPage >= count) {
			currentPage = count - 1;
		}
		int longSize, longPaddingBefore, longPaddingAfter, shortPaddingBefore;
		if (orientation == LinearLayout.HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}
		float threeRadius = radius * 3;
		float shortOffset = shortPaddingBefore + radius;
		float longOffset = longPaddingBefore + radius;
		if (centered) {
			// With centering, the row of count*3r is centred in the padded space. For example,
			// width 300, no padding, radius 4 and 5 pages give longOffset = 4 + 150 - 30 = 124, so
			// circles sit at 124, 136, 148, 160 and 172.
			longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
		}
		float pageFillRadius = radius;
		// The page fill shrinks by half the stroke width so that it sits inside the stroke; a
		// changed radius also tells the loop to draw the stroke.
		if (paintStroke.getStrokeWidth() > 0) {
			pageFillRadius -= paintStroke.getStrokeWidth() / 2.0f;
		}
		for (int i = 0; i < count; i++) {
			float drawLong = longOffset + (i * threeRadius);
			float dX = orientation == LinearLayout.HORIZONTAL ? drawLong : shortOffset;
			float dY = orientation == LinearLayout.HORIZONTAL ? shortOffset : drawLong;
			// The page fill defaults to fully transparent, and in that case it is not drawn.
			if (paintPageFill.getAlpha() > 0) {
				canvas.drawCircle(dX, dY, pageFillRadius, paintPageFill);
			}
			if (pageFillRadius != radius) {
				canvas.drawCircle(dX, dY, radius, paintStroke);
			}
		}
		// Position of the filled circle: for example, currentPage 1 with pageOffset 0.5 and radius
		// 4 gives cx = 12 + 6 = 18, halfway between the second and third circles.
		float cx = (snap ? snapPage : currentPage) * threeRadius;
		if (!snap) {
			cx += pageOffset * threeRadius;
		}
		float dX = orientation == LinearLayout.HORIZONTAL ? longOffset + cx : shortOffset;
		float dY = orientation == LinearLayout.HORIZONTAL ? shortOffset : longOffset + cx;
		canvas.drawCircle(dX, dY, radius, paintFill);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// This is called repeatedly during a swipe; position is the page on the leading side, and
		// positionOffset is how far the next page has come in.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// The state updates when snap is set, or when position is already the pager's current
		// item. With snap, this is what moves the filled circle.
		if (snap || viewPager == null || viewPager.getCurrentItem() == position) {
			currentPage = position;
			snapPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
		}
	}

	private int measureLong(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Without a pager there is no count to size from, so the spec size is used.
		if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
			return specSize;
		}
		int count = getCount();
		// The span of count circles plus count-1 one-radius gaps, plus padding and one pixel; for
		// example, 5 pages, radius 4 and no padding give 40 + 16 + 1 = 57.
		int result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
		// AT_MOST caps the result at the parent's limit, while UNSPECIFIED uses it as it is.
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}

	private int measureShort(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		// One circle diameter, plus top and bottom padding and one pixel.
		int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}
}
