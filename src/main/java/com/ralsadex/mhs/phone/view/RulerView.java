/*
 * Shows a horizontally scrolling ruler whose value is read at the center line. A single child view
 * spans the whole range plus half the view width at each end and draws a tick every tickSpacing
 * pixels, labelling every tenth one. The scroll offset divided by tickSpacing gives the current
 * value: scrolling updates currentValue and notifies the listener, while layout and
 * setCurrentValue scroll to a value. onMeasure derives tick lengths and the center offset from the
 * view size, and a red indicator marks the center of the visible area.
 */
package com.ralsadex.mhs.phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class RulerView extends HorizontalScrollView {

    private static final String  TAG = "RulerView";
    private static final int     MSG_INVALIDATE = 100;

    Paint                        paint = new Paint();
    /**
     * X position of the first tick inside the child. onMeasure sets it to half the view width, so
     * at scroll 0 the minimum value sits under the center line.
     */
    int                          centerOffset = 30;
    int                          offsetY = 30;
    int                          unitHeight = 20;
    int                          mediumTickLength = 30;
    int                          longTickLength = 50;

    /**
     * Pixels between adjacent values; used to convert in both directions between scroll offset and
     * value.
     */
    int                          tickSpacing = 10;

    int                          minValue = 0;
    int                          maxValue = 10;

    boolean                      showFloatValue = false;
    float                        valueScale = 1.0f;
    boolean                      rulerEnabled = true;

    /**
     * Starts at 200 whatever the range. Layout scrolls to it, HorizontalScrollView clamps the
     * scroll to the child width, and onScrollChanged then replaces this with the value actually
     * shown.
     */
    int                          currentValue = 200;
    private int                  textSize = 20;

    OnValueChangeListener        valueChangeListener = null;
    
    public interface OnValueChangeListener {
        public void onValueChanged(RulerView rulerView, int oldVal, int newVal);
    }

    private class RulerTickView extends View {
        public RulerTickView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Width is the full ruler length; a 400 px view with range 0..100 and spacing 10 gives
            // 200 * 2 + 1000 = 1400 px.
            setMeasuredDimension(getChildWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }

        @SuppressLint("NewApi")
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Shifts the tick strip down by offsetY, which onMeasure sets to 0.
            setTop(offsetY + top);
            setBottom(offsetY + bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(Color.argb(200, 100, 100, 100));
            paint.setStrokeWidth(2);
            paint.setTextSize(textSize);
            final float textOffset = 30;
            final float sign = 1;
            float lineY = sign * 0;
            float x = centerOffset;
            // Draws one tick per value, range plus one, so both ends get a tick.
            for (int i = 0; i < (maxValue - minValue) + 1; i++) {
                x = centerOffset + i * tickSpacing;
                
                // Counting from minValue, not from zero, every tenth tick is long and labelled,
                // every fifth is medium and the rest are short.
                if (i % 10 == 0) { //long ruler scale
                    lineY = sign * 0 + longTickLength;
                    
                   String stringValue;
                   if(showFloatValue) {
                       // With valueScale 10, tick value 25 is labelled 2.5.
                       float floatValue = (minValue + i) / valueScale;
                       stringValue = "" + floatValue;
                   } else {
                       stringValue = "" + (minValue + i);
                   }

                    final float txtSize = paint.measureText(stringValue);
                   
                   // Centers the label on its tick and puts its baseline 30 px below the end of
                   // the long tick.
                   float linePosX = x - txtSize / 2;
                   float linePosY = sign * (lineY + textOffset);
                   //draw text
                   canvas.drawText(stringValue, linePosX, linePosY, paint);
                }
                else if (i % 5 == 0) {// middle ruler scale
                    lineY = sign * 0 + mediumTickLength;
                } else { // short ruler scale
                    lineY = sign * 0 + unitHeight;
                }
                canvas.drawLine(x, sign * 0, x, lineY, paint);
            }
        }
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that builds the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
            }
        }
    };

    public RulerView(Context context) {
        super(context);
        addRulerView(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRulerView(context);
    }

    private void addRulerView(Context context) {
        addView(new RulerTickView(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // A height of 100 gives unit 20, medium 30 and long 50; a width of 400 gives centerOffset
        // 200.
        unitHeight = h / 5;
        mediumTickLength = 3 * unitHeight / 2;
        longTickLength = 5 * unitHeight / 2;
        
        centerOffset = w / 2;
        offsetY = 0;

        // These fields are set before super, so the child's measure, run from super, reads the new
        // centerOffset.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        // The canvas is in scrolled coordinates, so adding the scroll offset keeps the indicator
        // at the visible center.
        float x = getScrollX() + getWidth() / 2;
        canvas.drawLine(x, offsetY, x, offsetY + longTickLength, paint);

        // Each draw posts another invalidate through the handler, so the view keeps redrawing.
        handler.sendEmptyMessage(MSG_INVALIDATE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolling by (value - min) * spacing brings that value's tick, offset by centerOffset,
        // under the center line.
        int x = (currentValue - minValue) * tickSpacing;
        scrollTo(x, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest tick: a scroll of 125 with spacing 10 gives 12.5, which rounds to
        // 13 above minValue.
        int newValue = minValue + Math.round((float) l / tickSpacing);
        if (newValue != currentValue) {
            int oldValue = currentValue;
            currentValue = newValue;
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(this, oldValue, newValue);
            }
        }
    }

    private int getChildWidth() {
        // full tick span plus the center offset on both sides
        return centerOffset * 2 + (maxValue - minValue) * tickSpacing;
    }

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public float getCurrentValue() {
        if (showFloatValue){
            // Divides by valueScale, so a value of 25 with scale 10 reads 2.5.
            return currentValue / valueScale;
        }
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        // currentValue is set before the scroll, so the scroll callback sees no change and the
        // listener is not told unless clamping moves the value.
        scrollTo((currentValue - minValue) * tickSpacing, 0);
        postInvalidate();
    }

    public void setRange(int min, int max) {
        // Only stores the bounds; the child's width and ticks follow at the next measure and draw.
        this.minValue = min;
        this.maxValue = max;
    }

    public void setAsFloatValueShow(boolean showFloatValue) {
        this.showFloatValue = showFloatValue;
    }
    
    public void setValueScale(float valueScale) {
        this.valueScale = valueScale;
    }
    
    public void setRulerEnable(boolean enable) {
        rulerEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!rulerEnabled) {
            // Consumes touches without passing them on, so the ruler cannot be dragged while
            // disabled.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
