/*
 * ImageView that shows its drawable through a matrix once zoomable is set. The matrix is built
 * from two parts: baseMatrix fits the picture into the view, centred, and suppMatrix holds the
 * user's pinch zoom and drag. applyMatrix joins them after each change. Scale is read from
 * suppMatrix alone, so 1 means fitted; pinches are clamped to 1 through 4, and dragging works only
 * above 1. When zoomable is off, the view uses FIT_CENTER and the view's own touch handling.
 */
package com.ralsadex.mhs.phone.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture, once zoomable, the user scales with two fingers (from fitting the
 * view up to four times that) and moves with one.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private boolean zoomable = false;
	private final Matrix baseMatrix = new Matrix();
	/**
	 * The user's zoom and pan, applied in view coordinates after the fit.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Last touch point, so each move translates by the change since the previous event.
	 */
	private float lastX, lastY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// The factor is clamped so the scale lands on the bound: at scale 3.5 a factor of
				// 1.5 would give 5.25, so the factor becomes 4/3.5 (about 1.143); at 1.2 a factor
				// of 0.5 becomes 1/1.2, back to the fitted size.
				if (scale * factor < 1f) {
					factor = 1f / scale;
				} else if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				}
				// Scaling about the focus point keeps the spot between the fingers in place.
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	/**
	 * Turns zooming on or off; off shows the whole picture again.
	 */
	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		if (zoomable) {
			// MATRIX must be set before the matrix is applied, or the view ignores setImageMatrix.
			setScaleType(ScaleType.MATRIX);
			updateBaseMatrix();
		} else {
			// The reset means turning zoom on again starts from the fitted picture.
			suppMatrix.reset();
			setScaleType(ScaleType.FIT_CENTER);
		}
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Scaling is always uniform, so the x scale stands for both axes.
		return values[Matrix.MSCALE_X];
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (zoomable) {
			// Before layout the size is 0 and no fit can be made; this fits once the real size is
			// known.
			updateBaseMatrix();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (zoomable) {
			// A new picture starts unzoomed and is fitted to its own size.
			suppMatrix.reset();
			updateBaseMatrix();
		}
	}

	/** Fits the picture in the view, centred. */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		// A missing drawable, a view not yet laid out or a drawable without an intrinsic size
		// leaves baseMatrix as identity.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the user's matrix after the fit, so pinch focus and drag deltas are
		// in view pixels.
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zoomable) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Panning is skipped during a pinch, with more than one finger, or at fitted size.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
					suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					applyMatrix();
				}
				// Updated on every move, even without panning, so the picture does not jump when a
				// pinch ends.
				lastX = event.getX();
				lastY = event.getY();
				break;
		}
		// All touches are consumed while zoomable, so the view's own click handling does not run.
		return true;
	}
}
