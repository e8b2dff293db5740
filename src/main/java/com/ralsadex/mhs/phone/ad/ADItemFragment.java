/*
 * Shows a single ad image as a fragment page. The ad comes from the constructor or, after
 * recreation, from the saved state. onCreateView inflates the layout, attaches the click listener
 * and loads the image. onSaveInstanceState stores the ADInfo under adInfoKey, so a fragment
 * rebuilt through the no-argument constructor can restore it.
 */
package com.ralsadex.mhs.phone.ad;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsadex.mhs.android.tools.AsynImageLoader;
import com.ralsadex.mhs.phone.http.bean.ad.ADInfo;
import com.ralsadex.mhs.phone.utilities.R;

public class ADItemFragment extends Fragment {
	private View rootView;
	
 	
	private ImageView imageView;
	
	private String adInfoKey = "ad_info";
	private ADInfo adInfo = null;
	
	/**
	 * Must be set before onCreateView for the image to receive clicks, because bindViews attaches
	 * it only when it is non-null.
	 */
	private BaseAdFragment.AdItemClickListener itemClickListener = null;
	
	protected AsynImageLoader imageLoader = new AsynImageLoader();
	
	public ADItemFragment(){
		
	}
	
	public ADItemFragment(ADInfo ad){
		this.adInfo = ad;
	}
	
	public void setItemClickListener(BaseAdFragment.AdItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_utils_ad_item_image_view, container, false);
		
 		if (savedInstanceState != null) {
 			adInfo = (ADInfo)savedInstanceState.getSerializable(adInfoKey);
 		} 
		
		bindViews(rootView);
		
		return rootView;
	}
	
	private void bindViews(View root) {
		
 		imageView = (ImageView)root.findViewById(R.id.vImageView);
 		if(itemClickListener != null){
 			imageView.setOnClickListener(itemClickListener);
 		}
 		
 		loadImage();
	}
	
	private void loadImage(){
		if(adInfo == null){
			return;
		}
		// With a URL, a loading placeholder shows until the sized network image replaces it.
		// Otherwise a positive resId is used, and with neither the layout's default image remains.
		if (!TextUtils.isEmpty(adInfo.imgUrl)) {
			imageView.setImageResource(R.drawable.ic_img_loading);
			imageLoader.displayImageSized(imageView, adInfo.imgUrl, AsynImageLoader.SizeType.SIZE_TYPE_SMALL);
		} else if (adInfo.resId > 0) {
			imageView.setImageResource(adInfo.resId);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		if(outState != null && adInfo != null){
			outState.putSerializable(adInfoKey, adInfo);
		}
		
		super.onSaveInstanceState(outState);
	}
}
