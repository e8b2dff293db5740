/*
 * A TaskHandler that ignores task messages; ADViewPagerFragment uses it only to post
 * ADViewPagerFragmentSetup.
 */
package com.ralsadex.mhs.phone.ad;

import android.os.Message;

import com.ralsadex.mhs.phone.util.TaskHandler;

class ADViewPagerFragmentHandler extends TaskHandler{
	final ADViewPagerFragment owner;
	ADViewPagerFragmentHandler(ADViewPagerFragment owner, Object context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void handleTaskMessage(Message msg) {
		
	}

}
