/*
 * A view that inflates its own layout into itself. show hides a list inside a parent and adds
 * itself to that parent; dismiss removes it and makes the remembered list visible again. show and
 * dismiss work as a pair, since only show records which list to restore.
 */
package com.ralsadex.mhs.phone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * The "load failed" view: shown in a parent in place of its list, with the picture srcId; dismiss
 * brings the list back.
 */
public class LoadFailedView extends LinearLayout {

	private View listView;

	public LoadFailedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.frg_load_failed, this, true);
	}

	public void show(ViewGroup parent, int srcId, int listId) {
		if (parent == null) {
			return;
		}
		ImageView image = (ImageView) findViewById(R.id.vImageView);
		// srcId 0 keeps the layout's own picture.
		if (image != null && srcId != 0) {
			image.setImageResource(srcId);
		}
		listView = parent.findViewById(listId);
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
		// Adding only when there is no parent yet lets show be called again without a second add.
		if (getParent() == null) {
			parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void dismiss(ViewGroup parent) {
		if (parent != null) {
			parent.removeView(this);
		}
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			listView = null;
		}
	}
}
