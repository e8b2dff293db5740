/*
 * Handler for posting work back to an owner while holding that owner only through a weak
 * reference, so queued messages do not keep it in memory. handleMessage checks that the owner is
 * still reachable and only then calls handleTaskMessage, which subclasses override.
 */
package com.ralsadex.mhs.phone.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler bound to an owner (an activity, fragment or other object) that it holds only weakly:
 * messages that arrive after the owner is gone are dropped. Subclasses handle messages in
 * handleTaskMessage.
 */
public class TaskHandler extends Handler {
	private final WeakReference<Object> ownerRef;

	/**
	 * Runs on the main thread.
	 */
	public TaskHandler(Object owner) {
		this(owner, Looper.getMainLooper());
	}

	public TaskHandler(Object owner, Looper looper) {
		super(looper);
		ownerRef = new WeakReference<Object>(owner);
	}

	/**
	 * The owner, or null once it has been collected.
	 */
	public Object getOwner() {
		// Code in handleTaskMessage should read the owner here once and keep it, since it can be
		// collected between calls.
		return ownerRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		if (ownerRef.get() != null) {
			handleTaskMessage(msg);
		}
	}

	/**
	 * Called for each message while the owner is alive; does nothing here.
	 */
	protected void handleTaskMessage(Message msg) {
	}
}
