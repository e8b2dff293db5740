/*
 * Displays a single PhotoView from its layout with zooming turned on; it reads no arguments and
 * does no other setup.
 */
package com.ralsadex.mhs.umeheal.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.view.photoview.PhotoView;
import com.ralsadex.mhs.umeheal.R;

/**
 * 图片显示Demo
 */
public class DemoDisplayFragment extends  BaseModulesFragment {
    private View rootView;
    private PhotoView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_demo_display, container, false);

        refreshUserState();

        return rootView;
    }

    /**
     * Only binds the PhotoView and enables zoom. It must run after inflation inside onCreateView,
     * because it reads from rootView.
     */
    private void refreshUserState() {
        photoView = (PhotoView)rootView.findViewById(R.id.vPhotoView);
        photoView.setZoomable(true);
    }
}
