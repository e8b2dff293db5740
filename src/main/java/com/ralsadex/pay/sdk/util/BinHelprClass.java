/*
 * Builds a new 60-pixel square ARGB_8888 bitmap filled with one colour on each call, wrapped with
 * the context's resources so it scales with screen density.
 */
package com.ralsadex.pay.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

/**
 * 支付 SDK 的图标。图标数据不在本应用中，这里给出一个单色占位图。
 */
public class BinHelprClass {
    private static final int ICON_SIZE = 60;
    private static final int PLACEHOLDER_COLOR = Color.rgb(0x33, 0x99, 0xCC);

    /**
     * @param id 图标编号
     * @return 单色占位图
     */
    public BitmapDrawable Bytes2BitmapDrawable(Context context, int id) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
