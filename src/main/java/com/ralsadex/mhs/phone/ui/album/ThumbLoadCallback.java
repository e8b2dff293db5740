/*
 * Sets a loaded cover bitmap into a bucket popup row only while that row still belongs to the
 * bucket that asked for it. The first extra param is taken as the loaded path and compared,
 * ignoring case, with the bucket BucketListAdapter stored in the view's tag. A stale bitmap for a
 * recycled row is dropped.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket;

class ThumbLoadCallback implements AsynImageLoader2.DisplayListener {

    final BucketPopup owner;

    ThumbLoadCallback(BucketPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            // The first param is cast to String and used as the path of the loaded image.
            String path = (String)params[0];
            AlbumBucket bucket = (AlbumBucket)imageView.getTag();
            
            // the view may have been recycled for another bucket meanwhile
            if(bucket!=null && !TextUtils.isEmpty(path) && (path.equalsIgnoreCase(bucket.displayName) || path.equalsIgnoreCase(bucket.coverPath))){
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
