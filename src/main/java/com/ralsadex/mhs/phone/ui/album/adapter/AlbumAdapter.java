/*
 * Base list adapter for an album grid. It keeps one flat list of entries, optionally led by a
 * single camera entry at index 0, and leaves image cell binding to subclasses. getView returns one
 * shared, inflated camera view for position 0 when the camera is shown, and otherwise calls
 * bindItemView. Subclasses share the image loader, the display callback and the ViewHolder.
 * setImages rebuilds the list with the camera entry first, and release ends the loader's use.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册adapter基类
 * 
 */
public abstract class AlbumAdapter extends BaseAdapter {
    static final String TAG = "AlbumAdapter";

    protected Context context;
    /**
     * Fixed at construction. When true, image entries sit one position after their image index.
     */
    protected boolean showCamera = false;
    /**
     * Inflated once and returned for position 0 on every call, so subclasses must not reuse it as
     * an image cell.
     */
    protected View cameraView;
    List<ABAdapterItem> items = new ArrayList<ABAdapterItem>();
    AsynImageLoader2 imageLoader;

    /**
     * Shared by all image loads of this adapter. It checks the view's tag before setting a bitmap.
     */
    AsynImageLoader2.DisplayListener loadCallback = new AlbumImageCallback(this);

    /**
     * One grid entry. The camera placeholder has a null image. An image entry holds its item,
     * which stays null in the cursor adapters until the cell is first bound.
     */
    public static class ABAdapterItem {
        public enum ITEM_TYPE {
            IMAGE, CAMERA
        };

        ITEM_TYPE type = ITEM_TYPE.IMAGE;
        AlbumBucket.ImageItem image;

        public ABAdapterItem(AlbumBucket.ImageItem image) {
            type = ITEM_TYPE.IMAGE;
            this.image = image;
        }

        public ABAdapterItem(ITEM_TYPE type, AlbumBucket.ImageItem image) {
            this.type = type;
            this.image = image;
        }
    }

    public AlbumAdapter(Context context, boolean showCamera, AsynImageLoader2 imageLoader) {
        this.context = context;

        if (showCamera) {
            items.add(new ABAdapterItem(ABAdapterItem.ITEM_TYPE.CAMERA, null));
            this.showCamera = showCamera;
            this.cameraView = View.inflate(context, R.layout.item_album_camera, null);
        }

        // A loader passed in by the caller is used as is; otherwise the adapter makes its own.
        if (imageLoader == null) {
            this.imageLoader = new AsynImageLoader2();
        } else {
            this.imageLoader = imageLoader;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean hasCamera() {
        return showCamera;
    }

    public void setImages(List<AlbumBucket.ImageItem> images) {
        // A new list replaces the old one, so entries from earlier calls, including the
        // constructor's camera entry, are dropped and the camera entry is added again.
        this.items = new ArrayList<ABAdapterItem>();
        if (showCamera && items != null) {
            this.items.add(0, new ABAdapterItem(ABAdapterItem.ITEM_TYPE.CAMERA, null));
        }

        appendImages(images);
    }

    protected void appendImages(List<AlbumBucket.ImageItem> images) {
        // No media store (the image query gave no cursor) means no images.
        if (images == null)
            return;
        for (AlbumBucket.ImageItem item : images)
            this.items.add(new ABAdapterItem(item));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 is the camera only when showCamera is set; image cells then start at position
        // 1.
        if (showCamera && position == 0)
            return cameraView;

        return bindItemView(position, convertView, parent);
    }

    protected abstract View bindItemView(int position, View convertView, ViewGroup parent);

    /**
     * Cell holder kept in the cell view's tag. checkBox is set only by the multi-choose adapters.
     */
    class ViewHolder {
        public ImageView image;
        public CheckBox checkBox;
    }

    /**
     * bindItemView calls the loader directly, so call this only once no more cells will be bound.
     * A second call does nothing.
     */
    public void release() {
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
    }
}
