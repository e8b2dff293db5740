/*
 * Lays children out left to right and wraps them onto new lines, with gaps taken from the
 * divideHori and divideVert attributes. onMeasure measures every visible child with no real limit
 * in computeHeight and sets the group's height from the wrapped lines. onLayout then repeats the
 * same wrap rule on the measured sizes, so the two must stay in step. GONE children are skipped in
 * both.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.utilities.R;

/**
 *   功能描述：以View为元素，流式布局横向的ViewGroup
 *
 */
public class FlowViewGroup extends ViewGroup
{

	private float horizontalSpacing = 0;

	private float verticalSpacing = 0;

	public FlowViewGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		// A group built in code has no attributes, so both gaps stay 0.
		if (attrs != null)
		{
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					R.styleable.FlowViewGroup, defStyle, 0);

			horizontalSpacing = attributes.getDimension(
						R.styleable.FlowViewGroup_divideHori, 0);
			verticalSpacing = attributes.getDimension(
						R.styleable.FlowViewGroup_divideVert, 0);
			attributes.recycle();
		}
	}

	public FlowViewGroup(Context context)
	{
		this(context, null);
	}

	public FlowViewGroup(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	public void addView(View child)
	{
		super.addView(child);
	}

	// 布局每个view
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b)
	{
		final int parentLeft = getPaddingLeft();
		int x = parentLeft;
		int y = getPaddingTop();
		int line = 1;

		int childCount = getChildCount();
		int tempChildHeight = 0;
		// contentWidth is the right edge of the content area, in the same coordinates as x, which
		// starts at the left padding.
		int contentWidth = getMeasuredWidth() - getPaddingRight();
		//当前行已排列的子view数目
		int rowChildCount = 0;
		
		//遍历子View，排列view布局
		for (int i = 0; i < childCount; i++)
		{
			LayoutParams lp;
			View child = getChildAt(i);
			final int childVisible = child.getVisibility();
			if (childVisible == View.GONE) continue;
			
			//得到子view的测量宽高和margin
			int msureWidth = child.getMeasuredWidth();
			int msureHeight = child.getMeasuredHeight();
			
			int childTopMargin = 0;
			int childRightMargin = 0;
			
			//包含margin以内的view宽度
			int totalWidth = msureWidth;
			
			//包含margin以内的view高度
			int totalHeight = msureHeight;
												
			int childLeftMargin = 0;
			int childBottomMargin = 0;
			
			//LayoutParams设置了的话，需要考虑view的边界问题，view的布局需要去除margin在进行合理的layout
			if ((lp = child.getLayoutParams()) != null)
			{
				if (lp instanceof MarginLayoutParams)
				{
					MarginLayoutParams params = (MarginLayoutParams) lp;
					totalWidth = params.leftMargin + msureWidth
							+ params.rightMargin;
					totalHeight = params.topMargin + msureHeight
							+ params.bottomMargin;
					childLeftMargin = params.leftMargin;
					childRightMargin = params.rightMargin;
					childTopMargin = params.topMargin;
					childBottomMargin = params.bottomMargin;
				}
			}
			// Wraps when the child would pass the content's right edge, but never on an empty line, so
			// a child wider than the group gets a line of its own.
			if (x + totalWidth > contentWidth && rowChildCount > 0)
			{
				// The next line starts below the tallest child of the previous line, margins
				// included, plus the vertical gap; the sum is truncated to int.
				y = (int) (y + (tempChildHeight + verticalSpacing));
				line++;
				rowChildCount = 0;
				tempChildHeight = 0;
				x = parentLeft;
			}
			
			//child view的左上角坐标。
			child.layout(x + childLeftMargin, y + childTopMargin, childLeftMargin + x + msureWidth,
					childTopMargin + y + msureHeight);
			rowChildCount++;
			// The horizontal gap is added after every child, so the wrap test above also counts
			// the gap left by the previous child.
			x = (int) (x + (totalWidth + horizontalSpacing));
			tempChildHeight = Math.max(tempChildHeight, totalHeight);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size set by the superclass is replaced just below. The width is always the spec
		// size, whatever the mode.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 设置FlowViewGroup控件的宽和高
		setMeasuredDimension(
				View.MeasureSpec.getSize(widthMeasureSpec),
				computeHeight(widthMeasureSpec, heightSize) + this.getPaddingTop() 
				+ this.getPaddingBottom());

	}
		
	//根据宽度测量控件需要的高度
	private int computeHeight(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Children are measured with a very large AT_MOST limit in both directions, so a child
		// reports its full wanted size even when that is wider than the group.
		int widthMode = View.MeasureSpec
				.makeMeasureSpec(
						Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST);
		int heightMode = View.MeasureSpec
				.makeMeasureSpec(
						Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST);
		// Padding is removed here and curRowX starts at 0, which gives the same wrap points as
		// onLayout's comparison from the left padding against contentWidth.
		width = width - this.getPaddingLeft() - this.getPaddingRight();
		int curRowX = 0;//控件所在行的x轴偏移
		int totalHeight = 0;
		int rowHeight = 0;//每行中所有控件中，高度最大值
		int curRowY = 0;//控件所在行的y轴偏移
		int rowChildCount = 0;//当前行的控件数目
		int childCount = getChildCount();
		int msureWidth;
		int msureHeight;

		for (int i = 0; i < childCount; i++)
		{
			LayoutParams lp;
			View child = getChildAt(i);
			final int childVisible = child.getVisibility();
			
			//跳过隐藏或者不显示的view控件
			if (childVisible == View.GONE) continue;
			
			//measure child view
			child.measure(widthMode, heightMode);
			lp = child.getLayoutParams();

			msureWidth = child.getMeasuredWidth();
			msureHeight = child.getMeasuredHeight();

			if (lp != null)
			{
				if (lp instanceof MarginLayoutParams)
				{
					MarginLayoutParams params = (MarginLayoutParams) lp;
					msureWidth = msureWidth + params.leftMargin
							+ params.rightMargin;
					msureHeight = params.bottomMargin
							+ (msureHeight + params.topMargin);
				}
			}

			// A wrapped child starts the new row, so the row count restarts at 1 and curRowX at
			// that child's width plus the gap. For example, with a width of 300, children 120 wide
			// and a gap of 10, curRowX becomes 130 and then 260. The third child would reach 380,
			// so it wraps, and curRowY grows by the row height plus 10.
			if (curRowX + msureWidth > width && rowChildCount > 0)
			{
				totalHeight = (int) (totalHeight + (rowHeight + verticalSpacing));
				curRowY = (int) (curRowY + (rowHeight + verticalSpacing));
				rowChildCount = 1;
				rowHeight = 0;
				curRowX = (int) (msureWidth + horizontalSpacing);
			}
			else
			{
				rowChildCount++;
				curRowX = (int) (curRowX + (msureWidth + horizontalSpacing));
			}
			rowHeight = Math.max(rowHeight, msureHeight);
		}

		// The height is the top of the last row plus that row's height, with no trailing vertical
		// gap; it is 0 when there are no visible children.
		return curRowY + rowHeight;
	}
}
