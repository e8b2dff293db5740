/*
 * Supplies a pager with fragments looked up by position in a list the caller owns and may swap at
 * runtime. The state-saving base class creates, saves and destroys fragment instances, while this
 * class only maps positions to list entries and reports the count.
 */
package com.ralsadex.mhs.phone.ad.pager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = "ADViewPagerFrgAdapter";
	/**
	 * May be null; getItem and getCount then treat the adapter as empty.
	 */
	private List<Fragment> fragments = null;
	public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}
	/**
	 * Replacing the list does not notify the pager, so callers still need notifyDataSetChanged
	 * before a new size is used.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A position at or past the end yields null instead of an IndexOutOfBoundsException.
		return fragments != null && position < fragments.size() ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}
	/**
	 * With the body empty, the pager never changes any fragment's menu visibility or user-visible
	 * hint when the current page changes.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Does nothing; the base implementation is skipped.
	}
}
