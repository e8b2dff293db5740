/*
 * Adapter for the edit page's script items, given as "skillId:strength:duration" strings. Rows
 * reuse a ScriptViewHolder kept in the view tag. Each row shows a 1-based index, the script name
 * looked up by id, the strength, and the duration followed by " mins". A row's delete button
 * removes that index from the shared list and reports the position through OnItemRemovedListener,
 * which keeps the edited function's beans in step.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.DbConstants;

import java.util.ArrayList;
import java.util.List;

public class ScriptListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Package-visible so DeleteItemClickListener can remove from it in place.
	 */
	List<T> items;

	/**
	 * Called after a row is removed, with the position that row had before removal.
	 */
	public interface OnItemRemovedListener {
		public void onItemRemoved(int pos);
	}

	OnItemRemovedListener listener;

	public ScriptListAdapter(Context context, ArrayList<T> items,
			OnItemRemovedListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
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
			convertView = inflater.inflate(
					R.layout.item_device_custom_add_list, null);
			convertView.setTag(new ScriptViewHolder(convertView));
		}
		bindView(position, this.getItem(position),
				(ScriptViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindView(int pos, T data,
			ScriptListAdapter<T>.ScriptViewHolder viewHolder) {
		if (data instanceof String) {
			String[] stringArray = ((String) data).split(":");
			// pos is 0-based, so the first row shows "1"; the ints are added before + "" turns the
			// sum into text.
			viewHolder.indexText.setText(pos + 1 + "");
			// For "7:3:15" this shows the name for script 7, strength "3" and "15 mins".
			int scriptId = Integer.parseInt(stringArray[0]);
			viewHolder.nameText.setText(DbConstants.getScriptName(scriptId,
					context));
			viewHolder.strengthText.setText(stringArray[1]);
			viewHolder.durationText.setText(stringArray[2] + " mins");
			// The delete listener is set again on each bind because a recycled button would
			// otherwise keep an old row's position.
			viewHolder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, pos));
			if (UserMgr.getCurrentUser().sex) {
				viewHolder.deleteButton
						.setImageResource(R.drawable.btn_device_custom_delete);
			} else {
				viewHolder.deleteButton
						.setImageResource(R.drawable.ic_delete_woman);
			}
		}
	}

	protected class ScriptViewHolder {
		private LinearLayout layout;
		private TextView indexText;
		private TextView nameText;
		private TextView strengthText;
		private TextView durationText;
		private ImageButton deleteButton;

		public ScriptViewHolder(View view) {
			layout = (LinearLayout) view.findViewById(R.id.llItems);
			indexText = (TextView) view.findViewById(R.id.tv1);
			nameText = (TextView) view.findViewById(R.id.tv2);
			strengthText = (TextView) view.findViewById(R.id.tv3);
			durationText = (TextView) view.findViewById(R.id.tv4);
			deleteButton = (ImageButton) view.findViewById(R.id.tv5);
		}
	}
}
