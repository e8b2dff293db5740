/*
 * Turns Bluetooth status broadcasts into the connecting dialog's outcome. Each action is tested
 * separately. Every action acted on releases the dialog first and then, if a listener is set,
 * reports connected or not. SERVICE_DISCOVERED, CAT_OVER and FILE_FOUND count as connected and
 * show a toast. Connect failure, device not found, device off and sensor offline count as not
 * connected, and only the last two show a toast.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralsadex.mhs.umeheal.R;

class ReconnectStateReceiver extends BroadcastReceiver {
	final ConnectingDialog owner;

	ReconnectStateReceiver(ConnectingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent receiveIntent) {
		String action = receiveIntent.getAction();
		if ("com.ralsadex.bluetooth.ble.CONNECT_SUCCESS".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ble.CONNECT_FAILURE".equals(action)) {
			Log.e("RECONN", "CustomDialog ACTION_BLUETOOTH_CONNECT_FAILURE");
			// Release comes before the callback, so the listener always runs after the dialog has
			// been released.
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(false);
			}
		}

		if ("com.ralsadex.bluetooth.ble.NOT_SUPPORT_BLUETOOTHLE".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ble.START_SCANNING".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ble.DEVICE_FOUNDED".equals(action)) {
		}

		// No toast here, unlike device off; only release and a false result.
		if ("com.ralsadex.bluetooth.ble.DEVICE_NOT_FOUNDED".equals(action)) {
			Log.e("RECONN", "CustomDialog ACTION_DEVICE_NOT_FOUNDED");
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(false);
			}
		}

		if ("com.ralsadex.bluetooth.ble.WRITE_FAILURE".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ble.WRITE_SUCCESS".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ble.SERVICE_DISCOVERED".equals(action)) {
			// The toast is tied to the dialog's context, while its text is read through the
			// receiver's context.
			Toast.makeText(owner.getContext(),
					context.getString(R.string.device_connectting_state_0),
					Toast.LENGTH_SHORT).show();
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(true);
			}
		}

		if ("com.ralsadex.bluetooth.ACTION_DEVICE_OFF".equals(action)) {
			Log.e("RECONN", "CustomDialog ACTION_DEVICE_OFF");
			Toast.makeText(owner.getContext(),
					context.getString(R.string.device_connectting_state_3),
					Toast.LENGTH_SHORT).show();
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(false);
			}
		}

		// Handled like ACTION_DEVICE_OFF, but with the state_4 message.
		if ("com.ralsadex.bluetooth.ACTION_DEVICE_SENSOR_OFFLINE".equals(action)) {
			Toast.makeText(owner.getContext(),
					context.getString(R.string.device_connectting_state_4),
					Toast.LENGTH_SHORT).show();
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(false);
			}
		}

		// Handled the same way as SERVICE_DISCOVERED: a state_0 toast, release, and connected
		// true.
		if ("com.ralsadex.bluetooth.ACTION_DEVICE_CAT_OVER".equals(action)) {
			Toast.makeText(owner.getContext(),
					context.getString(R.string.device_connectting_state_0),
					Toast.LENGTH_SHORT).show();
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(true);
			}
		}

		if ("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_FOUND".equals(action)) {
			Toast.makeText(owner.getContext(),
					context.getString(R.string.device_connectting_state_0),
					Toast.LENGTH_SHORT).show();
			owner.release();
			if (owner.listener != null) {
				owner.listener.isConnected(true);
			}
		}

		if ("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_NOT_FOUND".equals(action)) {
		}

		if ("com.ralsadex.bluetooth.ACTION_DEVICE_STR_CHANGE".equals(action)) {
		}
	}
}
