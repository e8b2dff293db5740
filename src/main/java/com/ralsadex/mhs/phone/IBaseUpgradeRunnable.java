/*
 * Base for upgrade tasks run as a Runnable: a subclass implements run and reports through the
 * listener with STATE_START, STATE_PROGRESS or STATE_DONE plus a description. The context and
 * listener are stored exactly as passed.
 */
package com.ralsadex.mhs.phone;

import android.content.Context;

public abstract class IBaseUpgradeRunnable implements Runnable {
	public static final int STATE_START = 1;
	public static final int STATE_PROGRESS = 2;
	public static final int STATE_DONE = 3;

	protected Context context;
	protected UpgradeListener listener;

	public IBaseUpgradeRunnable(final Context context, final UpgradeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static interface UpgradeListener {
		public void onUpgradeResult(IBaseUpgradeRunnable runnable, int state, String desc);
	}
}
