package com.ralsadex.mhs.phone;

import android.content.Context;

/**
 * Start-up hook of a module. The application creates each class named in
 * R.array.init_class_array by reflection (public no-argument constructor) and calls initialize
 * once, in the main process, with the application context.
 */
public interface IBaseProgramInit {
	/**
	 * The result is not read by the caller.
	 */
	int initialize(Context context);
}
