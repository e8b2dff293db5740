package com.ralsadex.mhs.phone;

import android.content.Context;

/**
 * Clean-up hook of a module, run when the logged-in account changes. The classes are named in
 * R.array.clear_class_array and created by reflection (public no-argument constructor).
 */
public interface IBaseLoginUserChange {
	/**
	 * The result is not read by the caller.
	 */
	int onLoginUserChanged(Context context);
}
