/*
 * Copies the owner's pages into its adapter, refreshes it and sets the offscreen limit to the page
 * count, keeping every page loaded.
 */
package com.ralsadex.mhs.phone.ad;

class ADViewPagerRefresher implements Runnable{
	final ADViewPagerViewer owner;
	ADViewPagerRefresher(ADViewPagerViewer owner) {
		this.owner = owner;	
	}
	
	@Override
	public void run() {
		owner.adapter.setPages(owner.pages);
		owner.adapter.notifyDataSetChanged();
		owner.viewPager.setOffscreenPageLimit(owner.adapter.getCount());
	}
}
