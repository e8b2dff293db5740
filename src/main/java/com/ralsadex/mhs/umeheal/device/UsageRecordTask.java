/*
 * Parses a usage reply line in the background and records, through BehaviorCollection, each
 * program whose count is above 10, for the user captured when the task was created.
 */
package com.ralsadex.mhs.umeheal.device;

import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;

class UsageRecordTask implements Runnable {
	final DeviceDataParser owner;
	final String text;
	final User user;

	UsageRecordTask(DeviceDataParser owner, String text, User user) {
		this.owner = owner;
		this.text = text;
	this.user = user;
	}

	@Override
	public void run() {
		String usages[] = text.split(";");
		String usage[];
		for (int i = 0; i < usages.length; i++) {
			if (usages[i].contains(DeviceDataParser.ReplyTokens.USAGE)) {
				usage = usages[i].split(",");
				// For "usage=P1,call=15" the name is "P1" (text from index 6) and the count is 15
				// (text from index 5); entries that are too short or not numeric are skipped.
				if (usage.length < 2 || usage[0].length() < 6 || usage[1].length() < 5) {
					continue;
				}
				String name = usage[0].substring(6);
				int calls;
				try {
					calls = Integer.parseInt(usage[1].substring(5));
				} catch (NumberFormatException e) {
					continue;
				}

				// Counts of 10 or less are not recorded.
				if (calls > 10) {
					BehaviorCollection.getInstance(BaseBluetoothLeDevice.DeviceCallback.appContext).recordProgramOffline(user.userId, name, calls);
				}
			}
		}
	}

}
