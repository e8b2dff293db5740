/*
 * Posted by LoadTask.loadFromCache to deliver a cached bitmap on the handler's thread. It goes to
 * the listener with the path if there is one, otherwise onto the view.
 */
package com.ralsadex.mhs.android.tools;

import android.graphics.Bitmap;

class ShowLoadedBitmap implements Runnable {
    final AsynImageLoader2.LoadTask task;
    final Bitmap bitmap;

    ShowLoadedBitmap(AsynImageLoader2.LoadTask task, Bitmap bitmap) {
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
