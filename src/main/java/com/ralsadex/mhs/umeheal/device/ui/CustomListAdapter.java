/*
 * List adapter for the play page's custom functions, holding a shared list that the delete buttons
 * remove from directly. Rows are inflated once and reuse a CustomViewHolder kept in the view tag.
 * Each bind sets the name, attaches fresh delete and edit listeners for that row's bean, and shows
 * or hides both buttons by the editable flag. Button art follows the current user's sex flag.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;

import java.util.List;

public class CustomListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * These three fields are package-visible so the delete and edit listeners can reach the
	 * context, the fragment and the list.
	 */
	Context context;
	Fragment fragment;
	List<T> items;

	public CustomListAdapter(Context context, List<T> items, Fragment fragment) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fragment = fragment;
		this.items = items;
	}

	/**
	 * Only swaps the reference; callers must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setItems(List<T> items) {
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
		// Inflating with a null parent means the row root's layout params from a parent are not
		// applied.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_device_custom_list, null);
			convertView.setTag(new CustomViewHolder(convertView));
		}
		bindView(getItem(position),
				(CustomViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * Read on each bind, so after changing it notifyDataSetChanged is needed for the visible rows
	 * to update.
	 */
	private boolean editable = false;

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	private void bindView(T data,
			CustomListAdapter<T>.CustomViewHolder viewHolder) {
		// Items that are not a CustomBean leave the recycled row showing whatever it held before.
		if (data instanceof CustomBean) {
			final CustomBean bean = (CustomBean) data;
			viewHolder.nameText.setText(((CustomBean) data).name);
			viewHolder.deleteButton
					.setOnClickListener(new DeleteCustomBeanListener(this, bean));
			viewHolder.editButton
					.setOnClickListener(new EditCustomBeanListener(this, bean));
			if (editable) {
				viewHolder.deleteButton.setVisibility(View.VISIBLE);
				viewHolder.editButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deleteButton.setVisibility(View.INVISIBLE);
				viewHolder.editButton.setVisibility(View.INVISIBLE);
			}
			if (UserMgr.getCurrentUser().sex) {
				viewHolder.deleteButton
						.setBackgroundResource(R.drawable.btn_device_custom_delete);
				viewHolder.editButton
						.setBackgroundResource(R.drawable.btn_device_custom_edit);
			} else {
				viewHolder.deleteButton
						.setBackgroundResource(R.drawable.ic_delete_woman);
				viewHolder.editButton
						.setBackgroundResource(R.drawable.ic_write_woman);
			}
		}
	}

	protected class CustomViewHolder {
		private TextView nameText;
		private Button deleteButton;
		private Button editButton;

		public CustomViewHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.tvName);
			deleteButton = (Button) view.findViewById(R.id.btnDelete);
			editButton = (Button) view.findViewById(R.id.btnEdit);
		}
	}
}
