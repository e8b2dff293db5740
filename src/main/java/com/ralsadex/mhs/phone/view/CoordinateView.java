/*
 * Draws a grey grid with axis labels and a translucent filled line chart. setXText and setYText
 * store the label lists, and setData appends points while tracking the largest x and y. onDraw
 * recomputes the four corner points, draws the axes and grid, and draws the chart only when points
 * exist. None of the setters requests a redraw.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.ralsadex.mhs.android.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：自定义view，提供线形图的图形加载显示功能。
 *
 */

public class CoordinateView extends View{
	/**
	 * PADDING is removed from both the start and the end of each axis: the top-left corner sits at
	 * (30, 30) and the bottom-right at (width - 30, height - 30).
	 */
	private static final String TAG = "CoordinateView";
	
	//坐标刻度值的空转
    private static final int PADDING = 30;

    //x轴坐标刻度
    List<String > xLabels = new ArrayList<String>();
    //y轴坐标刻度
    List<String > yLabels = new ArrayList<String>();

    //坐标点数据
    private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
    //坐标中最大的坐标点
    private float maxX = 0;
    private float maxY = 0;
    Paint paint = new Paint();
    //直角坐标系4个顶点
    Point topLeft = null, topRight = null, bottomRight = null, bottomLeft = null;
	public CoordinateView(Context context) {
		super(context);
	}
	public CoordinateView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background is white at alpha 90 of 255.
		canvas.drawColor(Color.argb(90, 255, 255, 255));
		
    	// width和height应该是坐标轴的最大宽度width和height width
        int width = getWidth() - PADDING;
        int height = getHeight() - PADDING;
        
        //设置画笔色，抗锯齿
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        
        // 画坐标系的4个顶点,各边留出坐标刻度的空间
        topLeft = new Point(PADDING, PADDING);
        topRight = new Point(width, PADDING);
        bottomRight = new Point(width, height);
        bottomLeft = new Point(PADDING, height);
        
        //画坐标刻度
        drawAxes(canvas, width, height);
        
        //判断数据是否有误，画图线
        if(null == dataPoints || dataPoints.size() == 0){
        	Logger.log(TAG,"mData is null!");
        }
        else{
        	Logger.log(TAG,"mData=" + dataPoints);
        	drawLineChart(canvas, width, height);
        }
	}
	
	/**
	 * 坐标刻度
	 * @param canvas
	 * @param width
	 * @param height
	 */
	private void drawAxes(Canvas canvas, float width, float height) {  
        int padding = PADDING;
        int xSize = 1;
        //获得x，y坐标刻度数目
        if(0 == xLabels.size())
        {
        	xSize = 1;
        }
        else
        {
        	xSize = xLabels.size();
        }
      
        // The label count sets the spacing of the vertical grid lines. With getWidth() 360 there
        // are 330 - 30 = 300 px of axis, so 5 labels are 75 px apart. The Math.max keeps a single
        // label from dividing by zero.
        float xInterval = (width - padding) / Math.max(xSize - 1, 1);
        // The width of "00:00" is used to center each x label under its grid line.
        float w = paint.measureText("00:00");

        paint.setStrokeWidth(1);
        
        //画X轴刻度值
        for (int i = 0; i < xSize; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(i * xInterval + bottomLeft.x, bottomLeft.y, i * xInterval + topLeft.x, topLeft.y, paint);
            if (i < xLabels.size()) {
                canvas.drawText(xLabels.get(i), bottomLeft.x + i * xInterval - w / 2, bottomLeft.y + 15, paint);
            }
        }
        
        //画Y轴刻度值
        paint.setColor(Color.GRAY);
        int ySize = 1;
        if(0 == yLabels.size())
        {
        	ySize = 1;
        }
        else
        {
        	ySize = yLabels.size();
        }
        
        float yInterval = (height - padding) / Math.max(ySize - 1, 1);
        float textWidth = paint.measureText("100");

        for (int i = 0; i < ySize; i++) {
        	canvas.drawLine(topLeft.x, i * yInterval  + topLeft.y, topRight.x, i * yInterval + topRight.y, paint);
            if (i < yLabels.size()) {
                // Row 0 is the top line, so the labels are read in reverse: the last y label goes
                // at the top and the first at the bottom.
                canvas.drawText(yLabels.get(ySize - 1 - i), topLeft.x - textWidth, topLeft.y + i * yInterval, paint);
            }
        }
        
        //画坐标轴
        paint.setColor(Color.argb(100, 100, 100, 100));
        paint.setStrokeWidth(10);
        
        canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, paint);
        canvas.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y, paint);
        
        //画坐标轴端点
        canvas.drawCircle(topLeft.x, topLeft.y, 5, paint);
        canvas.drawCircle(bottomRight.x, bottomRight.y, 5, paint);
        canvas.drawCircle(bottomLeft.x, bottomLeft.y, 5, paint);
    }
	
	/**
	 * 画线型图
	 * @param canvas
	 * @param width
	 * @param height
	 */
	private void drawLineChart(Canvas canvas, float width, float height) {
        // Points are placed by their index, not by their x value. Point i sits gap * (i + 1) to
        // the right of the axis, so the first point is one grid step in from the axis.
        float gap = (width - PADDING) / ((xLabels.size() == 0 ? 1 : xLabels.size()) - 1);
        Path path = new Path();
        
        paint.setColor(Color.argb(100, 50, 170, 200));
        
        //y的比例尺
        float yRatio = (height - PADDING) / maxY;
        float xRatio = (width - PADDING) / maxX;


        float x = 0;
        
        //路径path构建，x是X轴的坐标点，y是Y轴上的坐标点
        for (int i = 0; i < dataPoints.size(); i++) {
            x = bottomLeft.x + gap * (i + 1);
            float y = bottomLeft.y - dataPoints.get(i).yValue * yRatio;
            
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo( x, y);
            }
        }
        
        // The path drops to the baseline and returns to the origin so that, with the paint's
        // default fill style, the area under the curve is filled.
        path.lineTo(x, bottomRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        canvas.drawPath(path, paint);
        path.close();
        
        
        //画x轴上的数据
        paint.setStrokeWidth(10);
        // A thick bar runs along the x axis for count * gap / 6 px, and a red dot marks count *
        // gap from the origin.
        canvas.drawLine(bottomLeft.x,  bottomLeft.y -4, bottomLeft.x + dataPoints.size()*(gap/6),  bottomLeft.y -4, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(bottomLeft.x + dataPoints.size()*gap, bottomLeft.y -4, 5, paint);
    }
	
    /**
     * 设置坐标点数据
     */
    public void setData(List<DataPoint> dataPoints) {
    	// Points are appended, never replaced, and the maxima are never reset, so repeated calls
    	// add to the chart. The maxima start at 0, so negative values never change them.
    	for(DataPoint point: dataPoints)
    	{
    		//得到数据中最大的坐标点
    		if (point.xValue > maxX) {
	            maxX = point.xValue;
	        }
	        if (point.yValue > maxY) {
	            maxY = point.yValue;
	        }
	        this.dataPoints.add(point);
    	}
    }
    
    /**
     * 设置X轴坐标值
     */
    public void setXText(List<String> data) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next draw.
        this.xLabels = data;
    }
    
    /**
     * 设置Y轴坐标值
     * @param data
     */
    public void setYText(List<String> data) {
        this.yLabels = data;
    }
    
    
    /**
     * 坐标点数据结构
     */
    public class DataPoint {
        public float xValue;
        public float yValue;
        public DataPoint(float x, float y) {
            this.xValue = x;
            this.yValue = y;
        }
    }
}
