/*
 * Keeps the main activity's tab highlight, selected index and resumed fragment in step with swipes
 * in the content pager.
 */
package com.ralsadex.mhs.umeheal;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainActivity activity;
	
	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
		// selectedIndex is set before resumeFragment reads it, so the newly selected page is the
		// one resumed.
		activity.selectedIndex = position;
		activity.resumeFragment(activity.selectedIndex);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}
}
