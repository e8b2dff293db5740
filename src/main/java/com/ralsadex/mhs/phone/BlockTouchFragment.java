package com.ralsadex.mhs.phone;

import android.os.Bundle;

/**
 * Enhanced Fragment.<br>
 * 
 * <ul>
 * <li>Generated View will block everything to below.</li>
 * </ul>
 */
public class BlockTouchFragment extends BaseModulesFragment {
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if (contentView != null) {
            contentView.setOnTouchListener(new ConsumeTouchListener(this));
        }
    }
}
