/*
 * Inflates the first guide page, using the English layout when the default locale's language is
 * English and the default layout otherwise, then passes the view through setupView before
 * returning it.
 */
package com.ralsadex.mhs.umeheal.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.umeheal.R;

import java.util.Locale;

public class GuideFragment0 extends BaseModulesFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		// getLanguage gives a code such as en for both en_US and en_GB, so every English region
		// matches.
		if((Locale.getDefault().getLanguage().equalsIgnoreCase("EN")))
		{
			rootView = inflater.inflate( R.layout.frg_guide0_en, container, false );
		}
		else 
		{
			rootView = inflater.inflate( R.layout.frg_guide0, container, false );
		}
		setupView( rootView );
		return rootView;
	}
	
	private void setupView( View view )
	{
	}
	
}
