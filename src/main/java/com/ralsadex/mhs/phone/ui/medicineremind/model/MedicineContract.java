/*
 * Holds the SQLite table and column names for medicines and reminders, and the SQL that creates
 * both tables. The statements in SqlStatements are built from the Columns constants, so renaming a
 * constant also changes the schema string. INSERT_MEDICINE_SEQUENCE seeds the medicine table's
 * autoincrement counter and only works after CREATE_MEDICINE has run.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.provider.BaseColumns;

import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineContract.Columns.MedicineColumns;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineContract.Columns.MedicineRemindColumns;

/**
 * 用药提醒数据库约定类
 */
public class MedicineContract {
	public static class SqlStatements {

		/**
		 * Reminder rows have an autoincrement _id; text drug id, frequency, dosage and remind
		 * time; integer state, seen and sync flags; and server, user and illness ids defaulting to
		 * -1.
		 */
		public static final String CREATE_MEDICINE_REMIND = "CREATE TABLE '"
				+ MedicineRemindColumns.TABLE_NAME + "' ("
				+ MedicineRemindColumns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ MedicineRemindColumns.DRUG_ID + " TEXT, "
				+ MedicineRemindColumns.FREQUENCY + " TEXT, "
				+ MedicineRemindColumns.DOSAGE + " TEXT, "
				+ MedicineRemindColumns.REMIND_TIME + " TEXT,"
				+ MedicineRemindColumns.STATE + " INTEGER, "
				+ MedicineRemindColumns.SEEN + " INTEGER, "
				+ MedicineRemindColumns.SERVER_ID + " INT DEFAULT -1, "
				+ MedicineRemindColumns.USER_ID + " INT DEFAULT -1, "
				+ Columns.SYNC + " INTEGER, " 
				+ MedicineRemindColumns.ILLNESS_TYPE + " INT DEFAULT -1)";

		/**
		 * Medicine rows have integer drug, server, user, patient and illness type ids defaulting
		 * to -1, plus text name, picture path, number and producer, and an integer sync flag.
		 */
		public static final String CREATE_MEDICINE = "CREATE TABLE '"
				+ MedicineColumns.TABLE_NAME + "' ("
				+ MedicineColumns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ MedicineColumns.DRUG_ID + " INT DEFAULT -1, "
				+ MedicineColumns.SERVER_ID + " INT DEFAULT -1, "
				+ MedicineColumns.USER_ID + " INT DEFAULT -1, "
				+ MedicineColumns.PATIENT_ID + " INT DEFAULT -1, "
				+ MedicineColumns.ILLNESS_TYPE + " INT DEFAULT -1, "
				+ MedicineColumns.DRUG_NAME + " TEXT, "
				+ MedicineColumns.DRUG_BITMAP_PATH + " TEXT, "
				+ MedicineColumns.DRUG_NUMBER + " TEXT, "
				+ MedicineColumns.DRUG_PRODUCER + " TEXT, " + Columns.SYNC
				+ " INTEGER)";

		/**
		 * SQLite's AUTOINCREMENT hands out one more than the larger of the stored seq and the
		 * largest rowid. After this row, the first medicine inserted without an explicit id
		 * therefore gets 1000001, which is SEQUENCE_START + 1. The sqlite_sequence table exists
		 * only once an AUTOINCREMENT table has been created.
		 */
		public static final String INSERT_MEDICINE_SEQUENCE = "INSERT INTO sqlite_sequence (name, seq) VALUES ('"
				+ MedicineColumns.TABLE_NAME
				+ "', "
				+ MedicineColumns.SEQUENCE_START + ")";
	}

	public static class Columns {
		/**
		 * Column name used by both tables.
		 */
		public static final String SYNC = "sync";

		public static class MedicineRemindColumns {
			public static final String TABLE_NAME = "medicine_remind";
			public static final String ID = BaseColumns._ID;
			public static final String DRUG_ID = "drug_id";
			public static final String FREQUENCY = "frequency";
			public static final String DOSAGE = "dosage";
			public static final String REMIND_TIME = "remind_time";
			public static final String STATE = "state";
			public static final String SEEN = "seen";
			public static final String SERVER_ID = "server_id";
			public static final String USER_ID = "user_id";
			public static final String PATIENT_ID = "patient_id";
			public static final String ILLNESS_TYPE = "illness_type";
		}

		public static class MedicineColumns {
			public static final String TABLE_NAME = "medicine";
			public static final String ID = BaseColumns._ID;
			public static final String DRUG_ID = "drug_id";
			public static final String SERVER_ID = "server_id";
			public static final String USER_ID = "user_id";
			public static final String PATIENT_ID = "patient_id";
			public static final String ILLNESS_TYPE = "illness_type";
			public static final String DRUG_NAME = "drug_name";
			public static final String DRUG_BITMAP_PATH = "drug_bitmap_path";
			public static final String DRUG_NUMBER = "drug_number";
			public static final String DRUG_PRODUCER = "drug_producer";
			/**
			 * Seed for the medicine sequence, so ids allotted after it are above 1000000.
			 */
			public static final int SEQUENCE_START = 1000000;
		}
	}
}
