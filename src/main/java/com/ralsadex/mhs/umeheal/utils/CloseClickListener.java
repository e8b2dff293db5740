/*
 * Click handler that dismisses its owning MessageDialog; MessageDialog attaches it to its close
 * button.
 */
package com.ralsadex.mhs.umeheal.utils;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	
	final MessageDialog owner;
	
	CloseClickListener(MessageDialog owner){
		
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
	
}
