/*
 * Feeds a grid or list with image URIs, optionally followed by one extra add-image cell marked by
 * the ADD_IMAGE_ITEM sentinel string. The constructor and setItems both put the sentinel last when
 * showAddItem is set, so the add cell always trails the images. getView reuses row views through a
 * ViewHolder and shows either the add layout or the image layout, loading the image from its URI
 * through AsynImageLoader.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter {
	private static final String TAG = "SelectImageAdapter";
	/**
	 * Any real item equal to this string is also drawn as the add cell, since getView compares by
	 * value.
	 */
	public static final String ADD_IMAGE_ITEM = "add_image_item";

	private class ViewHolder {
		View imageLayout;
		ImageView imageView;
		View addImageLayout;
	}

	private Context context;

	private List<String> items = new ArrayList<String>();
	private boolean showAddItem = false;

	private AsynImageLoader imageLoader = new AsynImageLoader();
	private LayoutInflater inflater;

	public SelectImageAdapter(Context context, boolean showAddItem) {
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showAddItem = showAddItem;
		if (showAddItem) {
			items.add(ADD_IMAGE_ITEM);
		}
	}

	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are not seen; it does not call notifyDataSetChanged itself.
	 */
	public void setItems(List<String> items) {
		this.items.clear();
		this.items.addAll(items);
		if (showAddItem) {
			this.items.add(ADD_IMAGE_ITEM);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.debug(TAG, "position=" + position + ", uri=" + items.get(position));
		final String item = items.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.add_image_item, null);
			holder.imageLayout = convertView.findViewById(R.id.image_layout);
			holder.addImageLayout = convertView.findViewById(R.id.add_image_layout);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both layouts are hidden first because a recycled view may still show the other kind of
		// item.
		holder.imageLayout.setVisibility(View.GONE);
		holder.addImageLayout.setVisibility(View.GONE);
		if (ADD_IMAGE_ITEM.equals(item)) {
			holder.addImageLayout.setVisibility(View.VISIBLE);
		} else {
			holder.imageLayout.setVisibility(View.VISIBLE);
			// An empty URI skips the loader and leaves the image view as it was.
			if (!TextUtils.isEmpty(item)) {
				imageLoader.displayNetImage(holder.imageView, item);
			}
		}

		return convertView;
	}

}
