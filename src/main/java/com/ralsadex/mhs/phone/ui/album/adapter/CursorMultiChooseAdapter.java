/*
 * Multi-choice album adapter fed from a database cursor instead of a list. setCursor creates one
 * empty selectable placeholder per cursor row, and each row becomes an image item only when its
 * cell is first bound. The adapter then holds the cursor and closes it when another one is set.
 * Selection, click handling and the selection limit come from MultiChooseAdapter, which relies on
 * the SelectableItem entries created here.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.album.AlbumBucketLoader;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

public class CursorMultiChooseAdapter extends MultiChooseAdapter {
    /**
     * Owned once passed to setCursor; read one row at a time in getImageAt.
     */
    Cursor cursor;

    public CursorMultiChooseAdapter(Context context, boolean showCamera,
            AsynImageLoader2 imageLoader, int selectLimit) {
        super(context, showCamera, imageLoader, selectLimit);
    }

    @Override
    public void setImages(List<ImageItem> images) {
        this.items = new ArrayList<ABAdapterItem>();
        if (showCamera && items != null) {
            this.items.add(0,
                    new SelectableItem(ABAdapterItem.ITEM_TYPE.CAMERA,
                            null));
        }
    }

    public void setCursor(Cursor cursor) {
        this.items = new ArrayList<ABAdapterItem>();
        if (showCamera && items != null) {
            this.items.add(
                    0,
                    new SelectableItem(ABAdapterItem.ITEM_TYPE.CAMERA, null));
        }

        // The old cursor is closed before it is replaced, and errors on close are ignored.
        if (this.cursor != null) {
            try {
                this.cursor.close();
            } catch (Exception ignore) {
            }
            this.cursor = null;
        }
        this.cursor = cursor;

        // Example: a 3-row cursor with the camera shown gives 4 entries, with the camera at 0 and
        // rows 0 to 2 at positions 1 to 3. A null cursor leaves only the camera entry.
        if (this.cursor != null) { 
            int imageCount = this.cursor.getCount();
            for (int i = 0; i < imageCount; i++)
                this.items.add(
                        new SelectableItem(ABAdapterItem.ITEM_TYPE.IMAGE, null));
        }
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The shared camera view has no ViewHolder tag, so it is not reused for an image cell.
        if (convertView == null || convertView == cameraView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_album_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.isselected);
            holder.checkBox.setVisibility(View.VISIBLE);
            
            SkinManager.applyCheckBoxSkin(context, holder.checkBox);
            
            holder.image.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ABAdapterItem obj = items.get(position);
        // A load starts only when the cell shows a different entry than last time, so rebinding
        // the same entry does not start another load.
        if (holder.image.getTag() != obj) {
            holder.image.setTag(obj);

            // A placeholder gets its image from the cursor once and keeps it. The row index is one
            // less than the position when the camera takes position 0.
            if (ABAdapterItem.ITEM_TYPE.IMAGE == obj.type && obj.image == null)
                obj.image = getImageAt(!showCamera ? position : position - 1);
            if (obj.image != null)
                imageLoader.display(holder.image, obj.image.thumbnailPath, obj.image.imagePath,
                        loadCallback);
        }

        // Every entry here is a SelectableItem. Its check box is pointed at this cell so onClick
        // can update it.
        if (obj instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) obj;
            selectableItem.checkBox = holder.checkBox;
            holder.checkBox.setChecked(selectableItem.selected);
        }

        return convertView;
    }

    /**
     * Returns null when no cursor is set or the row is out of range; then no load starts for the
     * cell.
     */
    private ImageItem getImageAt(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return AlbumBucketLoader.getBucketInstance(context).createImageItem(cursor);
        }

        return null;
    }
}
