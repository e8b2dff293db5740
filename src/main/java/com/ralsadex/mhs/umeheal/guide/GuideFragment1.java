/*
 * Inflates the second guide page with the same locale rule as the other guide pages, but with the
 * test inverted: non-English languages take frg_guide1 and English takes frg_guide1_en.
 */
package com.ralsadex.mhs.umeheal.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.umeheal.R;

import java.util.Locale;

public class GuideFragment1 extends BaseModulesFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = null;
		// A language such as fr or zh fails the English match and takes this branch.
		if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("EN")))
		{
			rootView = inflater.inflate( R.layout.frg_guide1, container, false );
		}
		else
		{
			rootView = inflater.inflate( R.layout.frg_guide1_en, container, false );
		}
		setupView( rootView );
		return rootView;
	}
	
	private void setupView( View view )
	{
	}
	
}
