/*
 * Click listener whose onClick has an empty body, so clicks are accepted and ignored.
 */
package com.ralsadex.mhs.phone;

import android.view.View;

/**
 * No operation click listener.
 */
class NoOpClickListener implements View.OnClickListener {
    
    final BaseModulesFragment fragment;
    
    NoOpClickListener(final BaseModulesFragment f) {
        fragment = f;
    }
    
    @Override
    public void onClick(View v) {
    }
    
}
