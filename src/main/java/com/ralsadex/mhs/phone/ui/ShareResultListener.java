/*
 * Reports share outcomes. Success calls the static callback with code 200 and failure with 201,
 * each with the channel name, and each shows a toast while the fragment is attached. A cancel does
 * nothing.
 */
package com.ralsadex.mhs.phone.ui;

import android.widget.Toast;

import com.ralsadex.mhs.phone.utilities.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ShareFragment fragment;
    ShareResultListener(ShareFragment shareFragment)
    {
        this.fragment = shareFragment;
    }
    @Override
    public void onResult(SHARE_MEDIA platform) {
        
        if (null != ShareFragment.shareCallback) {
            ShareFragment.shareCallback.onShareResult(200,platform.toString());
        }
        if (null != fragment.getActivity()) {
            // The toast text is read through the static context, while the toast itself is shown
            // on the attached activity.
            Toast.makeText(fragment.getActivity(), ShareFragment.context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if(ShareFragment.shareCallback!=null){
            ShareFragment.shareCallback.onShareResult(201,platform.toString());
        }
        if (null != fragment.getActivity()) {
            Toast.makeText(fragment.getActivity(), ShareFragment.context.getString(R.string.share_fail) + "201", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
