/*
 * Styles its RadioButton children as a segmented control once inflated. The first child gets the
 * left background and the last the right, any between get the middle, and a lone child gets the
 * single background; all share one text color. The attribute constructor resolves each of these
 * from a layout attribute, falling back to a skin lookup with a bundled default.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class SegmentedMultiRadioGroup extends RadioGroup {

    /**
     * Only the attribute constructor fills this and the backgrounds; the one-argument constructor
     * leaves them null.
     */
    private ColorStateList textColor = null;
    private Drawable leftBackground;
    private Drawable rightBackground;
    private Drawable middleBackground;
    private Drawable singleBackground;

    public SegmentedMultiRadioGroup(Context context) {
        super(context);
    }
    
    public SegmentedMultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedMultiRadioGroup);
        textColor = a.getColorStateList(R.styleable.SegmentedMultiRadioGroup_RadioTextColor);
        if(textColor == null) {
            textColor = SkinManager.getColorStateList(context, "slc_multi_radio_font_color", R.color.multi_radio_colors_green);
        }

        int res = a.getResourceId(R.styleable.SegmentedMultiRadioGroup_LeftButtonBG, -1);
        // getResourceId returns -1 when the attribute is unset, so any positive id means it was
        // given.
        if(res > 0) {
            leftBackground = context.getResources().getDrawable(res);
        } else {
            leftBackground = SkinManager.getDrawableOr(context, "segment_multi_radio_left", R.drawable.segment_multi_radio_left);
        }

        res = a.getResourceId(R.styleable.SegmentedMultiRadioGroup_RightButtonBG, -1);
        if(res > 0) {
            rightBackground = context.getResources().getDrawable(res);
        } else {
            rightBackground = SkinManager.getDrawableOr(context, "segment_multi_radio_right", R.drawable.segment_multi_radio_right);
        }
        res = a.getResourceId(R.styleable.SegmentedMultiRadioGroup_MiddleButtonBG, -1);
        if(res > 0) {
            middleBackground = context.getResources().getDrawable(res);
        } else {
            middleBackground = SkinManager.getDrawableOr(context, "segment_multi_radio_middle", R.drawable.segment_multi_radio_middle);
        }

        res = a.getResourceId(R.styleable.SegmentedMultiRadioGroup_NormalOneButtonBG, -1);
        if(res > 0) {
            singleBackground = context.getResources().getDrawable(res);
        } else {
            singleBackground = SkinManager.getDrawableOr(context, "segment_multi_button", R.drawable.segment_multi_button);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Backgrounds are set once here; children added later keep their own.
        updateChildBackgrounds();
    }
    
    private void updateChildBackgrounds(){
        // Every child is cast to RadioButton, so the group must hold only RadioButtons.
        int count = super.getChildCount();
        if (count > 1) {
            RadioButton radioButton;
            radioButton = (RadioButton)super.getChildAt(0);
            radioButton.setBackgroundDrawable(leftBackground);
            radioButton.setTextColor(textColor);
            
            // Each middle button receives its own Drawable instance built from the middle background.
            Drawable.ConstantState middleState = middleBackground != null ? middleBackground.getConstantState() : null;
            for (int i = 1; i < count - 1; i++) {
                radioButton = (RadioButton)super.getChildAt(i);
                radioButton.setBackgroundDrawable(middleState != null ? middleState.newDrawable() : middleBackground);
                radioButton.setTextColor(textColor);
            }
            
            // With exactly two children there are no middle buttons, so only the left and right
            // backgrounds are used.
            radioButton = (RadioButton)super.getChildAt(count - 1);
            radioButton.setBackgroundDrawable(rightBackground);
            radioButton.setTextColor(textColor);
        } else if (count == 1) {
            RadioButton radioButton = (RadioButton)super.getChildAt(0);
            radioButton.setBackgroundDrawable(singleBackground);
            radioButton.setTextColor(textColor);
        }
    }
    
}
