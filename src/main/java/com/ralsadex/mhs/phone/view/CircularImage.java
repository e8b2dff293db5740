/*
 * Supplies the round mask for the MaskedImage base class by drawing an oval that fills the view's
 * current size.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * CircularImage.java: 实心圆头像显示控件
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context) {
        super(context);
    }

    /**
     * 创建圆形遮罩图片
     *
     * @return Bitmap
     */
    @Override
    public Bitmap createCircleMask() {
        // The mask is as large as the view, so it has to be built after layout; a zero width or
        // height makes createBitmap throw.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();
        // The oval is opaque, anti-aliased and inscribed in the full bounds, so it is a circle
        // only when the view is square.
        maskCanvas.drawOval(new RectF(left, top, right, bottom), paint);
        return mask;
    }
}
