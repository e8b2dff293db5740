/*
 * Single-choice album adapter. Image cells show only the thumbnail, with no check box or click
 * handling of their own, and getImageItem maps an image index to its entry's item.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;
import com.ralsadex.mhs.phone.utilities.R;

/**
 * 单选adapter
 */
public class SingleChooseAdapter extends AlbumAdapter {

    static final String singleChooseTag = "singleChooseImageAdapter";

    public SingleChooseAdapter(Context context, boolean showCamera, AsynImageLoader2 imageLoader) {
        super(context, showCamera, imageLoader);
    }

    @Override
    public View bindItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The camera view holds no ViewHolder, so a new image cell is inflated rather than reusing
        // it.
        if (convertView == null || convertView == cameraView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_album_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ABAdapterItem obj = items.get(position);
        // A thumbnail load starts only when the cell is bound to a different entry than before.
        if (holder.image.getTag() != obj) {
            holder.image.setTag(obj);
            imageLoader.display(holder.image, obj.image.thumbnailPath, obj.image.imagePath, loadCallback);
        }

        return convertView;
    }

    /**
     * position counts images only. With the camera at index 0 it is shifted by one, so image 0
     * reads items[1]. Out-of-range positions give null instead of throwing.
     */
    public ImageItem getImageItem(int position) {
        position = (showCamera) ? position + 1 : position;
        return items != null 
                && items.size() > position 
                && position >= 0 ? items.get(position).image : null;
    }

}
