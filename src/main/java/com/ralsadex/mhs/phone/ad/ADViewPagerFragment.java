/*
 * Shows ads as pages of a ViewPager with a circle indicator, building page views from adDatas
 * through the inherited createAdViews. Setup is split into posted Runnables:
 * ADViewPagerFragmentSetup attaches the adapter and indicator, and ADViewPagerFragmentRefresher
 * hands new pages to the adapter. Clicks reach onAdClicked through
 * ADViewPagerFragmentItemClickListener. Touches pause automatic switching through
 * ADViewPagerFragmentTouchListener.
 */
package com.ralsadex.mhs.phone.ad;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.ad.pager.ViewPagerAdapter;
import com.ralsadex.mhs.phone.util.TaskHandler;
import com.ralsadex.mhs.phone.http.bean.ad.ADInfo;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.viewpagerindicator.CirclePageIndicator;

import java.util.List;

@Deprecated
public class ADViewPagerFragment extends BaseAdFragment {
	
	protected ViewPager viewPager ;
	protected CirclePageIndicator indicator;
	protected List<View> pages = null;
	protected ViewPagerAdapter adapter = new ViewPagerAdapter(null);

	
	public ADViewPagerFragment() {
		super();
	}
	
	public ADViewPagerFragment(String prefsFileName) {
		super(prefsFileName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_ad_view_pager, container, false);

		bindViews(view);

		return view;
	}
	
	/**
	 * 绑定显示内容
	 * @param view 当前view
	 */
	protected void bindViews(View view){
		viewPager = (ViewPager) view.findViewById(R.id.vADViewPager);
		// The setup is posted rather than run now because indicator is only looked up on the next
		// line, and the Runnable reads it later.
		new ADViewPagerFragmentHandler(this, this).post(new ADViewPagerFragmentSetup(this));
		indicator = (CirclePageIndicator)view.findViewById(R.id.vADIndicator);
		viewPager.setOnTouchListener(new ADViewPagerFragmentTouchListener(this));
	}

	@Override
	protected void onAdDataChanged() {
		pages = createAdViews(adDatas, new ADViewPagerFragmentItemClickListener(this));
		new TaskHandler(this).post(new ADViewPagerFragmentRefresher(this));
		
		// The indicator shows only for two or more pages.
		if(pages != null && pages.size() >= 2){
			indicator.setVisibility(View.VISIBLE);
		}else{
			indicator.setVisibility(View.GONE);
		}
	}
 
	@Override
	protected void showNextAd() {
		// Wraps to the first page after the last: with 3 pages, item 2 goes to 0.
		if(viewPager.getChildCount()>= 1){
			if((viewPager.getCurrentItem() + 1) >= adapter.getCount()){
				viewPager.setCurrentItem(0, true);
			}else{
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
		}
		
	}
	

	protected void onAdClicked(int index, ADInfo ad) {
		openAdLink(ad);
	}
}
