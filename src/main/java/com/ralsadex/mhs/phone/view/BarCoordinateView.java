/*
 * Draws a chart with a labelled grid, a row of coloured bar segments for a list of values, a
 * suggested-value bar and a colour legend. Callers supply the data through the setters. onDraw
 * then works out the plot rectangle from the view size, the margin and the legend height, and
 * stores its corners in the Point fields. It calls drawAxes, drawBars and drawLegend in that
 * order; they share one Paint, read those corners and work only after onDraw has set them.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BarCoordinateView.java: 用直线条图形表示测量结果的view
 */
public class BarCoordinateView extends View {
	private final static String	TAG		     = "BarCoordinateView";
	
	private final static int	PADDING		   = 20;	// view 四周的间距
	private final static int	LABEL_TEXT_SIZE	= 12;	// label显示得文字
	
	private final static int SUGGEST_COLOR = Color.argb(100, 0x1A, 0xBC, 0x9C);  // 建议睡眠绘制颜色
	private final static int REAL_COLOR = Color.argb(100, 0x00, 0xAD, 0xD8);  	  // 实际睡眠绘制颜色
	private final static int ALERT_COLOR = Color.argb(100, 200, 30, 30);        // 数值为正时的绘制颜色
	
	private final static int BORDER_COLOR = Color.argb(100, 100, 100, 100);
	private final static int TEXT_COLOR = Color.argb(0xff, 155, 155, 155);
	
	private List<Integer>		values = new ArrayList<Integer>();
	private float standardValue = 0.0f;
	
	List<String>	xLabels = new ArrayList<String>();
	List<String>	yLabels = new ArrayList<String>();
	
	Paint			paint 	= new Paint();
	
	Point topLeft = null;
	Point topRight = null;
	Point bottomRight = null;
	Point bottomLeft = null;
	
	
	private int margin = 30;
	/**
	 * The constructors replace both defaults: margin becomes 15 dp in pixels, and legendHeight
	 * becomes the text height from initLegendHeight.
	 */
	private int legendHeight = 40;
	
	private List<Legend> 				legends = new ArrayList<Legend>();
	
	public BarCoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.margin = DisplayUtils.dpToPx(context, 15);
		
		legends.add(new Legend(this.getResources().getString(R.string.suggest_sleep), SUGGEST_COLOR));
		legends.add(new Legend(this.getResources().getString(R.string.real_sleep), REAL_COLOR));
		
		initLegendHeight();
	}


	/**
	 * This constructor adds no legends, so drawLegend draws nothing for views built with it.
	 */
	public BarCoordinateView(Context context) {
		super(context);
		this.margin = DisplayUtils.dpToPx(context, 15);
		initLegendHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();
		
		int bottomLineH = legendHeight + PADDING;
		
		super.onDraw(canvas);
		
		// draw background
		canvas.drawColor(Color.argb(0x5A,0xff,0xff,0xff));
		
		// The plot bottom leaves the legend height, PADDING and margin free below it. For example,
		// with a 45 px margin, a legend height of 30 and a view 500 px tall, bottom is 500 - (30 +
		// 20 + 45) = 405.
		bottomLineH = bottomLineH + margin;
		
		int right = viewWidth - margin;
		int bottom = viewHeight - bottomLineH;

		paint.setColor(TEXT_COLOR);
		paint.setAntiAlias(true);
		
		topLeft = new Point(margin, margin);
		topRight = new Point(right, margin);
		bottomRight = new Point(right, bottom);
		bottomLeft = new Point(margin, bottom);
		
		// Without both label lists only the background is drawn, and without values only the grid.
		// The legend appears only when there are values.
		if (xLabels == null || xLabels.size() == 0 || yLabels == null ||yLabels.size() == 0)
			return;
		
		// draw
		drawAxes(canvas, right, bottom);		
		if(values == null || values.size() == 0){
			return;
		}
		drawBars(canvas, right, bottom);
		drawLegend(canvas, right, bottom, legends);
	}

	private void drawLegend(Canvas canvas, int right, int bottom, List<Legend> legends2) {
		
		final int LEGEND_BAR_X_MARGIN = 10;
		final int LEGEND_BAR_Y_MARGIN = 20;
		
		final int LEGEND_BAR_WIDTH = LEGEND_BAR_Y_MARGIN;
		final int LEGEND_TEXT_GAP = 20;
		
		int oriColor = paint.getColor();
		float oriTextSize = paint.getTextSize();
		
		// Each swatch sits 20 px below the plot bottom and is legendHeight tall. Its label starts
		// at the swatch's right edge, with the baseline at the swatch bottom, and the next swatch
		// starts 20 px after that text.
		float barStartX = topLeft.x + LEGEND_BAR_X_MARGIN;
		float barEndX = barStartX + LEGEND_BAR_WIDTH;
		float barStartY = bottom + LEGEND_BAR_Y_MARGIN;
		float barEndY = barStartY + legendHeight;
		
		float textX = barEndX;
		float textY = barEndY;
		
		for (Legend legend : legends2) {
			
			// bar
			paint.setColor(legend.color);
			canvas.drawRect(barStartX, barStartY, barEndX, barEndY, paint);
			
			// text
			paint.setColor(TEXT_COLOR);
			paint.setTextSize(DisplayUtils.sp2px(getContext(), LABEL_TEXT_SIZE));
	        canvas.drawText(legend.label, textX, textY, paint);
	        
	        barStartX = textX + paint.measureText(legend.label) + LEGEND_TEXT_GAP;
			barEndX = barStartX + LEGEND_BAR_WIDTH;
			
	        textX = barEndX;
		}
		
		paint.setColor(oriColor);
		paint.setTextSize(oriTextSize);

	}
	

	private void drawAxes(Canvas canvas, float right, float bottom) {

		int oriColor = paint.getColor();
		float oriTextSize = paint.getTextSize();
		
		paint.setColor(TEXT_COLOR);
		paint.setTextSize(DisplayUtils.sp2px(getContext(), 8));
		paint.setStrokeWidth(1);
			
		int xLeftNum = 1;
		if (xLabels.size() == 0){
			xLeftNum = 1;
		}else {
			xLeftNum = xLabels.size();
		}
		
		// Each of the n x labels gets a vertical grid line, spaced (right - margin) / (n - 1)
		// apart; with 600 px across and 7 labels the step is 100 px.
		float xStepW = (right - margin) / ((float)(xLeftNum - 1));
		float xLabelW = paint.measureText("00:00");
		
		Rect bounds = new Rect();
		paint.getTextBounds("0", 0, 1, bounds);
		int textH = bounds.height();
		
		int margin2 = 10;
		// Grid lines stop textH + 10 px above the plot bottom, which leaves that row for the x
		// label text.
		float y2 = bottomLeft.y - textH - margin2;
		
		for (int i=0;i<xLeftNum;i++) {
			
			// draw scale paint
	        canvas.drawLine(i*xStepW + bottomLeft.x, y2, i*xStepW +topLeft.x, topLeft.y, paint);
	        
	        // draw scale text centered
	        canvas.drawText(xLabels.get(i), bottomLeft.x + i * xStepW - xLabelW / 2, bottomLeft.y, paint);
		}
		
		int yBottomNum = 1;
		if (yLabels.size() == 0){
			yBottomNum = 1;
		}else {
			yBottomNum = yLabels.size();
		}
		float viewH = bottom - margin;
		// Horizontal lines divide the same height minus the label row. yLabels are drawn in
		// reverse, so the last label sits at the top.
		float yStepH = (viewH - (textH + margin2)) / (yBottomNum - 1);
		
		float yLabelW = paint.measureText("100");
		
		for (int i=0;i<yBottomNum;i++) {
			// draw scale paint
	        canvas.drawLine(topLeft.x, topLeft.y + yStepH*i, topRight.x, topRight.y + yStepH*i, paint);
	        // draw scale text
	        canvas.drawText(yLabels.get(yBottomNum - 1 - i), topLeft.x - yLabelW, topLeft.y + yStepH*i, paint);
		}
		
		paint.setColor(oriColor);
		paint.setTextSize(oriTextSize);
		
		// The axis colour and stroke width 2 stay on the paint after this method returns, and
		// drawBars sets its own values.
		paint.setColor(Color.argb(80, 155, 155, 155));
		paint.setStrokeWidth(2);
		canvas.drawLine(bottomLeft.x, y2, topLeft.x, topLeft.y, paint);
		canvas.drawLine(bottomLeft.x, y2, bottomRight.x, y2, paint);
		
		canvas.drawCircle(topLeft.x, topLeft.y, 5, paint);
		canvas.drawCircle(bottomRight.x, y2, 5, paint);
		canvas.drawCircle(bottomLeft.x, y2, 5, paint);
		
	}

	private void drawBars(Canvas canvas, int right, int bottom) {
		// Each x interval is split into three slots of width x, and each value fills one slot,
		// starting from the left axis. With 600 px across and 7 labels, x is 33.3 px, so 18 values
		// span the full width.
		float x = (right - margin) / ((xLabels.size()-1)*3f);
		
		int y = Math.round(bottom / 3f);
		
		float top = topLeft.y + y; 
		
        float left = topLeft.x;
        float right2 = left + x;
		
		paint.setStrokeWidth(20);
		
		for (int i=0; i<values.size(); i++) {
			// Zero and negative values share REAL_COLOR; only positive values use ALERT_COLOR.
			if(values.get(i) == 0){
				paint.setColor(REAL_COLOR);
			}else if(values.get(i) < 0){
				paint.setColor(REAL_COLOR);
			}else{
				paint.setColor(ALERT_COLOR);
			}
			
            canvas.drawLine(left, top, right2, top, paint);
            
            left = right2;
            right2 = left + x;
            
        }
		
		paint.setColor(SUGGEST_COLOR);
    	int mtop = Math.round(bottom / 3f) * 2;
    	
        // The suggested bar starts 18 slots (six x intervals) from the left axis and ends 6 *
        // (standardValue + 3) slots from it, which is 66 slots for the default of 8.
        canvas.drawLine(topLeft.x + x*3*6, mtop + topLeft.y, topLeft.x + x*3*2*(standardValue+3), mtop + topLeft.y, paint);
        
	}

	
	
	
	/** Getters & Setters **/
	
	public void setData(List<Integer> values) {
		this.values = values;
	}
	
	public void setStandardData(float value){
		// Values outside (0, 14] fall back to 8, so 0 and 15 both give 8.
		if(value <= 14 && value > 0){
			standardValue = value;
		}else{
			standardValue = 8;
		}
	}
	
	/**
	 * 初始化完整图例高度，依赖于paint
	 */
	private void initLegendHeight() {
		// A separate paint is set to the legend text size. The height of the glyph "0" becomes the
		// swatch height and part of the space kept below the plot.
		Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(getContext(), LABEL_TEXT_SIZE));
		
        Rect bounds = new Rect();
		paint.getTextBounds("0", 0, 1, bounds);
		this.legendHeight = bounds.height();
	}
	
	public void setXText(List<String> xLabels) {
		// The list is kept by reference, and this setter requests no redraw.
		this.xLabels = xLabels;
	}
	
	public void setYText(List<String> yLabels) {
		this.yLabels = yLabels;
	}
	
	/**
	 * 图例对象
	 */
	private class Legend {
		
		public Legend(String label, int color) {
			this.label = label;
			this.color = color;
		}
		
		public String label;
		public int color;
	}
}
