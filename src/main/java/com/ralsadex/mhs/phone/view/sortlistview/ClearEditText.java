/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and text,
 * and empties the text when the icon is tapped. init picks the icon and registers the view as its
 * own focus and text listener. Visibility is then decided in onFocusChange and onTextChanged, both
 * through setClearIconVisible. shake and createShakeAnimation add a horizontal wobble animation.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * 自定义的编辑框，当文字不为空的时候显示X图标，点击可删除所有文字信息<br>
 * 完整的是一个右侧带删除按钮，可显示晃动动画的编辑框
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    private Drawable clearIcon;//清除按钮

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws with each drawable's current bounds, unlike the variant that
        // uses intrinsic bounds. Without this call the icon would have empty bounds and would not
        // appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 抬起手指时如果落在右侧清除图标的范围内，则清空文字
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A right drawable is present only while the icon is visible, so taps where a hidden icon
        // would be are ignored.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the icon's width just inside the right padding. Example: width 400,
            // paddingRight 10 and icon width 40 give 350 < x < 390.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Clearing the text triggers onTextChanged with length 0, which hides the icon
                // again.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon appears only if there is text. Losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables<br>
     * 为其设置图标和位置
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Left, top and bottom drawables are passed back unchanged, so only the right slot is
        // swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void shake() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 创建晃动动画
     *
     * @param counts 1秒钟晃动多少下
     * @return
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves the view from 0 to 10 pixels on the X axis, while the Y axis stays at 0.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator repeats the move counts times, going back and forth, within the
        // duration. With the 1000 ms duration, counts is shakes per second, so shake() gives 5.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
