/*
 * Registered by MedicineRemindBusiness.register. Each tick runs a reminder check, which does
 * nothing once the service is unregistered.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ui.medicineremind.receiver.TimeMinuterTickReceiver;

final class ReminderTickCallback implements TimeMinuterTickReceiver.TickCallback
{

	@Override
	public void onTick(Context context, Intent intent)
	{
		MedicineRemindBusiness.checkAndNotify(context);
	}

}
