/*
 * Posted by ThumbnailTask after decoding from the original file. It delivers the bitmap on the
 * handler's thread, to the listener if set, otherwise to the view.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

class ShowThumbBitmap implements Runnable {
    final AsynImageLoader2.ThumbnailTask task;
    final Bitmap bitmap;

    ShowThumbBitmap(AsynImageLoader2.ThumbnailTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if ( task.listener != null ) {
            task.listener.onImageLoaded(task.view, bitmap, task.path);
        } else {
            task.view.setImageBitmap(bitmap);
        }
    }
}
