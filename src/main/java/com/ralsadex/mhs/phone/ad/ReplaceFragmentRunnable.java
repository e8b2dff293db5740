/*
 * Deferred retry for BaseAdFragment.showInContainer. When run, it repeats the same replace
 * transaction that puts the fragment into the parent's container, choosing the child fragment
 * manager on API 17 and later.
 */
package com.ralsadex.mhs.phone.ad;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;

class ReplaceFragmentRunnable implements Runnable {
	final BaseAdFragment owner;
	final Fragment parent;
	final int containerID;

	ReplaceFragmentRunnable(BaseAdFragment ad, Fragment p, int cID) {
		owner = ad;
		parent = p;
		containerID = cID;
	}
	
	public void run() {
		// A failure here is swallowed, and no further retry is made.
		try {
			FragmentTransaction ft = null;
			if (Build.VERSION.SDK_INT > 16) {
				ft = parent.getChildFragmentManager().beginTransaction();
			} else {
				ft = parent.getFragmentManager().beginTransaction();
			}
			ft.replace(containerID, owner);
			ft.disallowAddToBackStack();
			ft.commit();
		} catch (Exception ex) {
		}
	}
}
