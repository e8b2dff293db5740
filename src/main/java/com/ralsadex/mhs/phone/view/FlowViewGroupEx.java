/*
 * Lays out children left to right with SPACING gaps, wrapping to a new row when the next child
 * does not fit the measured width. onMeasure records each row's child count, leftover width and
 * height in rows. onLayout walks the children again in the same order, reading rows to center each
 * child vertically and widen it by an equal share of the leftover width. Measuring is skipped when
 * the child count, width and a hash of child sizes are unchanged, and the stored rows are reused.
 * GONE children are skipped in both passes.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 创建根据宽度自动换行的ViewGroup
 */

public class FlowViewGroupEx extends FrameLayout {
	private static final int SPACING = 5;

	/**
	 * Fields are shorts, so values outside the short range are cut by the casts in the
	 * constructor.
	 */
	private class RowInfo {
		// 行的个数
		public short count;
		// 多余的宽度
		public short extraWidth;
		// 行高
		public short height;

		private RowInfo(int count, int extraWidth, int height) {
			super();
			this.count = (short) count;
			this.extraWidth = (short) extraWidth;
			this.height = (short) height;
		}
	}

	/**
	 * These three values are compared in onMeasure to decide whether rows must be rebuilt.
	 */
	private int lastChildCount = 0;
	private int lastWidth = 0;
	private int lastSizeHash = 0;
	private ArrayList<RowInfo> rows = new ArrayList<FlowViewGroupEx.RowInfo>();	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int w = getMeasuredWidth();

		int adjustWidth = 0;
		int left = SPACING;
		int row_index = 0;
		int row_count = 1;
		int row_height = 0;
		int top = SPACING;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// 读取当前行的行高、个数和多余宽度
			if (row_index < rows.size()) {
				row_height = rows.get(row_index).height;
				row_count = rows.get(row_index).count;
				if (row_count > 0) {
					// The leftover width is split with integer division. For example, extraWidth
					// 17 across 3 children gives 5 each, and the remaining 2 pixels stay unused.
					adjustWidth = rows.get(row_index).extraWidth / row_count;
				}
			}
			
			if (left + cw + SPACING > w) {
				// Only the first visible child can meet this: it is too wide but starts at the
				// very first position. It is placed on row 0, and the layout then moves down to
				// the next row.
				if (row_count == 1 && left == SPACING && top == SPACING) {
					child.layout(left, top + (row_height - ch) / 2, left + cw + adjustWidth, top + (row_height - ch)
							/ 2 + ch);
					// 主动换行
					left = SPACING;
					top += row_height + SPACING;
					
					row_index++;
				} else {
					// Any other child that does not fit moves to the start of the next row, after
					// that row's height, count and share are loaded.
					top += row_height + SPACING;
					// 被动换行
					int next_left = SPACING + cw + SPACING;

					row_index++;
					if (row_index < rows.size()) {
						row_height = rows.get(row_index).height;
						row_count = rows.get(row_index).count;
						if (row_count > 0) {
							adjustWidth = rows.get(row_index).extraWidth / row_count;
						}
					}
					// 换行放不下了， 重新从第一个开始
					if (next_left > w) {
						// Even at the row start the child is too wide. It takes the row alone, and
						// the layout moves down again.
						child.layout(SPACING, top + (row_height - ch) / 2, SPACING + cw + adjustWidth, top
								+ (row_height - ch) / 2 + ch);
						left = SPACING;
						top += row_height + SPACING;
						// 主动换行
						row_index++;
					} else {
						child.layout(SPACING, top + (row_height - ch) / 2, SPACING + cw + adjustWidth, top
								+ (row_height - ch) / 2 + ch);
						left = SPACING + cw + adjustWidth + SPACING;
					}

				}

			} else {
				// The child fits on the current row and is centered in it. For example, row height
				// 40 and child height 30 give a 5 pixel offset from the row top.
				child.layout(left, top + (row_height - ch) / 2, left + cw + adjustWidth, top + (row_height - ch) / 2
						+ ch);
				left += cw + adjustWidth + SPACING;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// FrameLayout's measure pass measures the children, which gives the child sizes and the
		// width w used below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		int count = getChildCount();
		int sizeHash = getChildSizeHash();

		// 优化措施，重新计算宽度尝试
		if (lastChildCount != count || w != lastWidth || sizeHash != lastSizeHash) {

		} else {
			// test
			Log.e("autobreak", "no changed ,no measure");

			// Nothing changed, so the stored rows are reused and the height is summed from them.
			int width = resolveSize(w, widthMeasureSpec);
			int height = resolveSize(getRowTotalHeight(), heightMeasureSpec);
			// 设置宽度
			setMeasuredDimension(width, height);
			return;
		}

		lastChildCount = count;
		lastWidth = w;
		lastSizeHash = sizeHash;

		rows.clear();

		// 开始计算需要换行的行数和宽度
		int width = SPACING;
		int height = SPACING;

		int row_count = 0;
		int row_height = 0;

		int row_width = SPACING;
		int row_extra_width = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();

			// row_width counts the leading SPACING plus each child's width and SPACING. For
			// example, with w=100 and widths 40, 40, 40, the sums are 50, 95, then 140. At 140 (at
			// least w) the third child wraps, closing a two-child row with 100-95=5 extra width.
			row_width += cw + SPACING;
			row_count++;
			// 换行
			if (row_width >= w) {
				// 单元素超过最大宽度
				if (row_count < 2) {
					// A child alone on its row that is at least as wide as the row gets its own
					// row with extra width w-cw-10, which may be negative, and its own height.
					row_extra_width = (w - SPACING - cw - SPACING);

					rows.add(new RowInfo(row_count, row_extra_width, ch));
					row_count = 0;
					row_width = SPACING;
					row_height = 0;

					height += ch + SPACING;
				} else {
					int row_width2 = row_width - cw - SPACING;
					row_extra_width = (w - row_width2);
					// The row is closed with the children before this one, and the current child
					// starts the next row. The closed row's height does not include this child.
					rows.add(new RowInfo(row_count - 1, row_extra_width, row_height));
					row_width = cw + SPACING + SPACING;
					row_count = 1;

					height += row_height + SPACING;
					row_height = ch;
				}

			} else {
				// 处理行高
				row_height = Math.max(row_height, ch);
			}
		}

		// Adds the last, partly filled row.
		if (row_count > 0) {
			row_extra_width = w - row_width;
			rows.add(new RowInfo(row_count, row_extra_width, row_height));
			height += row_height + SPACING;
		}

		// resolveSize keeps the result within what the measure specs allow.
		width = resolveSize(w, widthMeasureSpec);
		height = resolveSize(height, heightMeasureSpec);
		// 设置宽度
		setMeasuredDimension(width, height);

		// test
		Log.e("autobreak", "changed---------> measure");
	}

	private int getChildSizeHash() {
		int hash = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The hash covers visibility, width and height of every child, including GONE ones.
			hash = 31 * hash + child.getVisibility();
			hash = 31 * hash + child.getMeasuredWidth();
			hash = 31 * hash + child.getMeasuredHeight();
		}
		return hash;
	}

	private int getRowTotalHeight() {
		// Uses the same sum as onMeasure: SPACING plus each row's height plus SPACING.
		int result = SPACING;
		for (RowInfo info : rows) {
			result += info.height + SPACING;
		}
		return result;
	}

	public FlowViewGroupEx(Context context) {
		super(context);
	}

	public FlowViewGroupEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowViewGroupEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
