/*
 * Static helpers that find the title bar views by id, either in an Activity or under a given View,
 * and set their text, visibility, icons and click listeners. Every public method wraps its work in
 * a try block that swallows any exception, so a missing view (null from findViewById) or a view of
 * another type makes the call do nothing instead of crashing. The private show helpers apply only
 * the parts they are given and then make the button visible. applyTheme colors the bar and the
 * back icon from SkinManager and adjusts sizes for one particular package name.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.DisplayUtils;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * 标题栏帮助类
 */
public class TitleBarHelper
{
    /**
     * A null activity is skipped; a layout without title_bar throws inside the try, and the call
     * does nothing.
     */
    public static void setTitleBarVisibility(Activity activity, int visibility)
    {
        try
        {
            if (activity != null)
            {
                activity.findViewById(R.id.title_bar).setVisibility(visibility);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Same as the Activity form, but searches only under the given view, such as a fragment's
     * root.
     */
    public static void setTitleBarVisibility(View view, int visibility)
    {
        try
        {
            if (view != null)
            {
                view.findViewById(R.id.title_bar).setVisibility(visibility);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * resid is a string resource id; a missing title view or an unknown id ends the call silently.
     */
    public static void setTitleBarText(Activity activity, int resid)
    {
        try
        {
            if (activity != null)
            {
                TextView tvTitle = (TextView) activity.findViewById(R.id.title_bar_title);
                tvTitle.setText(resid);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Looks up the title under the given view; failures are swallowed as in the Activity form.
     */
    public static void setTitleBarText(View view, int resid)
    {
        try
        {
            if (view != null)
            {
                TextView tvTitle = (TextView) view.findViewById(R.id.title_bar_title);
                tvTitle.setText(resid);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * The plain-text forms take the string as is, with no resource lookup.
     */
    public static void setTitleBarText(Activity activity, String text)
    {
        try
        {
            if (activity != null)
            {
                TextView tvTitle = (TextView) activity.findViewById(R.id.title_bar_title);
                tvTitle.setText(text);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    public static void setTitleBarText(View view, String text)
    {
        try
        {
            if (view != null)
            {
                TextView tvTitle = (TextView) view.findViewById(R.id.title_bar_title);
                tvTitle.setText(text);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Passes a null drawable, so the back button keeps its current image and only gets the
     * listener and becomes visible.
     */
    public static void setBackButton(Activity activity, View.OnClickListener listener)
    {
        try
        {
            if (activity != null)
            {
                ImageView btnBack = (ImageView) activity.findViewById(R.id.backbtn);
                showImageButton(btnBack, (Drawable) null, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * View form of setBackButton; SearchFragment uses it with its root view.
     */
    public static void setBackButton(View view, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.backbtn);
                showImageButton(btnBack, (Drawable) null, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * A null icon keeps the current image and a null listener keeps the current one; either way
     * the button is made visible.
     */
    public static void setRightIcon1(Activity activity, Drawable icon, View.OnClickListener listener)
    {
        try
        {
            if (activity != null)
            {
                ImageView btnBack = (ImageView) activity.findViewById(R.id.title_bar_right_iv1);
                showImageButton(btnBack, icon, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    public static void setRightIcon1(View view, Drawable icon, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.title_bar_right_iv1);
                showImageButton(btnBack, icon, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Same as setRightIcon1, but for the second right-hand icon; there is only a View form.
     */
    public static void setRightIcon2(View view, Drawable icon, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.title_bar_right_iv2);
                showImageButton(btnBack, icon, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * res is a string resource id for the right-hand text button, which is then made visible.
     */
    public static void setRightText3(Activity activity, int res, View.OnClickListener listener)
    {
        try
        {
            if (activity != null)
            {
                TextView tvRight = (TextView) activity.findViewById(R.id.title_bar_right_tv3);
                showTextButton(tvRight, res, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * String form of setRightText3; the text is applied as given.
     */
    public static void setRightText3(Activity activity, String text, View.OnClickListener listener)
    {
        try
        {
            if (activity != null)
            {
                TextView tvRight = (TextView) activity.findViewById(R.id.title_bar_right_tv3);
                showTextButton(tvRight, text, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    public static void setRightText3(View view, int res, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                TextView tvRight = (TextView) view.findViewById(R.id.title_bar_right_tv3);
                showTextButton(tvRight, res, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    public static void setRightText3(View view, String text, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                TextView tvRight = (TextView) view.findViewById(R.id.title_bar_right_tv3);
                showTextButton(tvRight, text, listener);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Shared by the back and right icon setters: only non-null values are applied, and the button
     * is shown even if neither was given. A null button, which findViewById gives when the layout
     * lacks the id, is skipped here.
     */
    private static void showImageButton(ImageView btn, Drawable drawable, View.OnClickListener listener)
    {
        if (btn != null)
        {
            if (drawable != null)
            {
                btn.setImageDrawable(drawable);
            }

            if (listener != null)
            {
                btn.setOnClickListener(listener);
            }

            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the image helper, the text is always set; a null listener leaves any earlier listener
     * in place.
     */
    private static void showTextButton(TextView btn, int res, View.OnClickListener listener)
    {
        if (btn != null)
        {
            btn.setText(res);

            if (listener != null)
            {
                btn.setOnClickListener(listener);
            }

            btn.setVisibility(View.VISIBLE);
        }
    }

    private static void showTextButton(TextView btn, String text, View.OnClickListener listener)
    {
        if (btn != null)
        {
            btn.setText(text);

            if (listener != null)
            {
                btn.setOnClickListener(listener);
            }

            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resource-id forms of the icon setters; an id of 0 or below leaves the current image.
     */
    public static void setRightIcon1Resource(Activity activity, int res, View.OnClickListener listener)
    {
        try
        {
            if (activity != null)
            {
                ImageView btnBack = (ImageView) activity.findViewById(R.id.title_bar_right_iv1);
                showImageResButton(btnBack, res, listener);
            }
        }
        catch (Exception e)
        {

        }
    }

    public static void setRightIcon1Resource(View view, int res, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.title_bar_right_iv1);
                showImageResButton(btnBack, res, listener);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Second right-hand icon by resource id, in a View form only.
     */
    public static void setRightIcon2Resource(View view, int res, View.OnClickListener listener)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.title_bar_right_iv2);
                showImageResButton(btnBack, res, listener);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Only positive ids are loaded, so 0 can be passed to change just the listener and the
     * visibility.
     */
    private static void showImageResButton(ImageView btn, int res, View.OnClickListener listener)
    {
        if (btn != null)
        {
            if (res > 0)
            {
                btn.setImageResource(res);
            }

            if (listener != null)
            {
                btn.setOnClickListener(listener);
            }

            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets visibility directly, so unlike the show helpers this can also hide the icon; a missing
     * view throws and the exception is swallowed.
     */
    public static void setRightIcon1Visibility(Activity activity, int visibility)
    {
        try
        {
            if (activity != null)
            {
                ImageView btnBack = (ImageView) activity.findViewById(R.id.title_bar_right_iv1);
                btnBack.setVisibility(visibility);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    public static void setRightIcon1Visibility(View view, int visibility)
    {
        try
        {
            if (view != null)
            {
                ImageView btnBack = (ImageView) view.findViewById(R.id.title_bar_right_iv1);
                btnBack.setVisibility(visibility);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Activity form only; there is no View form for the right text's visibility.
     */
    public static void setRightText3Visibility(Activity activity, int visibility)
    {
        try
        {
            if (activity != null)
            {
                TextView tvRight = (TextView) activity.findViewById(R.id.title_bar_right_tv3);
                tvRight.setVisibility(visibility);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Colors the title bar found under view with the skin's title_bar_bg color, and swaps in the
     * skin's back icon when it has one. Any exception, for example from a null skin in the color
     * step, ends the method and skips the later steps.
     */
    public static void applyTheme(Context context, View view)
    {
        try
        {
            View barView = view.findViewById(R.id.title_bar);
            if (null != barView)
            {
                barView.setBackgroundColor(SkinManager.getSkin(context).getColor(context, "title_bar_bg"));
            }

            ImageView back = (ImageView) view.findViewById(R.id.backbtn);
            // The skin is fetched again for each use and checked for null here before the back
            // drawable is read.
            if (null != back && null != SkinManager.getSkin(context))
            {
                Drawable d = SkinManager.getSkin(context).getDrawable(context, "slc_title_bar_back");
                if (null != d)
                {
                    back.setImageDrawable(d);
                }
            }
            
            // For one specific package name, the title text is set to 18 dip and the back icon
            // gets 15dp left padding and 11dp top and bottom padding, converted to pixels for the
            // screen density.
            if ("com.ralsadex.mhs.umeheal".equalsIgnoreCase(context.getPackageName()))
            {
                TextView tvbartitle = (TextView) view.findViewById(R.id.title_bar_title);
                // If the title view is missing, this call throws, the exception is caught, and the
                // padding step is skipped.
                tvbartitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                if (null != back)
                {
                    int v = DisplayUtils.dpToPx(context, 11f);
                    back.setPadding(DisplayUtils.dpToPx(context, 15f), v, 0, v);
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Activity form of applyTheme: the same steps, with every lookup done across the whole
     * activity window.
     */
    public static void applyTheme(Activity activity)
    {
        try
        {
            View view = activity.findViewById(R.id.title_bar);
            if (null != view)
            {
                view.setBackgroundColor(SkinManager.getSkin(activity).getColor(activity, "title_bar_bg"));
            }

            ImageView back = (ImageView) activity.findViewById(R.id.backbtn);
            if (null != back && null != SkinManager.getSkin(activity))
            {
                Drawable d = SkinManager.getSkin(activity).getDrawable(activity, "slc_title_bar_back");
                if (null != d)
                {
                    back.setImageDrawable(d);
                }
            }
            
           if ("com.ralsadex.mhs.umeheal".equalsIgnoreCase(activity.getPackageName()))
            {
                TextView tvbartitle = (TextView) activity.findViewById(R.id.title_bar_title);
                tvbartitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                if (null != back)
                {
                    int v = DisplayUtils.dpToPx(activity, 11f);
                    back.setPadding(DisplayUtils.dpToPx(activity, 15f),v,0,v);
                }
            }
        }
        catch (Exception e)
        {

        }
    }
}
