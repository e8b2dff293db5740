/*
 * Attaches the owner's adapter to its ViewPager and binds the indicator; both views must exist
 * first.
 */
package com.ralsadex.mhs.phone.ad;

class ADViewPagerSetup implements Runnable{
	final ADViewPagerViewer owner;
	ADViewPagerSetup(ADViewPagerViewer owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.viewPager.setAdapter(owner.adapter);
  		owner.indicator.setViewPager(owner.viewPager);
 	}
}
