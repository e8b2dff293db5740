/*
 * Feeds the bucket popup's list from its owner's fields: one row per bucket with its name, a cover
 * thumbnail loaded through the owner's image loader, and a check mark on the selected bucket. It
 * reads buckets, inflater, context, imageLoader, thumbCallback and selectedBucket straight from
 * the BucketPopup, so changes there show on the next getView.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.ui.album.adapter.AlbumBucket;
import com.ralsadex.mhs.phone.utilities.R;

class BucketListAdapter extends BaseAdapter {

    final BucketPopup owner;

    BucketListAdapter(BucketPopup owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return owner.buckets == null ? 0 : owner.buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketPopup.ViewHolder holder;
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.list_item_album_bucket_choose, null);
            holder = new BucketPopup.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.list_item_album_bucket_name);
            // The colour is set only when a row is inflated; recycled rows keep it.
            holder.nameView.setTextColor(SkinManager.getColorOr(owner.context, "title_bar_bg", owner.context.getResources().getColor(R.color.title_bar_bg)));
            holder.thumbView = (ImageView) convertView.findViewById(R.id.list_item_album_bucket_thumb);
            holder.checkView = (ImageView) convertView.findViewById(R.id.list_item_album_bucket_check);
            convertView.setTag(holder);
        } else {
            holder = (BucketPopup.ViewHolder) convertView.getTag();
        }
        AlbumBucket bucket = owner.buckets.get(position);
        holder.nameView.setText(bucket.name);

        // Clears a recycled row's old cover before the new load; buckets with no cover path keep
        // this transparent image.
        holder.thumbView.setImageDrawable(new ColorDrawable(0));
        if (!TextUtils.isEmpty(bucket.coverPath) || !TextUtils.isEmpty(bucket.displayName)) {
            // The bucket tag lets ThumbLoadCallback drop a bitmap that arrives after the view was
            // reused.
            holder.thumbView.setTag(bucket);
            owner.imageLoader.display(holder.thumbView, bucket.coverPath, bucket.displayName,owner. thumbCallback);
        }

        // Buckets are matched by selectedIndex, not by identity.
        if (owner.selectedBucket != null && bucket.selectedIndex == owner.selectedBucket.selectedIndex) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
