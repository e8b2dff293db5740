/*
 * Single-choice album adapter fed from a database cursor. setCursor makes one empty entry per
 * cursor row. bindItemView builds a row's image item from the cursor the first time its cell is
 * bound, then starts the thumbnail load. The adapter keeps the cursor and closes the previous one
 * whenever a new one is set.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.ui.album.AlbumBucketLoader;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

public class CursorSingleChooseAdapter extends SingleChooseAdapter {

    Cursor cursor;

    public CursorSingleChooseAdapter(Context context, boolean showCamera, AsynImageLoader2 imageLoader) {
        super(context, showCamera, imageLoader);
    }

    @Override
    public void setImages(List<ImageItem> images) {
        // Resets items to the camera entry only. The list argument is not read, because image
        // entries come from setCursor.
        this.items = new ArrayList<ABAdapterItem>();
        if (showCamera && items != null) {
            this.items.add(0, new ABAdapterItem(ABAdapterItem.ITEM_TYPE.CAMERA, null));
        }
    }

    public void setCursor(Cursor cursor) {
        this.items = new ArrayList<ABAdapterItem>();
        if (showCamera && items != null) {
            this.items.add(0, new ABAdapterItem(ABAdapterItem.ITEM_TYPE.CAMERA, null));
        }

        // The previous cursor is closed before being replaced, and errors on close are ignored.
        if (this.cursor != null) {
            try {
                this.cursor.close();
            } catch (Exception ignore) {
            }
            this.cursor = null;
        }
        this.cursor = cursor;

        // Example: 5 rows without the camera give entries 0 to 4 for rows 0 to 4. With the camera
        // there are 6 entries, and row i sits at position i+1.
        if (this.cursor != null) {
            int imageCount = this.cursor.getCount();
            for (int i = 0; i < imageCount; i++)
                this.items.add(new ABAdapterItem(ABAdapterItem.ITEM_TYPE.IMAGE, null));
        }

    }

    @Override
    public View bindItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The camera view carries no ViewHolder, so a fresh image cell is inflated instead of
        // reusing it.
        if (convertView == null || convertView == cameraView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_album_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ABAdapterItem obj = items.get(position);
        // Loading starts only when the cell now shows a different entry, which avoids repeat loads
        // on rebinds.
        if (holder.image.getTag() != obj) {
            holder.image.setTag(obj);

            // The image is read from the cursor once and cached on the entry. The row is the
            // position minus one when the camera occupies position 0.
            if (ABAdapterItem.ITEM_TYPE.IMAGE == obj.type && obj.image == null)
                obj.image = getImageAt(!showCamera ? position : position - 1);

            if (obj.image != null)
                imageLoader.display(holder.image, obj.image.thumbnailPath, obj.image.imagePath, loadCallback);
        }

        return convertView;
    }

    /**
     * Gives null when there is no cursor or the row does not exist; the cell then shows no image.
     */
    private ImageItem getImageAt(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return AlbumBucketLoader.getBucketInstance(context).createImageItem(cursor);
        }

        return null;
    }

}
