/*
 * Stand-in for ShareAction of the Umeng social share SDK (com.umeng.socialize), which no public Maven
 * repository serves. No share platform (WeChat, QQ, Weibo apps or servers) is reachable here, so
 * share() reports to the callback, on the main thread, that the share was not completed (onError).
 * Only a test's own call to setShareCompletedForTest(true) makes it report a completed share (onResult).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static volatile boolean shareCompletedForTest = false;

    /** For tests: whether the next shares are to be reported as completed by the platform. */
    public static void setShareCompletedForTest(boolean completed) {
        shareCompletedForTest = completed;
    }

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        final boolean completed = shareCompletedForTest;
        if (listener == null) {
            return;
        }
        // onCancel is never called here; the Umeng SDK calls it when the user leaves the
        // platform's share page without sharing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (completed) {
                    listener.onResult(media);
                } else {
                    listener.onError(media, new IllegalStateException("share platform " + media + " is not available"));
                }
            }
        });
    }
}
