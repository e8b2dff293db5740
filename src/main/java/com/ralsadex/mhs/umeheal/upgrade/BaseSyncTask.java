/*
 * Base for background sync jobs guarded by a running flag. executeTask sets running under a lock
 * and starts a thread that calls the subclass's performSync. Data-changed and login-changed
 * broadcasts reach SyncBroadcastReceiver, which posts SYNC_MESSAGE to the handler, and
 * processMessage turns that into another execute. Subclasses must clear running when their sync
 * ends, or later requests return at once without syncing.
 */
package com.ralsadex.mhs.umeheal.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.network.NetworkTask;

/**
 * synchronize data with server task.
 *
 */
public abstract class BaseSyncTask extends NetworkTask {
	protected static final int SYNC_MESSAGE = 1000;
	
	/**
	 * Set by executeTask and cleared by clearRunning or by the subclass; while it is true, further
	 * executeTask calls return without starting a thread.
	 */
	protected Boolean running = false;	
	/**
	 * Reset to false at the start of each run; subclasses set it to mark that the current run
	 * produced work worth announcing.
	 */
	protected Boolean pending = false;	
	protected MessageHandler handler = null;
	protected BroadcastReceiver receiver = null;
	
	private class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			BaseSyncTask.this.processMessage(msg);			
			super.handleMessage(msg); 
		}
	}
	
	public BaseSyncTask() {
		handler = new MessageHandler();
	}
	
	protected Handler getHandler() {
		return handler;
	}
	
	/**
	 * Registers one receiver for both actions with the global context and with
	 * LocalBroadcastManager, so either kind of broadcast triggers a sync. While a receiver is
	 * held, a second call does nothing. Exceptions are swallowed, and the receiver field stays
	 * set.
	 */
	public synchronized void registerReceivers(Context context) {
		if (receiver != null) {
			return;
		}
		
		receiver = new SyncBroadcastReceiver(this);
		try {
			IntentFilter filter = new IntentFilter(ActionNames.qualifyAction(context, ".ACTION_UPLOAD_DATA_CHANGED"));
			filter.addAction(ActionNames.qualifyAction(context, ".ACTION_LOGIN_STATUS_CHANGED"));
			context.getApplicationContext().registerReceiver(receiver, filter);
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Follows the data-changed and login broadcasts from now on and runs a first sync.
	 */
	public void start(Context context) {
		registerReceivers(context);
		execute();
	}

	/**
	 * Unregisters from both managers and drops the receiver, so registerReceivers can register
	 * again later.
	 */
	public synchronized void unregisterReceivers(Context context) {
		if (receiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(receiver);
                LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}
	}
	
	@Override
	protected void executeTask(Object... args) {
		// Checks and sets running in one step, so two overlapping triggers start only one sync
		// thread.
		synchronized(running) {
			if (running) {
				return;
			}
			
			running = true;
			pending = false;
		}
		
		// performSync runs on a new thread through SyncStartRunnable, off the handler's thread.
		new Thread(new SyncStartRunnable(this)).start();
	}
	
	protected void processMessage(Message msg) {
		switch (msg.what) {
        // A broadcast-triggered sync goes through execute again, so the running check decides
        // whether it actually starts.
        case SYNC_MESSAGE:
        	execute(new Object[0]); 
        	break; 
		default:
			break;
		}
	}
	
	protected void clearRunning() {
		synchronized (running) {
			running = false;
		}
	}
	
	protected abstract void performSync();
	
}
