/*
 * Turns a tap on a grid item into a share: the position picks a display name from shareNames,
 * mediaByName turns that name into a channel, and shareToMedia sends it with the fragment's result
 * listener.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareFragment fragment;
    ShareItemClickListener(ShareFragment shareFragment)
    {
        this.fragment = shareFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareFragment.shareToMedia(fragment.getActivity(), fragment.mediaByName.get(fragment.shareNames.get(position)), fragment.shareListener);
    }
}
