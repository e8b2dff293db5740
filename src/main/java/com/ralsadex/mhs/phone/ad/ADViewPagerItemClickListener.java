/*
 * Turns a page click from a GenicADViewer into the owner's onAdClicked with the ad at that
 * position, and ignores positions outside adDatas.advertisements or missing data.
 */
package com.ralsadex.mhs.phone.ad;

import android.view.View;

class ADViewPagerItemClickListener implements GenicADViewer.OnAdClickListener{
	final ADViewPagerViewer owner;
	ADViewPagerItemClickListener(ADViewPagerViewer owner) {
		this.owner = owner;
	}

	@Override
	public void onAdClick(GenicADViewer viewer, View view, int position) {
		if (position >= 0 && owner.adDatas != null && owner.adDatas.advertisements != null 
				&& position < owner.adDatas.advertisements.size()) {
			owner.onAdClicked(position, owner.adDatas.advertisements.get(position));
		}		
	}

}
