/*
 * Supplies four fixed tab fragments to a ViewPager: position 0 is the main category tab, 1
 * disease, 2 strength and 3 relax. Fragments are created fresh in getItem and managed by the state
 * pager base class. getFragment goes through instantiateItem to obtain the fragment the pager
 * holds for a position.
 */
package com.ralsadex.mhs.umeheal.category.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentCompat;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralsadex.mhs.umeheal.category.DiseaseTabFragment;
import com.ralsadex.mhs.umeheal.category.MainCategoryTabFragment;
import com.ralsadex.mhs.umeheal.category.RelaxTabFragment;
import com.ralsadex.mhs.umeheal.category.StrengthTabFragment;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

	public CategoryPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	
	@Override
	public int getCount() {
		// Fixed at four, matching the positions 0 to 3 handled in getItem; any other position
		// would get null.
		return 4;
	}

	public int getPageCount() {
		return getCount();
	}

	/**
	 * The page's fragment as the pager holds it; the pager must have instantiated that page.
	 */
	public Object getFragment(ViewPager pager, int position) {
		return instantiateItem(pager, position);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if(position == 1){
			fragment = new DiseaseTabFragment();
		}else if(position == 2){
			fragment = new StrengthTabFragment();
		}else if(position == 3){
			fragment = new RelaxTabFragment();
		}else if(position == 0){
			fragment = new MainCategoryTabFragment();
		}
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		Fragment fragment = (Fragment) object;
		if(fragment != null){
			FragmentCompat.setMenuVisibility(fragment, true);
			FragmentCompat.setUserVisibleHint(fragment, true);
		}
	}
	
}
