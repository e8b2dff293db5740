/*
 * Draws the drawable as a circle using a BitmapShader, with an optional filled border disc behind
 * it or, while pressed, a selector disc and a tint. Every invalidate overload turns the current
 * drawable back into a bitmap and rebuilds the shader. onDraw takes the diameter from the canvas's
 * smaller side and rebuilds the shader when that size changes. dispatchTouchEvent tracks the
 * pressed state in the selected flag, which onDraw and isSelected read.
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

public class CircularImageV2 extends ImageView {

	private Bitmap bitmap;

	private BitmapShader shader;

	private int viewSize;

	private Paint imagePaint;

	private Paint borderPaint;

	private Paint selectorStrokePaint;

	private ColorFilter selectorColorFilter;

	private int borderWidth;

	private int selectorStrokeWidth;

	private boolean selected;

	private boolean borderEnabled;

	private boolean selectorEnabled;

	public CircularImageV2(Context context) {
		this(context, null);
	}

	public CircularImageV2(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageV2Style);
	}

	public CircularImageV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The paints are created before any attribute is read because the setters called below write
	 * their colors into them.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);

		selectorStrokePaint = new Paint();
		selectorStrokePaint.setAntiAlias(true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageV2, defStyle, 0);

		borderEnabled = a.getBoolean(R.styleable.CircularImageV2_border, false);
		selectorEnabled = a.getBoolean(R.styleable.CircularImageV2_selector, false);

		if (borderEnabled) {
			// The default is 2dp rounded to whole pixels: a density of 3.0 gives (int)(6 + 0.5) =
			// 6 px, and 1.5 gives (int)(3.5) = 3 px.
			int defBorderWidth = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
			setBorderWidth(a.getDimensionPixelOffset(R.styleable.CircularImageV2_border_width, defBorderWidth));
			setBorderColor(a.getColor(R.styleable.CircularImageV2_border_color, Color.WHITE));
		}
		if (selectorEnabled) {
			int defSelectorStrokeWidth = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
			// A transparent SRC_ATOP filter leaves every pixel as it was, so a selector without a
			// color only shows its stroke disc.
			setSelectorColor(a.getColor(R.styleable.CircularImageV2_selector_color, Color.TRANSPARENT));
			setSelectorStrokeWidth(a.getDimensionPixelOffset(R.styleable.CircularImageV2_selector_stroke_width,
					defSelectorStrokeWidth));
			setSelectorStrokeColor(a.getColor(R.styleable.CircularImageV2_selector_stroke_color, Color.BLUE));

		}
		if (a.getBoolean(R.styleable.CircularImageV2_shadow, false)) {
			enableShadow();
		}
		// The TypedArray is released only after every attribute has been read, because each read
		// above goes through it.
		a.recycle();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		requestLayout();
		invalidate();
	}

	public void setBorderColor(int color) {
		if (borderPaint != null) borderPaint.setColor(color);
		invalidate();
	}

	public void setSelectorColor(int color) {
		selectorColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		invalidate();
	}

	public void setSelectorStrokeWidth(int strokeWidth) {
		this.selectorStrokeWidth = strokeWidth;
		requestLayout();
		invalidate();
	}

	public void setSelectorStrokeColor(int strokeColor) {
		if (selectorStrokePaint != null) selectorStrokePaint.setColor(strokeColor);
		invalidate();
	}

	/**
	 * The view is switched to a software layer so the shadow on borderPaint is rendered. That
	 * paint only draws the border disc, so the shadow appears only when the border is enabled and
	 * the view is not pressed.
	 */
	public void enableShadow() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
		borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until a non-empty bitmap has been taken from the drawable.
		if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
			return;
		}

		// The diameter is the canvas's smaller side, so a 200x150 canvas gives 150. The shader is
		// rebuilt only when this value differs from the previous draw.
		int temp = viewSize;
		viewSize = canvas.getWidth();
		if (canvas.getHeight() < viewSize) {
			viewSize = canvas.getHeight();
		}
		if (temp != viewSize) {
			updateShader();
		}

		if (shader != null) {
			imagePaint.setShader(shader);

			int marginWidth = 0;
			int centerXY = viewSize / 2;

			// The pressed selector takes precedence over the border. A disc of full radius is
			// filled first, then the image circle is drawn inset by marginWidth on top, so only a
			// ring of the disc stays visible. For example, with viewSize 100 and a margin of 6,
			// the disc has radius 50 and the image has radius 44.
			if (selectorEnabled && selected) {
				marginWidth = selectorStrokeWidth;
				imagePaint.setColorFilter(selectorColorFilter);
				canvas.drawCircle(centerXY, centerXY, viewSize / 2, selectorStrokePaint);
			} else if (borderEnabled) {
				marginWidth = borderWidth;
				imagePaint.setColorFilter(null);
				canvas.drawCircle(centerXY, centerXY, viewSize / 2, borderPaint);
			} else {
				imagePaint.setColorFilter(null);
			}

			canvas.drawCircle(centerXY, centerXY, viewSize / 2 - marginWidth, imagePaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A view that is not clickable drops any pressed state and passes the event straight to
		// super.onTouchEvent, with no redraw.
		if (!isClickable()) {
			selected = false;
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			selected = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_SCROLL:
			selected = false;
			break;
		default:
		}

		// Each event triggers a redraw so the selector appears on press and disappears on release.
		// Through the override below, that redraw also rebuilds the bitmap and the shader.
		invalidate();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void invalidate(Rect dirty) {
		super.invalidate(dirty);
		// The bitmap is re-read on every invalidate so a changed drawable is picked up. The shader
		// is rebuilt only once one exists or a size is known, which skips that work before the
		// first draw.
		bitmap = drawableToBitmap(getDrawable());
		if (shader != null || viewSize > 0) {
			updateShader();
		}
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
		super.invalidate(l, t, r, b);
		bitmap = drawableToBitmap(getDrawable());
		if (shader != null || viewSize > 0) {
			updateShader();
		}
	}

	@Override
	public void invalidate() {
		super.invalidate();
		bitmap = drawableToBitmap(getDrawable());
		if (shader != null || viewSize > 0) {
			updateShader();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = measureWidth(widthMeasureSpec);
		int heightSize = measureHeight(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// In UNSPECIFIED mode the width falls back to the last drawn diameter, which is 0 before
		// the first draw.
		return (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) ? specSize : viewSize;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// The height is the same rule plus 2 extra pixels.
		return ((specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) ? specSize : viewSize) + 2;
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
	 * ARGB_8888 bitmap at its intrinsic size; a drawable without a positive intrinsic size gives null.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return null;
		}

		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The bitmap is copied at its own size, and CLAMP repeats the edge pixels beyond it. The local
	 * matrix places the bitmap in view coordinates according to the scale type; without a matrix
	 * the bitmap sits unscaled at the origin.
	 */
	public void updateShader() {
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = drawableToBitmap(getDrawable());
		}
		if (bitmap != null) {
			shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = getScaleTypeMaxtrix();
			if (matrix != null) {
				shader.setLocalMatrix(matrix);
			}
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	/**
	 * This uses the view's full width and height, not viewSize, and calls getDrawable() with no
	 * null check, so a drawable must be set. It returns null when the drawable has no size or
	 * already matches the view exactly. For MATRIX it returns an unmodified identity matrix.
	 */
	public Matrix getScaleTypeMaxtrix() {
		Matrix matrix = new Matrix();
		int drawableWidth = getDrawable().getIntrinsicWidth();
		int drawableHeight = getDrawable().getIntrinsicHeight();
		int width = getWidth();
		int height = getHeight();
		boolean fits = (drawableWidth < 0 || width == drawableWidth) && (drawableHeight < 0 || height == drawableHeight);

		if (drawableWidth <= 0 || drawableHeight <= 0) {
			return null;
		} else if (ScaleType.MATRIX == getScaleType()) {
			return matrix;
		} else if (fits) {
			return null;
		} else if (ScaleType.CENTER == getScaleType()) {
			// CENTER only translates. A 60x40 drawable in a 100x100 view shifts by (int)(20.5) =
			// 20 and (int)(30.5) = 30.
			matrix.setTranslate((int) ((width - drawableWidth) * 0.5f + 0.5f),
					(int) ((height - drawableHeight) * 0.5f + 0.5f));
		} else if (ScaleType.CENTER_INSIDE == getScaleType()) {
			float scale;
			float dx, dy;
			// CENTER_INSIDE never scales up. A 200x100 drawable in a 100x100 view gets scale
			// min(0.5, 1) = 0.5, dx = (int)(0 + 0.5) = 0 and dy = (int)(50 * 0.5 + 0.5) = 25.
			if (drawableWidth <= width && drawableHeight <= height) {
				scale = 1.0f;
			} else {
				scale = Math.min((float) width / (float) drawableWidth, (float) height / (float) drawableHeight);
			}
			dx = (int) ((width - drawableWidth * scale) * 0.5f + 0.5f);
			dy = (int) ((height - drawableHeight * scale) * 0.5f + 0.5f);

			matrix.setScale(scale, scale);
			matrix.postTranslate(dx, dy);
		} else if (ScaleType.CENTER_CROP == getScaleType()) {
			float scale;
			float dx = 0, dy = 0;

			// Cross-multiplying compares the aspect ratios without division. A 200x100 drawable in
			// a 100x100 view is wider, so it is scaled to the height (scale 1) and shifted by dx =
			// -50 to crop both sides evenly.
			if (drawableWidth * height > width * drawableHeight) {
				scale = (float) height / (float) drawableHeight;
				dx = (width - drawableWidth * scale) * 0.5f;
			} else {
				scale = (float) width / (float) drawableWidth;
				dy = (height - drawableHeight * scale) * 0.5f;
			}

			matrix.setScale(scale, scale);
			matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
		} else {
			// The remaining scale types map the drawable rectangle onto the view rectangle with
			// the ScaleToFit mode chosen below.
			RectF mTempSrc = new RectF();
			RectF mTempDst = new RectF();

			mTempSrc.set(0, 0, drawableWidth, drawableHeight);
			mTempDst.set(0, 0, width, height);
			matrix.setRectToRect(mTempSrc, mTempDst, toScaleToFit(getScaleType()));
		}
		return matrix;
	}

	/**
	 * Any type not matched here falls back to CENTER.
	 */
	private static Matrix.ScaleToFit toScaleToFit(ScaleType mScaleType) {
		if (mScaleType == ScaleType.CENTER) {
			return Matrix.ScaleToFit.CENTER;
		} else if (mScaleType == ScaleType.FIT_CENTER) {
			return Matrix.ScaleToFit.CENTER;
		} else if (mScaleType == ScaleType.FIT_XY) {
			return Matrix.ScaleToFit.FILL;
		} else if (mScaleType == ScaleType.FIT_END) {
			return Matrix.ScaleToFit.END;
		} else {
			return Matrix.ScaleToFit.CENTER;
		}
	}

}
