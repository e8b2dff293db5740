/*
 * Attaches the owner's adapter to its ViewPager and binds the indicator; both views must already
 * be looked up.
 */
package com.ralsadex.mhs.phone.ad;

class ADViewPagerFragmentSetup implements Runnable{
	final ADViewPagerFragment owner;
	ADViewPagerFragmentSetup(ADViewPagerFragment owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.viewPager.setAdapter(owner.adapter);
  		owner.indicator.setViewPager(owner.viewPager);
 	}
}
