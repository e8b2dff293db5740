/*
 * Serves the guide activity's fragment list to a pager, so page count and order follow that list
 * exactly.
 */
package com.ralsadex.mhs.umeheal;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentCompat;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class GuidePagerAdapter extends FragmentPagerAdapter {
	
	final GuideActivity activity;
	
	GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Positions index the list directly and must stay below getCount.
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != null) {
			FragmentCompat.setMenuVisibility(fragment, true);
			FragmentCompat.setUserVisibleHint(fragment, true);
		}
	}

}
