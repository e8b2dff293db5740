/*
 * Closes the guide; because WelcomeActivity started it for a result, its onActivityResult then
 * opens the main screen.
 */
package com.ralsadex.mhs.umeheal;

import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	
	final GuideActivity activity;
	
	GuideFinishListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
