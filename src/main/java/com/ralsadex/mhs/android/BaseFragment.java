/*
 * Base fragment that, when attached, stores the hosting activity in three public fields (two typed
 * Activity, one typed Context) and, once the activity is created, records the root view from
 * getView. contentView stays null until onActivityCreated, and it is also null if onCreateView
 * returned no view.
 */
package com.ralsadex.mhs.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Root of the framework's fragments. It keeps the hosting activity while attached (context and
 * mContext), a log tag (the simple class name) and the root view of the fragment (contentView).
 */
public class BaseFragment extends Fragment {

	/**
	 * The hosting activity; set in onAttach.
	 */
	public Activity context;

	/**
	 * The hosting activity too; set in onAttach.
	 */
	public Activity activity;

	/**
	 * Same object as context, typed as Context.
	 */
	public Context mContext;

	/**
	 * Computed per instance through getClass, so it holds the subclass's simple name rather than
	 * "BaseFragment".
	 */
	public String mTag = getClass().getSimpleName();

	/**
	 * The root view returned by onCreateView; set once the activity is created.
	 */
	public View contentView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		this.activity = activity;
		mContext = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		contentView = getView();
	}
}
