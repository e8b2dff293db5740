/*
 * Touch listener that returns true from onTouch for every event. That tells Android the touch is
 * handled, so views beneath the attached view never receive it.
 */
package com.ralsadex.mhs.phone;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consume touch listener.
 */
class ConsumeTouchListener implements View.OnTouchListener {
    
    final BlockTouchFragment fragment;
    
    ConsumeTouchListener(final BlockTouchFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
        
}
