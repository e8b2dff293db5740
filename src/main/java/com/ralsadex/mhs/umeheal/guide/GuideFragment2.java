/*
 * Inflates the third guide page, picking frg_guide2 for non-English default languages and
 * frg_guide2_en for English, then routes the view through setupView.
 */
package com.ralsadex.mhs.umeheal.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.umeheal.R;

import java.util.Locale;

public class GuideFragment2 extends BaseModulesFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("EN")))
		{
			rootView = inflater.inflate( R.layout.frg_guide2, container, false );
		}
		else
		{
			rootView = inflater.inflate( R.layout.frg_guide2_en, container, false );
		}
		
		// Both branches assign rootView, so setupView always receives an inflated view.
		setupView( rootView );
		return rootView;
	}
	
	private void setupView( View view )
	{
	}
	
}
