/*
 * Relays ViewPager page events to the IconDragView's own page change listener when one is set; a
 * page selection also makes every page adapter redraw.
 */
package com.ralsadex.mhs.phone.view;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
	final IconDragView dragView;
	
	PageChangeForwarder(IconDragView dragView) {
		this.dragView = dragView;
    }
	
	@Override
	public void onPageSelected(int position) {
		// Every page's adapter is refreshed before the outside listener hears of the new page, so
		// the listener sees grids already redrawn; a null adapter list skips only this step.
		if(dragView.pageAdapters != null) {
			for (IconDragView.PageAdapter adapter : dragView.pageAdapters) {
				adapter.notifyDataSetChanged();
			}
		}
		if (dragView.pageChangeListener != null) {
			dragView.pageChangeListener.onPageSelected(position);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (dragView.pageChangeListener != null) {
			dragView.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if (dragView.pageChangeListener != null) {
			dragView.pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
