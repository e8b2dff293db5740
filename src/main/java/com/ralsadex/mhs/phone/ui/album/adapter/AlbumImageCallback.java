/*
 * Display callback shared by an album adapter's image loads. It sets a loaded bitmap on its view
 * only if that view still shows the entry the bitmap was requested for.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.android.tools.Logger;

class AlbumImageCallback implements AsynImageLoader2.DisplayListener {

    final AlbumAdapter adapter;

    AlbumImageCallback(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... objs) {

        if (imageView == null || bmp == null) {
            Logger.log(AlbumAdapter.TAG, "callback, bmp null");
            return;
        }

        // The first extra argument is taken as the path that was loaded.
        String objUrl = (String) objs[0];

        AlbumAdapter.ABAdapterItem obj = (AlbumAdapter.ABAdapterItem) imageView.getTag();
        // Cells are reused, so by the time a load ends the view's tag may hold another entry. A
        // path that matches neither that entry's thumbnail path nor its full path means a stale
        // result, and the bitmap is dropped.
        if (objUrl == null || obj == null || obj.image == null
                || (!objUrl.equals(obj.image.thumbnailPath) && !objUrl.equals(obj.image.imagePath))) {
            Logger.e(AlbumAdapter.TAG, "callback, bmp not match");
            return;
        }

        imageView.setImageBitmap(bmp);
    }

}
