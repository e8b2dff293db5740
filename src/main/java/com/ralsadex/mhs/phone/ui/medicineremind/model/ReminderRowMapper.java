/*
 * Turns one medicine_remind row into a MedicineRemindInfo for CursorQuery.query; the helper's
 * attachMedicines attaches the medicine afterwards.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.database.Cursor;

class ReminderRowMapper extends MedicineDbHelper.CursorQuery<MedicineRemindInfo> {

	@Override
	protected MedicineRemindInfo mapRow(Cursor c) {
		return toReminder(c);
	}
	
	protected MedicineRemindInfo toReminder(Cursor c) {
		MedicineRemindInfo r = new MedicineRemindInfo();
		try {
			r.setId(c.getLong(c
					.getColumnIndexOrThrow("_id")));
			// drug_id holds the local medicine _id written by saveReminder.
			r.setMedicineId(c
					.getLong(c
							.getColumnIndexOrThrow("drug_id")));
			r.setFrequency(c.getString(c
					.getColumnIndexOrThrow("frequency")));
			r.setDosage(c.getString(c
					.getColumnIndexOrThrow("dosage")));
			// remind_time is a TEXT column, so getLong has SQLite convert the stored text to a
			// number.
			r.setRemindTime(c
					.getLong(c
							.getColumnIndexOrThrow("remind_time")));
			r.setState(c.getInt(c
					.getColumnIndexOrThrow("state")));
			r.setSeen(c.getInt(c
					.getColumnIndexOrThrow("seen")));
			// As in the medicine mapper, if a lookup throws, later fields keep their defaults.
			r.setSync(c.getInt(c
					.getColumnIndexOrThrow("sync")));
			r.setIllnessType(c.getInt(c
					.getColumnIndexOrThrow("illness_type")));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	ReminderRowMapper(MedicineDbHelper helper) {
		helper.super();
		this.dbHelper = helper;
	}
	final MedicineDbHelper dbHelper;

}
