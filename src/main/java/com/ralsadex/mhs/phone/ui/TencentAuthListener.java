/*
 * Runs the deferred TENCENT share once authorization finishes. On completion with a non-null map,
 * it builds a TENCENT ShareAction from ShareFragment's static text, title and image plus the link
 * captured at request time. A null map or an error reports code 201 through the static callback,
 * and a cancel shows a toast.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

final class TencentAuthListener implements UMAuthListener {
    final Activity activity;
    final UMShareListener listener;
    /**
     * Already carries the source parameter and length limit applied by shareToMedia; null or empty
     * means no link is attached.
     */
    final String shareUrl;
    TencentAuthListener(Activity act, UMShareListener  listen,  String  shareUrl)
    {
        this.activity = act;
        this.listener = listen;
        this.shareUrl = shareUrl;
    }
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if (map != null) {
            ShareAction shareAction;
            shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.TENCENT).setCallback(listener);
            if (null != ShareFragment.shareText) {
                shareAction.withText(ShareFragment.shareText);
            }
            if (null != ShareFragment.shareTitle) {
                shareAction.withTitle(ShareFragment.shareTitle);
            }
            if (!(TextUtils.isEmpty(shareUrl))) {
                shareAction.withTargetUrl(shareUrl);
            }

            // Text, title and image are read when authorization completes, not when it was
            // requested.
            shareAction.withMedia(ShareFragment.shareImage);
            shareAction.share();
        }else{
            if(ShareFragment.shareCallback != null){
                ShareFragment.shareCallback.onShareResult(201,SHARE_MEDIA.TENCENT.toString());
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if(ShareFragment.shareCallback!=null){
            ShareFragment.shareCallback.onShareResult(201,SHARE_MEDIA.TENCENT.toString());         
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(activity, SHARE_MEDIA.TENCENT   + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
