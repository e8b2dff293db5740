/*
 * Click handler for one pager page that passes its position to the adapter's item listener, which
 * is read at click time, and does nothing when no listener is set.
 */
package com.ralsadex.mhs.umeheal.massage.svg;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	final SvgPagerAdapter adapter;
	final int position;
	
	
	ItemClickListener(SvgPagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		if (this.adapter.onItemClickListener != null) {
			this.adapter.onItemClickListener.onItemClick(this.adapter, position);
		}
	}

	
}
