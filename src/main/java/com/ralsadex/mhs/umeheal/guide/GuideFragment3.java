/*
 * Inflates the last guide page with the same English-or-default layout choice as the other guide
 * pages. A flag given to the one-argument constructor is kept in fromMain, and a fragment built
 * through the no-argument constructor keeps it false. refreshUserState opens MainActivity and then
 * finishes the activity hosting this fragment.
 */
package com.ralsadex.mhs.umeheal.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.R;

import java.util.Locale;

/**
 * The lint warning is suppressed for the constructor that takes an argument. The framework
 * re-creates the fragment through the one without.
 */
@SuppressLint("ValidFragment")
public class GuideFragment3 extends BaseModulesFragment
{
	
	/**
	 * The framework re-creates this fragment through the no-argument constructor, so a re-created
	 * instance has false here.
	 */
	private boolean fromMain = false;
	
	public GuideFragment3()
	{
	}
	
	public GuideFragment3( boolean frommain )
	{
		fromMain = frommain;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("EN")))
		{
			rootView = inflater.inflate( R.layout.frg_guide3, container, false );
		}
		else 
		{
			rootView = inflater.inflate( R.layout.frg_guide3_en, container, false );
		}
		setupView( rootView );
		return rootView;
	}
	
	private void setupView( View view )
	{
	}
	
	private void refreshUserState()
	{
		Intent intent = new Intent(getActivity(), MainActivity.class );
		startActivity( intent );
		// finish runs after startActivity, so MainActivity is launched before the current activity
		// closes.
		getActivity().finish();
	}
}
