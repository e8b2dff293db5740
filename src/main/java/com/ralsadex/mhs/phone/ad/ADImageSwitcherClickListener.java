/*
 * Routes a click on the image switcher to the owning fragment's onAdClicked, passing the ad at the
 * owner's currentIndex.
 */
package com.ralsadex.mhs.phone.ad;

import android.view.View;

class ADImageSwitcherClickListener implements View.OnClickListener{
	final ADImageSwitcherFragment owner;
	ADImageSwitcherClickListener(ADImageSwitcherFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing while data is absent or the index is past the end of the list.
		if (owner.adDatas != null && owner.adDatas.advertisements != null && owner.adDatas.advertisements.size() > owner.currentIndex) {
			owner.onAdClicked(owner.currentIndex, owner.adDatas.advertisements.get(owner.currentIndex));
		}
	}

}
