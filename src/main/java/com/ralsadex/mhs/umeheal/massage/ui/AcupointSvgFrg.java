/*
 * Fragment that shows acupoint SVG images in a ViewPager with a circle indicator. onCreateView
 * inflates the layout and wires up an empty SvgPagerAdapter. onActivityCreated then takes the
 * acupoint list and a start index from the host activity's Intent and fills the adapter. Tapping
 * any loaded image finishes the activity, and onDestroy clears the adapter's caches.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.view.viewpagerindicator.CirclePageIndicator;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.massage.svg.SvgPagerAdapter;

import java.util.ArrayList;

public class AcupointSvgFrg extends BaseModulesFragment implements SvgPagerAdapter.OnItemClickListener{
	public static final String EXTRA_SVG_IDS="svg_ids";
	public static final String EXTRA_INIT_INDEX="init_ix";
	
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private View rootView = null;
	private SvgPagerAdapter adapter = null;
	private ArrayList<Acupoints> svgIds = null;
	/**
	 * -1 means no start page was given, so the pager stays on its first page.
	 */
	private int initIndex=-1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_massage_acupoint_svgdisplay, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshUserState();
	}

	private void refreshUserState() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			svgIds = intent.getParcelableArrayListExtra(EXTRA_SVG_IDS);
			initIndex = intent.getIntExtra(EXTRA_INIT_INDEX, -1);
			if (svgIds != null) {
				adapter.setAcupoints(svgIds);
				// Notified before setCurrentItem so the pager sees the new page count when it
				// moves to initIndex.
				adapter.notifyDataSetChanged();
				if(initIndex>=0){
					viewPager.setCurrentItem(initIndex);
				}
			}
		}
	}

	private void initViews() {
		viewPager = (ViewPager)rootView.findViewById(R.id.vViewPager);
		indicator = (CirclePageIndicator)rootView.findViewById(R.id.vVPIndicator);
		adapter = new SvgPagerAdapter(context);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		adapter.setOnItemClickListener(this);
	}
	
	@Override
	public void refreshView() {
		super.refreshView();
		// Indicator colours are looked up by key from the current skin each time refreshView runs.
		indicator.setFillColor(SkinManager.getColor(context, "massage_vp_indicator_fill_color"));
		indicator.setPageColor(SkinManager.getColor(context, "massage_vp_indicator_page_color"));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// adapter is null only if the view was never created.
		if(adapter!=null){
			adapter.clear();
		}
	}


	@Override
	public void onItemClick(PagerAdapter pa, int position) {
		getActivity().finish();
	}
	
	
}
