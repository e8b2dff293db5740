/*
 * Custom view that draws a circular progress ring. The arc starts at the bottom and runs
 * clockwise, and a glowing dot marks the current end. Centre texts show progress scaled by time,
 * the total time, and an optional state label. setProgress hands an animated change to a
 * ProgressBarAnimator on a new thread, while setProgressSync sets the value directly and schedules
 * a redraw from any thread. When dragging is enabled, touches on the ring set progress from the
 * touch angle.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsadex.mhs.umeheal.R;

public class ProgressBarView1 extends View {
    private int fontColor;
    private int progressColor;
    private int viewWidth;
    private int viewHeight;
    private int radius;
    private int centerX;
    private int centerY;
    private int ringWidth;

    private Paint arcPaint;
    private Paint textPaint;
    private Paint dotPaint;
    private RectF arcRect;

    /**
     * Starts at 0, so setMax must come before progress updates: clamp caps values at it and onDraw
     * divides by it.
     */
    private float maxProgress;
    float progress;
    private boolean draggingEnabled = false;

    private static final int FULL_ANGLE = 360;
    /**
     * Total that the progress fraction is scaled by in the centre numbers; it also appears in the
     * grey line below them.
     */
    private int time;

    String connectingText1 = "";
    String connectingText2 = "";
    String connectingText3 = "";
    String connectingText4 = "";

    private Rect textBounds = new Rect();

    /**
     * Optional label drawn above the numbers; null hides it.
     */
    String state = null;

    public ProgressBarView1(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressBarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressBarView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Reads font and progress colours from styleable indices 1 and 0, each defaulting to
     * ums_clr_man. With null attrs both stay 0 (transparent) until their setters run.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView1, -1, 0);

            this.fontColor = a.getColor(1, context.getResources().getColor(R.color.ums_clr_man));
            this.progressColor = a.getColor(0, context.getResources().getColor(R.color.ums_clr_man));

            a.recycle();
        }

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        connectingText1 = context.getString(R.string.device_connectting_progress_1);
        connectingText2 = context.getString(R.string.device_connectting_progress_2);
        connectingText3 = context.getString(R.string.device_connectting_progress_3);
        connectingText4 = context.getString(R.string.device_connectting_progress_4);

        textPaint = new Paint();
        textPaint.setColor(fontColor);
        textPaint.setAntiAlias(true);


        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only on the first measure with a nonzero size, and later size
        // changes keep it. For example, 240x300 gives radius 120, ringWidth 10, final radius 110,
        // centre (120,150), and arc bounds 10..230 by 40..260.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            radius = Math.min(viewWidth, viewHeight) / 2;
            ringWidth = radius / 12;
            radius = radius - ringWidth;
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            arcRect = new RectF();
            arcRect.left = centerX - radius;
            arcRect.top = centerY - radius;
            arcRect.right = centerX + radius;
            arcRect.bottom = centerY + radius;
        }
    }

    public void setState(String state) {
        this.state = state;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: progress 25 of max 100 gives a sweep of 90 degrees.
        float sweepAngle = FULL_ANGLE * (progress / maxProgress);
        // Android arc angles run clockwise from 3 o'clock, so 90 starts the arc at the bottom.
        int START_ANGLE = 90;

        // 画起始位置圆点
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(0);
        arcPaint.setStyle(Paint.Style.FILL);
        // sin(0)=0 and cos(0)=1 put this dot at (centerX, centerY+radius), the bottom point where
        // the arc starts.
        canvas.drawCircle(centerX - radius * (float) Math.sin(0),
                centerY + radius * (float) Math.cos(0),
                ringWidth / 2, arcPaint);

        // 画进度弧和剩余弧
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcRect, START_ANGLE, sweepAngle, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#dedede"));
        arcPaint.setStrokeWidth(1);
        // The rest of the circle is drawn as a 1 px grey arc from the end of the progress arc.
        canvas.drawArc(arcRect, START_ANGLE + sweepAngle, FULL_ANGLE - sweepAngle, false, arcPaint);

        // 画进度起点圆点
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeWidth(0);
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX + radius * (float) Math.sin(0),
                centerY + radius * (float) Math.cos(0),
                ringWidth / 2, arcPaint);

        // 画文本1
        textPaint.setColor(fontColor);
        // Gives the whole part of progress/max*time, and the fraction in sixtieths. With time 30,
        // max 100 and progress 25, the value is 7.5, so the texts are "7" and "30".
        int currentProgress1 = (int) (progress * 1.0f / maxProgress * time);
        int currentProgress2 = (int) (progress * 1.0f / maxProgress * time * 60 % 60);
        String text1 = "" + currentProgress1;
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float mHeight1 = textBounds.height();
        textPaint.setTextSize(radius / 5);
        float mWidth1 = textPaint.measureText(text1);
        // Horizontal positions combine text widths with fixed pixel offsets (60, 15, 5) around the
        // centre, and the row sits 30 px above centerY.
        canvas.drawText(connectingText1, centerX - mWidth1 / 2 - 60, centerY - 30 + mHeight1 / 2, textPaint);

        // 画数字1
        textPaint.setTextSize(radius / 3);
        float mWidth2 = textPaint.measureText(text1);
        canvas.drawText(text1, centerX - mWidth1 / 2 - mWidth2 - 5 - 60, centerY - 30 + mHeight1 / 2, textPaint);


        // 画数字2
        textPaint.setTextSize(radius / 3);
        float mWidth3 = textPaint.measureText(String.valueOf(currentProgress2));
        canvas.drawText(String.valueOf(currentProgress2), centerX + mWidth1 + 15, centerY - 30 + mHeight1 / 2, textPaint);

        // 画文本2
        textPaint.setTextSize(radius / 5);
        canvas.drawText(connectingText2, centerX + mWidth1 + 15 + 0 + mWidth3, centerY - 30 + mHeight1 / 2, textPaint);

        // 画文本3
        textPaint.setTextSize(radius / 5);
        textPaint.setColor(Color.parseColor("#828282"));
        // The grey line joins the two resource strings around the raw time value, centred below
        // the number row.
        String text2 = connectingText3 + time + connectingText4;
        float mWidth5 = textPaint.measureText(text2);
        textPaint.getTextBounds(text2, 0, text2.length(), textBounds);
        float mHeight2 = textBounds.height();
        canvas.drawText(text2, centerX - mWidth5 / 2, centerY + mHeight1 / 2 + mHeight2, textPaint);

        // 画文本4
        if (state != null) {
            textPaint.setTextSize(radius / 5);
            textPaint.setColor(fontColor);
            String text3 = state;
            float mWidth6 = textPaint.measureText(text3);
            textPaint.getTextBounds(text3, 0, text3.length(), textBounds);
            float mHeight3 = textBounds.height();
            canvas.drawText(text3, centerX - mWidth6 / 2, centerY - 30 + mHeight1 / 2 - mHeight1 - mHeight3 - 15, textPaint);

        }

        // 计算光点位置
        float tempCurrent = 0 + sweepAngle;
        // Treats the sweep as degrees along the same clockwise path from the bottom. For example,
        // a sweep of 90 gives (centerX-radius, centerY), the left side, and 180 gives the top.
        float r1 = (float) (tempCurrent / 180 * Math.PI);
        float x = centerX - radius * (float) Math.sin(r1);
        float y = centerY + radius * (float) Math.cos(r1);
        // 画光点外圆
        dotPaint.setColor(Color.parseColor("#33FF9900"));
        // Three concentric circles (1.2, 0.8 and 0.6 ringWidth) are layered from outer to inner to
        // form the glow.
        canvas.drawCircle(x, y, ringWidth * 1.2F, dotPaint);

        // 画光点中圆
        dotPaint.setColor(Color.parseColor("#99C4723C"));
        canvas.drawCircle(x, y, ringWidth * 0.8F, dotPaint);

        // 画光点内圆
        dotPaint.setColor(Color.parseColor("#ffb400"));
        canvas.drawCircle(x, y, ringWidth * 0.6F, dotPaint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With dragging off, events go to the default View handling.
        if (!draggingEnabled) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isOnRing(x, y)) {
                    // Converts the touch angle to progress, so a touch at 180 degrees with max 100
                    // sets 50.
                    this.setProgressSync((angleAt(x, y) / 360) * maxProgress);
                    dragging = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (isOnRing(x, y)) {
                        this.setProgressSync((angleAt(x, y) / 360) * maxProgress);
                    } else {
                        // A move that leaves the ring band ends the drag until the next
                        // ACTION_DOWN on the ring.
                        dragging = false;
                    }
                }
                break;
        }

        // Returning true keeps this view receiving the following MOVE and UP events of the
        // gesture.
        return true;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Accepts touches within 5 ringWidths of the drawn radius on either side. With radius 110 and
     * ringWidth 10, that is a distance strictly between 60 and 160.
     */
    private boolean isOnRing(float x, float y) {
        float d = distance(x, y, this.centerX, this.centerY);
        float a = angleAt(x, y);

        return d > this.radius - (ringWidth * 5) && d < this.radius + (ringWidth * 5) &&
                a >= -8 && a <= 368;
    }

    /**
     * Returns the clockwise angle in degrees from the bottom of the ring. Directly left gives
     * atan(+inf)=90, directly above gives 0+180=180, and (cx+1, cy+1) gives -45+360=315.
     */
    private float angleAt(float x, float y) {
        float a = (float) (Math.atan((this.centerX - x * 1.0f) / (y - this.centerY)) / Math.PI * 180);

        // atan covers only -90..90, so the upper half is shifted by 180 and the lower-right
        // quarter by 360 to reach the full turn.
        if (y < this.centerY) {
            a += 180;
        } else if (y > this.centerY && x > this.centerX) {
            a += 360;
        }

        float offset = 0;
        return a - offset;
    }

    public void setMax(int max) {
        this.maxProgress = max;
        invalidate();
    }

    /**
     * The target is clamped before it goes to the animator thread. No thread starts when the
     * requested value equals the current progress.
     */
    public void setProgress(float progress) {
        final float mProgress = clamp(progress);

        if (this.progress != progress) {
            new Thread(new ProgressBarAnimator(this, mProgress)).start();
        }
    }

    public void setProgressSync(float progress) {
        // postInvalidate lets this be called off the UI thread, for example from the animator or
        // from touch handling.
        this.progress = clamp(progress);
        this.postInvalidate();
    }

    private float clamp(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }
        return progress;
    }

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

    /**
     * Neither colour setter redraws, so a new colour shows on the next draw.
     */
    public void setProgressFillColor(int value) {
        this.progressColor = value;
    }

    private boolean dragging = false;

    public void setFontColor(int mFontColor) {
        this.fontColor = mFontColor;
    }
}
