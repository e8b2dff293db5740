/*
 * Draws the ImageView's picture into an offscreen layer and then draws the subclass's mask over it
 * with DST_IN, which keeps picture pixels only where the mask has alpha. The mask is built lazily
 * on the first draw after a size change and reused until then.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut by a mask: only where the mask (from createCircleMask) is
 * opaque is the picture shown.
 */
public abstract class MaskedImage extends ImageView {

	private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private Bitmap mask;
	private Paint paint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The mask, the size of the view. */
	public abstract Bitmap createCircleMask();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// made again for the new size on the next draw
		mask = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The layer keeps DST_IN from cutting anything already drawn beneath the view;
		// restoreToCount below composites only the masked result.
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		// A mask recycled elsewhere is rebuilt instead of being drawn.
		if (mask == null || mask.isRecycled()) {
			mask = createCircleMask();
		}
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setXfermode(MASK_XFERMODE);
		}
		canvas.drawBitmap(mask, 0, 0, paint);
		canvas.restoreToCount(saved);
	}
}
