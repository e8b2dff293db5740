/*
 * Draws the view's drawable clipped to a rounded square whose side is the smaller canvas
 * dimension. The square can be ringed by a border or, while pressed, by a selector stroke that
 * also tints the image. The drawable is turned into a bitmap and wrapped in an edge-clamped
 * BitmapShader whose local matrix reproduces the ImageView scale type; onDraw then paints a
 * rounded rect with that shader. Every invalidate overload re-reads the drawable and rebuilds the
 * shader once one exists or a size is known, so setters and touch changes all pass through that
 * rebuild. Touch dispatch keeps the pressed flag that onDraw and isSelected read.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * <p>
 * An image view with rounded corners that can draw a border or a pressed selector around the image.
 * </p>
 * 
 */
public class RoundRectImageView extends ImageView {
    
    private Paint imagePaint;
    private Paint borderPaint;
    private Paint selectorStrokePaint;
    /**
     * Rebuilt by updateShader from srcBitmap; onDraw draws nothing while it is null.
     */
    private BitmapShader bitmapShader;
    private ColorFilter selectorColorFilter;

    private int selectorStrokeWidth;

    /**
     * Side of the drawn square in pixels, taken as the smaller canvas dimension at the last
     * onDraw. It starts at 0, serves as the measured size when the spec is unspecified, and a
     * change in it triggers a shader rebuild.
     */
    private int drawableRadius;

    private boolean hasBorder;
    private int borderWidth;
    private Bitmap srcBitmap;

    /**
     * True between a touch down and the next up, cancel, scroll or outside event; onDraw shows the
     * selector only while this is true and selectorEnabled is set.
     */
    private boolean pressed;
    private boolean selectorEnabled;
    /**
     * Corner radius in pixels from the radius attribute; the default 0 gives square corners.
     */
    private int radius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.roundRectImageViewStyle);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // init paints and attributes
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
     // init the paint
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        selectorStrokePaint = new Paint();
        selectorStrokePaint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyle, 0);
        hasBorder = a.getBoolean(R.styleable.RoundRectImageView_border, false);
        selectorEnabled = a.getBoolean(R.styleable.RoundRectImageView_selector, false);
        radius = a.getDimensionPixelOffset(R.styleable.RoundRectImageView_radius, 0);

        if (hasBorder) {
            // Default width is 2 dp rounded to whole pixels: at density 1.5, 2 * 1.5 + 0.5 = 3.5,
            // which truncates to 3.
            int defaultBorderSize = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
            setBorderWidth(a.getDimensionPixelOffset(R.styleable.RoundRectImageView_border_width,
                    defaultBorderSize));
            setBorderColor(a.getColor(R.styleable.RoundRectImageView_border_color, Color.WHITE));
        }

        if (selectorEnabled) {
            int defaultBorderSize = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
            // The default tint is fully transparent, so unless one is set the pressed image keeps
            // its colors and only the stroke shows.
            setSelectorColor(a.getColor(R.styleable.RoundRectImageView_selector_color, 0x00000000));
            setSelectorStrokeWidth(a.getDimensionPixelOffset(
                    R.styleable.RoundRectImageView_selector_stroke_width, defaultBorderSize));
            setSelectorStrokeColor(a.getColor(R.styleable.RoundRectImageView_selector_stroke_color,
                    Color.BLUE));
        }
        // The shadow is attached to borderPaint, so it appears only where onDraw paints the
        // border.
        if (a.getBoolean(R.styleable.RoundRectImageView_shadow, false)) {
            enableShadow();
        }
        // Recycled only after every attribute is read; the TypedArray must not be used after this.
        a.recycle();
    }

    /**
     * Width in pixels; onDraw insets the image by this amount, so a larger value shrinks the image
     * inside the ring.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null)
            borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setSelectorColor(int selectorColor) {
        // SRC_ATOP tints only the image's existing pixels and keeps its transparent areas. onDraw
        // puts this filter on the image paint only while pressed.
        selectorColorFilter = new PorterDuffColorFilter(selectorColor, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }

    public void setSelectorStrokeWidth(int selectorStrokeWidth) {
        this.selectorStrokeWidth = selectorStrokeWidth;
        requestLayout();
        invalidate();
    }

    public void setSelectorStrokeColor(int selectorStrokeColor) {
        if (selectorStrokePaint != null) {
            selectorStrokePaint.setColor(selectorStrokeColor);
        }
        invalidate();
    }

    public void enableShadow() {
        // Paint shadow layers need software rendering, so the view's layer is switched to software
        // before the shadow is set.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a non-empty bitmap there is nothing to shade, so nothing is drawn, not even the
        // border.
        if (srcBitmap == null || srcBitmap.getHeight() == 0 || srcBitmap.getWidth() == 0) {
            return;
        }
        int diameter = drawableRadius;

        int oldDiameter = diameter;

        // The square side is the smaller of canvas width and height; a 100 x 80 canvas gives 80.
        diameter = canvas.getWidth();
        if (canvas.getHeight() < diameter) {
            diameter = canvas.getHeight();
        }
        drawableRadius = diameter;
        // The shader matrix depends on the view size, so it is rebuilt only when the side changes.
        // The first draw always rebuilds it, because the stored side starts at 0.
        if (oldDiameter != diameter) {
            updateShader();
        }
        if (bitmapShader == null) {
            return;
        }
        imagePaint.setShader(bitmapShader);
        // The square is anchored at the top-left, so in a wider canvas the extra width on the
        // right stays empty.
        RectF rectf = new RectF(0, 0, diameter, diameter);
        // draw selector stroke if necessary
        if (selectorEnabled && pressed) {
            int strokeWidth = selectorStrokeWidth;
            imagePaint.setColorFilter(selectorColorFilter);
            // The selector paint keeps its default fill style here, so this fills the whole
            // rounded square. Insetting the image rect afterwards leaves only a ring of it
            // visible.
            canvas.drawRoundRect(rectf, radius, radius, selectorStrokePaint);
            // A side of 80 with a stroke width of 4 leaves the image in the rect from 4 to 76 on
            // both axes.
            rectf.inset(strokeWidth, strokeWidth);
        } else if (hasBorder) {
            int strokeWidth = borderWidth;
            // The image paint is reused across draws, so a tint left from a pressed draw must be
            // cleared.
            imagePaint.setColorFilter(null);
            canvas.drawRoundRect(rectf, radius, radius, borderPaint);
            rectf.inset(strokeWidth, strokeWidth);
        } else {
            imagePaint.setColorFilter(null);
        }

        canvas.drawRoundRect(rectf, radius, radius, imagePaint);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the view is not clickable, the pressed flag is cleared and the event goes to the
        // view's own touch handling instead of normal dispatch, so no press state is drawn.
        if (!isClickable()) {
            pressed = false;
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_SCROLL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                pressed = false;
                break;
        }

        // Redraws so the selector appears or disappears; invalidate also rebuilds the bitmap and
        // shader.
        invalidate();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate(Rect dirty) {
        super.invalidate(dirty);
        // Each invalidate re-reads the drawable, so a new image set on the view is picked up
        // before the next draw.
        srcBitmap = drawableToBitmap(getDrawable());
        // Before the first draw neither condition holds, so the shader is first built in onDraw
        // once a size is known.
        if (bitmapShader != null || drawableRadius > 0) {
            updateShader();
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
        srcBitmap = drawableToBitmap(getDrawable());
        if (bitmapShader != null || drawableRadius > 0) {
            updateShader();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        srcBitmap = drawableToBitmap(getDrawable());
        if (bitmapShader != null || drawableRadius > 0) {
            updateShader();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = measureWidth(widthMeasureSpec);
        int viewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Determines the width of this view
     * 
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY and AT_MOST both take the full spec size; UNSPECIFIED uses the last drawn side,
        // which is 0 before any draw.
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            // We were told how big to be
            result = specSize;
        }
        else {
            result = drawableRadius;
        }

        return result;
    }

    /**
     * Determines the height of this view
     * 
     * @param measureSpecHeight A measureSpec packed into an int
     * @return The height of the view, honoring constraints from
     *         measureSpecHeight
     */
    private int measureHeight(int measureSpecHeight) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            // We were told how big to be
            result = specSize;
        }
        else {
            result = drawableRadius;
        }

        // Two pixels are added to every height, exact ones included; an exact spec of 100 measures
        // 102.
        result += 2 ;

        return result;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        else if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable hands back its own bitmap directly instead of rendering a new one.
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // Non-bitmap drawables are rendered at their intrinsic size. A drawable reporting no
        // positive size for a side is rendered 1 px wide on that side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are left at the bitmap size after this call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void updateShader() {
        // Refetches when the bitmap is missing or recycled, so the shader does not wrap a recycled
        // bitmap.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            srcBitmap = drawableToBitmap(getDrawable());
        }
        if (srcBitmap != null) {
            Bitmap b;
            int w = srcBitmap.getWidth();
            int h = srcBitmap.getHeight();
            // Set up to use for non-scaling shaders (src bitmap)
            b = Bitmap.createScaledBitmap(srcBitmap, w, h, false);
            
            // CLAMP stretches the edge pixels over any part of the square the matrix leaves
            // uncovered.
            bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // A null matrix draws the bitmap at its own size from the top-left.
            Matrix m=getScaleTypeMaxtrix();
            if(m!=null){
                bitmapShader.setLocalMatrix(m);
            }
        }
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ImageView#isSelected()
     */
    @Override
    public boolean isSelected() {
        // Reports the touch-pressed flag rather than a stored selection state.
        return pressed;
    }
    
    public Matrix getScaleTypeMaxtrix() {
        Matrix tempMatrix=new Matrix();
        
        // Compares the drawable's intrinsic size with the view's current size, which is 0 before
        // layout.
        int dwidth = getDrawable().getIntrinsicWidth();
        int dheight = getDrawable().getIntrinsicHeight();

        int vwidth = getWidth();
        int vheight = getHeight();
        boolean fits = (dwidth < 0 || vwidth == dwidth)
                &&  (dheight < 0 || vheight == dheight);

        // An unknown or empty intrinsic size gives no transform.
        if (dwidth <= 0 || dheight <= 0) {
            return null;
        } else if (ImageView.ScaleType.MATRIX == getScaleType()) {
            // MATRIX keeps the identity matrix
        } else if (fits) {
            // The bitmap fits exactly, no transform needed.
            return null;
        } else if (ImageView.ScaleType.CENTER == getScaleType()) {
            // CENTER translates without scaling and rounds half the leftover space; a 60-wide
            // drawable in a 100-wide view shifts right by 20.
            tempMatrix.setTranslate((int) ( (vwidth - dwidth) * 0.5f + 0.5f),
                              (int) ( (vheight - dheight) * 0.5f + 0.5f));
        } else if (ImageView.ScaleType.CENTER_INSIDE == getScaleType()) {
            float scale;
            if (dwidth <= vwidth && dheight <= vheight) {
                scale = 1.0f;
            } else {
                // Shrinks only when the drawable exceeds the view. For a 200x100 drawable in a
                // 100x100 view, scale = min(0.5, 1.0) = 0.5, dx = 0 and dy = (int)((100 - 50) *
                // 0.5 + 0.5) = 25.
                scale = Math.min((float) vwidth / (float) dwidth,
                        (float) vheight / (float) dheight);
            }

            int dx = (int) (((vwidth - dwidth * scale) * 0.5f) + 0.5f);
            int dy = (int) (((vheight - dheight * scale) * 0.5f) + 0.5f);

            tempMatrix.setScale(scale, scale);
            tempMatrix.postTranslate(dx, dy);
        } else if (ImageView.ScaleType.CENTER_CROP == getScaleType()) {
            float scale;
            float dx = 0, dy = 0;

            // Cross-multiplying compares aspect ratios without division: a relatively wider
            // drawable scales to the height and is cropped at the sides. For 200x100 into 100x100,
            // 20000 > 10000 gives scale 1, dx = -50, and a translation of (int)(-49.5) = -49.
            if (dwidth * vheight > vwidth * dheight) {
                scale = (float) vheight / (float) dheight;
                dx = (vwidth - dwidth * scale) * 0.5f;
            } else {
                scale = (float) vwidth / (float) dwidth;
                dy = (vheight - dheight * scale) * 0.5f;
            }

            tempMatrix.setScale(scale, scale);
            tempMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        } else {
            // the remaining scale types are mapped onto a Matrix.ScaleToFit
            RectF mTempSrc = new RectF();
            RectF mTempDst = new RectF();
            
            mTempSrc.set(0, 0, dwidth, dheight);
            mTempDst.set(0, 0, vwidth, vheight);
            // FIT_XY fills the view, FIT_END aligns to the end, and FIT_CENTER and FIT_START both
            // center here.
            tempMatrix.setRectToRect(mTempSrc, mTempDst, RoundRectImageView.toScaleToFit(getScaleType()));
        }
        return tempMatrix;
    }
    
    /**
     * Any scale type not tested below maps to CENTER.
     */
    private static Matrix.ScaleToFit toScaleToFit(ScaleType scaleType) {
        if(scaleType == ScaleType.CENTER) {
            return Matrix.ScaleToFit.CENTER;
        }
        if(scaleType == ScaleType.FIT_CENTER) {
            return Matrix.ScaleToFit.CENTER;
        }
        if(scaleType == ScaleType.FIT_XY) {
            return Matrix.ScaleToFit.FILL;
        }
        if(scaleType == ScaleType.FIT_END) {
            return Matrix.ScaleToFit.END;
        }
        return Matrix.ScaleToFit.CENTER;
    }
}
