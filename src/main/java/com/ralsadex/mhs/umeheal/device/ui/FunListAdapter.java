/*
 * Adapter for a list of functions given as "iconResId:name" strings. Each row is inflated once
 * with a FunViewHolder in its tag. On each bind it sets the icon from the first field, the name
 * from the second, and a text color chosen by the current user's sex flag.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;

import java.util.ArrayList;
import java.util.List;

public class FunListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	private List<T> items;

	public FunListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_device_fun, null);
			convertView.setTag(new FunViewHolder(convertView));
		}
		bindView(this.getItem(position),
				(com.ralsadex.mhs.umeheal.device.ui.FunListAdapter.FunViewHolder) convertView
						.getTag());
		return convertView;
	}

	private void bindView(T data,
			FunListAdapter<T>.FunViewHolder viewHolder) {
		if (data instanceof String) {
			// For "123:Knead" the icon resource id is 123 and the label is "Knead"; the first
			// field must parse as an int or parseInt throws.
			String[] stringArray = ((String) data).split(":");
			viewHolder.iconView.setImageResource(Integer
					.parseInt(stringArray[0]));
			// The color is looked up on every bind, so a change of the current user shows on the
			// next redraw.
			int fontColor = 0;
			if (UserMgr.getCurrentUser().sex) {
				fontColor = context.getResources().getColor(
						R.color.ums_clr_category_item_bg);
			} else {
				fontColor = context.getResources().getColor(
						R.color.ums_clr_category_item_bg_pink);
			}
			viewHolder.nameText.setTextColor(fontColor);
			viewHolder.nameText.setText(stringArray[1]);
		}
	}

	private class FunViewHolder {
		private ImageView iconView;
		private TextView nameText;

		public FunViewHolder(View view) {
			iconView = (ImageView) view.findViewById(R.id.imageView);
			nameText = (TextView) view.findViewById(R.id.tvName);
		}
	}
}
