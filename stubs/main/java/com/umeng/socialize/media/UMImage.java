/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no public Maven repository
 * serves. The image of a share: a drawable resource, a bitmap, a local file or a web address.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    final Context context;
    final Object source;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.source = url;
    }
}
