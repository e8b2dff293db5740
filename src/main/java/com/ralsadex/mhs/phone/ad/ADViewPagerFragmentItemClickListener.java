/*
 * Turns a page click from a BaseAdFragment into the owner's onAdClicked with the ad at that index,
 * and ignores indexes outside adDatas.advertisements or missing data.
 */
package com.ralsadex.mhs.phone.ad;

import android.view.View;

class ADViewPagerFragmentItemClickListener implements BaseAdFragment.OnAdClickListener{
	final ADViewPagerFragment owner;
	ADViewPagerFragmentItemClickListener(ADViewPagerFragment owner) {
		this.owner = owner;	
	}

	@Override
	public void onAdClick(BaseAdFragment frg, View clickedView, int index) {
		if (index >= 0 && owner.adDatas != null && owner.adDatas.advertisements != null 
				&& index < owner.adDatas.advertisements.size()) {
			owner.onAdClicked(index, owner.adDatas.advertisements.get(index));
		}		
	}

}
