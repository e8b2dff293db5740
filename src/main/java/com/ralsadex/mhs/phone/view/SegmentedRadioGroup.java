/*
 * Styles RadioButton children as a segmented control after inflation, choosing a left, middle,
 * right or single background by position and applying one text color. Each background is loaded
 * separately through the skin manager, with the bundled drawable as the fallback.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

public class SegmentedRadioGroup extends RadioGroup {

    private ColorStateList textColor = null;

    public SegmentedRadioGroup(Context context) {
        super(context);
    }
    
    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructor sets the text color; the one-argument constructor leaves
        // it null.
        textColor = context.getResources().getColorStateList(R.color.radio_colors);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        updateChildBackgrounds();
    }
    
    private void updateChildBackgrounds(){
        int count = super.getChildCount();
        if (count > 1) {
            RadioButton radioButton;
            radioButton = (RadioButton)super.getChildAt(0);
            radioButton.setBackgroundDrawable(loadDrawable("segment_radio_left", R.drawable.segment_radio_left));
            radioButton.setTextColor(textColor);
            
            for (int i = 1; i < count - 1; i++) {
                radioButton = (RadioButton)super.getChildAt(i);
                // Each middle button loads its own drawable instead of sharing one instance.
                radioButton.setBackgroundDrawable(loadDrawable("segment_radio_middle", R.drawable.segment_radio_middle));
                radioButton.setTextColor(textColor);
            }
            
            radioButton = (RadioButton)super.getChildAt(count - 1);
            radioButton.setBackgroundDrawable(loadDrawable("segment_radio_right", R.drawable.segment_radio_right));
            radioButton.setTextColor(textColor);
        } else if (count == 1) {
            RadioButton radioButton = (RadioButton)super.getChildAt(0);
            radioButton.setBackgroundDrawable(loadDrawable("segment_button", R.drawable.segment_button));
            radioButton.setTextColor(textColor);
        }
    }
    
    /**
     * Loads a skinned drawable, falling back to the bundled resource.
     */
    protected Drawable loadDrawable(String resPicName, int resId) {
        Drawable btn;
        // Any exception from the skin lookup falls back to the bundled drawable with the same id.
        try {
            btn = SkinManager.getSkin(getContext()).getDrawableOr(getContext(), resPicName, resId);
        }
        catch(Exception e) {
            btn = getResources().getDrawable(resId);
        }
        return btn;
    }
    
}
