/*
 * Keeps at most one notice at a time. show inflates a layout into a container of the activity and
 * remembers both, and hide removes the notice and forgets them.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A notice (no network, no data, wait) laid over a screen: the layout viewId is inflated into the
 * view group containerId of the activity, and hide removes it again.
 */
public class NoticeView {

	private View noticeView;
	private ViewGroup container;

	public NoticeView() {
	}

	public void show(Activity activity, int viewId, int containerId) {
		// While a notice is shown, later calls to show do nothing until hide runs.
		if (activity == null || noticeView != null) {
			return;
		}
		View parent = activity.findViewById(containerId);
		// A missing container, or one that is not a ViewGroup, shows nothing.
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		container = (ViewGroup) parent;
		noticeView = LayoutInflater.from(activity).inflate(viewId, container, false);
		container.addView(noticeView);
	}

	public void hide(Activity activity) {
		if (noticeView != null && container != null) {
			container.removeView(noticeView);
		}
		noticeView = null;
		container = null;
	}
}
