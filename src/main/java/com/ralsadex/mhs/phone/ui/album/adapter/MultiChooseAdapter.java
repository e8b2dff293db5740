/*
 * Grid adapter where the user can mark several images, with each entry a SelectableItem carrying
 * its own selected flag. bindItemView gives every image cell a visible, skinned check box and
 * makes this adapter the click listener of the image. onClick finds the tapped entry through the
 * image view's tag, toggles it within the selection limit and notifies the listener.
 * getSelectedItems rebuilds the current selection by scanning the entries.
 */
package com.ralsadex.mhs.phone.ui.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralsadex.mhs.android.tools.AsynImageLoader2;
import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket.ImageItem;
import com.ralsadex.mhs.phone.utilities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选adapter
 */
public class MultiChooseAdapter extends AlbumAdapter implements View.OnClickListener {
    /**
     * Selection state lives on the entry, not on the cell, so it survives cell reuse. checkBox is
     * the box of the cell the entry was last bound to.
     */
    public static class SelectableItem extends ABAdapterItem {
        public SelectableItem(ITEM_TYPE type, AlbumBucket.ImageItem image) {
            super(type, image);
        }

        public SelectableItem(AlbumBucket.ImageItem image) {
            super(image);
        }

        public boolean selected = false;
        public CheckBox checkBox;
    }

    public interface OnItemCheckListener {
        void onSelectChanged(ImageItem item, boolean selected);
    }

    /**
     * Integer.MAX_VALUE means no limit, and onClick then skips the count check.
     */
    private int selectLimit = Integer.MAX_VALUE;
    OnItemCheckListener listener;

    public MultiChooseAdapter(Context context, boolean showCamera, AsynImageLoader2 imageLoader,
            int selectLimit) {
        super(context, showCamera, imageLoader);

        this.selectLimit = selectLimit;
    }

    @Override
    protected void appendImages(List<ImageItem> images) {
        for (ImageItem item : images)
            this.items.add(new SelectableItem(item));
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The shared camera view has no holder tag, so an image cell is inflated instead of
        // reusing it.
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
        // Entries here already carry their image. A load starts only when the cell switches to a
        // different entry.
        if (holder.image.getTag() != obj) {
            holder.image.setTag(obj);
            imageLoader.display(holder.image, obj.image.thumbnailPath, obj.image.imagePath,
                    loadCallback);
        }

        // Points the entry at this cell's box and shows its stored state, since a reused cell may
        // still show another entry's check.
        if (obj instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) obj;
            selectableItem.checkBox = holder.checkBox;
            holder.checkBox.setChecked(selectableItem.selected);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // v is the image view set up in bindItemView, and its tag is the bound entry.
        SelectableItem tag = (SelectableItem) v.getTag();
        // An entry with no image, or whose file is no longer on disk, is refused with a message
        // and nothing changes.
        if (tag.image == null || !new File(tag.image.imagePath).exists()) {
    		Toast.makeText(context, R.string.tip_info_no_image, Toast.LENGTH_SHORT).show();
    		return;
    	}
        // Only new selections are limited; deselecting always works. Example: with a limit of 3
        // and 3 selected, tapping a fourth shows the limit message, while tapping a selected one
        // clears it and leaves 2.
        if (!tag.selected && selectLimit != Integer.MAX_VALUE && getSelectedItems().size() >= selectLimit) {
            ToastUtil.show(
                    context,
                    String.format(context.getResources().getString(R.string.album_limit_sel_count),
                            selectLimit));
        } else {
            tag.selected = !tag.selected;
            tag.checkBox.setChecked(tag.selected);
            if (listener != null)
                listener.onSelectChanged(tag.image, tag.selected);
        }
    }

    /**
     * Scans all entries in list order, so the result follows grid order, not the order of taps.
     * Entries that are not SelectableItems or not selected, such as the camera entry, are left
     * out.
     */
    public List<ImageItem> getSelectedItems() {
        List<ImageItem> selectedItems = new ArrayList<ImageItem>();
        for (ABAdapterItem item : this.items) {
            if (item instanceof SelectableItem) {
                SelectableItem selectableItem = (SelectableItem) item;
                if (selectableItem.selected) {
                    selectedItems.add(item.image);
                }
            }
        }
        return selectedItems;
    }

    /**
     * A null listener turns off change notices.
     */
    public void setSelectListener(OnItemCheckListener listener) {
        this.listener = listener;
    }
}
