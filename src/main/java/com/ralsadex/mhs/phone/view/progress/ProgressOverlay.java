/*
 * Adds a loading overlay, made of a rotating ring and an optional skin icon, on top of a parent
 * view group and returns the new view. A null parent gives null.
 */
package com.ralsadex.mhs.phone.view.progress;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * 覆盖层 动画演示
 */
public class ProgressOverlay {

    /**
     * 添加动画演示
     *
     * @param parent 演示覆盖层
     */
    public static View addProgressIcon(ViewGroup parent) {
        View view = null;
        if (parent != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with no root, so the layout's own root parameters are dropped. The explicit
            // MATCH_PARENT parameters in addView make the overlay fill the parent.
            view = inflater.inflate(R.layout.inc_comm_progress_icon, null);

            try {
                //转圈进度
                ImageView image = ((ImageView)view.findViewById(R.id.vProcessRing));
                Animation loadAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_process_ring_rotate);
                image.startAnimation(loadAnimation);

                //ICON
                Drawable iconDrawable = SkinManager.getDrawable(parent.getContext(), "ic_progree_icon");
                if (iconDrawable != null) {
                    ImageView iconView = (ImageView)view.findViewById(R.id.vProcessIcon);
                    iconView.setImageDrawable(iconDrawable);
                }

                // Attaching is the last step, so if the animation or skin lookup throws, the view
                // is returned without being added to the parent.
                parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                // The returned view may not be attached to the parent, so callers cannot rely on a
                // non-null result to mean the overlay is showing.
                return view;
            }
        }
        return view;
    }
}
