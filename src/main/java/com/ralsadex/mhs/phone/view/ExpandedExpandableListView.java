/*
 * Measures its height with an AT_MOST limit of Integer.MAX_VALUE >> 2, so the list's measured
 * height covers all its rows instead of the parent's height limit. The shift keeps the size inside
 * the bits a MeasureSpec reserves for size. The list is also made non-focusable in every
 * constructor.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 功能描述：测量时展开全部内容高度的ExpandableListView
 *
 */

public class ExpandedExpandableListView extends ExpandableListView
{

	public ExpandedExpandableListView(Context context)
	{
		this(context, null);
	}

	public ExpandedExpandableListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ExpandedExpandableListView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		setFocusable(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
