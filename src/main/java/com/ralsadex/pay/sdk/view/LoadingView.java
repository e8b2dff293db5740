/*
 * Builds a transparent vertical LinearLayout holding one 30dp-square ImageView, centred, whose
 * background drawable comes from BinHelprClass. The layout and the icon are public fields set only
 * by createView, so callers can reach them afterwards; before that call both are null.
 */
package com.ralsadex.pay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.pay.sdk.util.BinHelprClass;

/**
 * 正在加载显示
 *
 */
public class LoadingView {

    public LinearLayout layout;
    private Context context;
    public ImageView icon;

    @SuppressLint("NewApi")
    public LoadingView(Context context) {
        this.context = context;
    }

    /**
     * 创建显示控件
     *
     * @return
     */
    @SuppressLint("NewApi")
    public View createView() {
        BinHelprClass bc = new BinHelprClass();
        layout = new LinearLayout(context);
        // Color.alpha(0) is 0, so the background is fully transparent.
        layout.setBackgroundColor(Color.alpha(0));
        layout.setOrientation(LinearLayout.VERTICAL);

        icon = new ImageView(context);
        // dpToPx converts the size so the icon keeps the same physical size across screen
        // densities.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 30.0F), DisplayUtils.dpToPx(context, 30.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        icon.setLayoutParams(params);

        icon.setBackgroundDrawable(bc.Bytes2BitmapDrawable(context, 291862));
        layout.addView(icon);
        return layout;
    }

}
