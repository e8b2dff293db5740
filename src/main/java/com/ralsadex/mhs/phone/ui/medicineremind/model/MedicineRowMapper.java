/*
 * Turns one medicine row into a Medicine for the CursorQuery.query loop, reading each column by
 * name.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.database.Cursor;

class MedicineRowMapper extends MedicineDbHelper.CursorQuery<Medicine> {

	/**
	 * Columns are read one after another inside a single try, so if a lookup throws, the error is
	 * printed and the Medicine is returned with only the earlier fields set.
	 */
	protected Medicine toMedicine(Cursor c) {

		Medicine m = new Medicine();

		try {
			m.setId(c.getLong(c
					.getColumnIndexOrThrow("_id")));
			m
					.setDrugId(c
							.getLong(c
									.getColumnIndexOrThrow("drug_id")));
			m.setName(c.getString(c
					.getColumnIndexOrThrow("drug_name")));
			m.setNumber(c
					.getString(c
							.getColumnIndexOrThrow("drug_number")));
			m
					.setProducer(c
							.getString(c
									.getColumnIndexOrThrow("drug_producer")));
			m
					.setIllnessType(c
							.getInt(c
									.getColumnIndexOrThrow("illness_type")));
			m.setPatientId(c.getInt(c
					.getColumnIndexOrThrow("patient_id")));
			m.setServerId(c.getInt(c
					.getColumnIndexOrThrow("server_id")));
			m
					.setBitmapPath(c
							.getString(c
									.getColumnIndexOrThrow("drug_bitmap_path")));
			m.setSync(c.getInt(c
					.getColumnIndexOrThrow("sync")));

			// The drug id is replaced by the local row id
			m.setDrugId(m.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return m;
	}

	@Override
	protected Medicine mapRow(Cursor c) {
		return toMedicine(c);
	}

	/**
	 * helper.super() binds this subclass of the inner class CursorQuery to helper, so query uses
	 * that helper's database.
	 */
	MedicineRowMapper(MedicineDbHelper helper) {
		helper.super();
		this.dbHelper = helper;
	}

	final MedicineDbHelper dbHelper;
}
