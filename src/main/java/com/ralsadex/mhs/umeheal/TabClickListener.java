/*
 * Maps taps on the four tab views to pager pages 0 to 3, switching without a scroll animation.
 */
package com.ralsadex.mhs.umeheal;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.tab0 == id) {
			activity.selectTab(0);
			activity.contentPager.setCurrentItem(0, false);
		} else if (R.id.tab1 == id) {
			activity.selectTab(1);
			activity.contentPager.setCurrentItem(1, false);
		} else if (R.id.tab2 == id) {
			activity.selectTab(2);
			activity.contentPager.setCurrentItem(2, false);
		} else if (R.id.tab3 == id) {
			activity.selectTab(3);
			activity.contentPager.setCurrentItem(3, false);
		}
		// The index is read back from the pager, so a tap on any other view leaves selectedIndex
		// at the current page.
		activity.selectedIndex = activity.contentPager.getCurrentItem();
	}
	
}
