/*
 * Lays children out in fixed-size cells, left to right, wrapping to a new row when a row is full
 * and centering each child in its cell. The cell size is set through setmCellWidth and
 * setmCellHeight. setmWidth derives the column count that onMeasure uses to count rows, while
 * onLayout computes its own column count from the actual width.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 *   功能描述：固定的格子宽度大小，可以进行自动换行的GridLayout。
 *
 */
public class FixGridLayout extends ViewGroup
{
    private int cellWidth;                //宽度
    private int cellHeight;                //高度
    private int rowCount;                //行数
    private int columnCount;            //列数
    private int width;                    //总宽度
    
    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     *
     * 功能描述：设置每个格子的宽度
     * @param width  设置每个格子的宽度值
     *
     */
    public void setmCellWidth(int width) {
        cellWidth = width;
        requestLayout();
    }
    
    /**
     *
     * 功能描述：设置每个格子的高度
     * @param height  设置每个格子的高度值
     *
     */
    public void setmCellHeight(int height) {
        cellHeight = height;
        requestLayout();
    }
    
   /**
    * 
    * 功能描述：设置父容器布局的总宽度，根据总宽度获得列数
    * @param width  总宽度
    *
    */
    public void setmWidth(int width) {
        this.width = width;
        // The cell width must be set to a non-zero value before this call, or the division throws.
        // For example, a width of 500 with cells of 120 gives 4 columns, and any result under 1
        // becomes 1.
        columnCount = this.width / cellWidth;
        if (columnCount <= 0)
        	columnCount = 1;
    }
    
    
    @Override 
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = cellWidth;
        int h = cellHeight;
        
        //根据总的宽度值 得到实际的列数
        if (w <= 0)
            w = 1;
        // A width of 500 with cells of 120 gives 4 columns. When the result is 0 or 1, the test cc
        // >= columns - 1 holds for every child, so each child gets its own row.
        int columns = (r - l) / w;
        if (columns < 0)
            columns = 1;
        
        
        int cc = 0;
        int cx = 0;
        int cr = 0;
       //子view布局，对每个格子中的子view在row和column上都要做居中调整
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            
            // Each child is centered in its cell. A cell 120 wide holding a child 80 wide puts the
            // child at cx + 20; a child larger than its cell gets a negative offset and overflows
            // evenly on both sides.
            int left = cx + (w - childw) / 2;
            int top = cr + (h - childh) / 2;
            
            child.layout(left, top, left + childw, top + childh);
            
            if (cc >= columns - 1) {
                cc = 0;
                cx = 0;
                cr += h;
            } else {
                cc++;
                cx += w;
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        //设置子view的测量模式
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        
        //获得子view的数量
        int count = getChildCount();
        
        if (columnCount > 0) {
        	// The row count rounds up: 10 children in 4 columns gives 3 rows. If setmWidth was
        	// never called, columnCount is 0 and rowCount keeps its previous value, starting at 0.
        	rowCount = count % columnCount == 0 ? count / columnCount : count / columnCount + 1;
        }
        
        //循环设置生成的子view的宽和高
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            
            child.measure(childWidthMeasureSpec,childHeightMeasureSpec);
        }
        
        //测量当前layout控件布局的宽和高
        setMeasuredDimension(
            resolveSize(cellWidth * count, widthMeasureSpec),
            resolveSize(cellHeight * rowCount, heightMeasureSpec));
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
        super.dispatchDraw(canvas);
    }
}
