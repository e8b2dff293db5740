/*
 * Stores medicine reminders and medicines in a local SQLite database through one shared helper.
 * onCreate creates a medicine_remind table and a medicine table. Read methods build a SELECT
 * string and hand it to one of two CursorQuery subclasses, which run it under a shared semaphore
 * and turn each cursor row into an object. Reminder reads then pair each reminder with its
 * medicine by matching drug_id against the medicine _id. Write and delete methods use the writable
 * database directly and send local broadcasts so listeners learn the data changed, and saves read
 * the stored row back.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

public class MedicineDbHelper extends SQLiteOpenHelper {
	static final String DATABASE_NAME = "medicine_remind.db";

	static final int DATABASE_VERSION = 1;
	private static final String TAG = "DBHelper";

	/**
	 * Permit count for querySemaphore, read only when the semaphore is created, so changing it
	 * afterwards does not change the limit.
	 */
	private static int maxConcurrentQueries = 5;

	// Limits how many read queries run at the same time
	private static Semaphore querySemaphore = new Semaphore(maxConcurrentQueries);

	/**
	 * Process-wide single helper, created lazily by getInstance.
	 */
	private static MedicineDbHelper instance = null;

	/**
	 * Both mappers subclass the inner class CursorQuery bound to this helper, so their queries
	 * open this helper's readable database.
	 */
	CursorQuery<MedicineRemindInfo> reminders = new ReminderRowMapper(this);

	CursorQuery<Medicine> medicines = new MedicineRowMapper(this);

	/**
	 * Used only to reach LocalBroadcastManager, and held for the life of the singleton.
	 */
	private final Context context;

	private MedicineDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper; the context passed on
	 * any later call is ignored.
	 */
	public static synchronized MedicineDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MedicineDbHelper(context);
		}
		return instance;
	}

	/**
	 * drug_id here holds the local _id of a medicine row, which attachMedicines matches against
	 * medicine._id.
	 */
	private static final String CREATE_DATABASE_TABLE_MEDICINE_REMIND = "CREATE TABLE 'medicine_remind' ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ "drug_id TEXT, "
			+ "frequency TEXT, "
			+ "dosage TEXT, "
			+ "remind_time TEXT,"
			+ "state INTEGER, "
			+ "seen INTEGER, "
			+ "server_id INT DEFAULT -1, "
			+ "user_id INT DEFAULT -1, "
			+ "sync INTEGER, "
			+ "illness_type INT DEFAULT -1"
			+ ")";

	private static final String CREATE_DATABASE_TABLE_MEDICINE = "CREATE TABLE 'medicine' ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ "drug_id INT DEFAULT -1, "
			+ "server_id INT DEFAULT -1, "
			+ "user_id INT DEFAULT -1, "
			+ "patient_id INT DEFAULT -1, "
			+ "illness_type INT DEFAULT -1, "
			+ "drug_name TEXT, "
			+ "drug_bitmap_path TEXT, "
			+ "drug_number TEXT, "
			+ "drug_producer TEXT, "
			+ "sync INTEGER)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables must exist before the sqlite_sequence insert, because SQLite creates
		// sqlite_sequence only when an AUTOINCREMENT table is created.
		db.execSQL(CREATE_DATABASE_TABLE_MEDICINE_REMIND);
		db.execSQL(CREATE_DATABASE_TABLE_MEDICINE);
		// Local medicine ids start above 1000000
		String sql = "INSERT INTO sqlite_sequence (name, seq) VALUES ('medicine', 1000000)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Builds an OR chain of _id tests, so ids [3, 7] give "_id=3 OR _id=7"; a null or empty list
	 * returns every reminder rather than none.
	 */
	public List<MedicineRemindInfo> getRemindersByIds(List<Long> medicineIds) {
		StringBuilder sb = new StringBuilder();
		if ((medicineIds != null) && (medicineIds.size() != 0)) {
			for (Long id : medicineIds) {
				sb.append("_id=")
						.append((long) id).append(" OR ");
			}
			// Trims the trailing " OR " (four characters) left by the loop; the list is non-empty
			// here, so at least one term remains.
			sb.replace(sb.length() - 4, sb.length(), "");
			String sql = "select * from medicine_remind"
					+ " WHERE " + sb.toString();
			List<MedicineRemindInfo> reminds = reminders.query(sql);
			attachMedicines(reminds);
			return reminds;
		}
		String sql = "select * from medicine_remind";
		List<MedicineRemindInfo> result = reminders.query(sql);
		attachMedicines(result);
		return result;
	}

	public List<MedicineRemindInfo> getRemindersByIllnessType(int illnessType) {
		String sql;
		// -1 means no filter and returns all reminders; any other value must match illness_type
		// exactly.
		if (-1 != illnessType) {
			sql = "select * from medicine_remind"
					+ " where illness_type"
					+ " = " + illnessType;
		} else {
			sql = "select * from medicine_remind";
		}
		List<MedicineRemindInfo> result = reminders.query(sql);
		attachMedicines(result);
		return result;
	}

	// Links every reminder to its medicine, or to an empty one if none matches
	private void attachMedicines(List<MedicineRemindInfo> reminds) {
		// Loads all medicines once per call and scans them linearly for each reminder, so the work
		// grows with reminders times medicines.
		List<Medicine> medicines = getMedicinesByIds(null);
		for (MedicineRemindInfo q : reminds) {
			int index = -1;
			for (int i = 0; i < medicines.size(); i++) {
				if (medicines.get(i).getId() == q.getMedicineId()) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				// A reminder with no matching medicine gets a new Medicine rather than null.
				q.setMedicine(new Medicine());
			} else {
				q.setMedicine(medicines.get(index));
			}
		}
	}

	/**
	 * sql goes through String.format with params before it runs, so a literal percent sign in sql
	 * must be written as %%.
	 */
	public abstract class CursorQuery<T> {
		public List<T> query(String sql, Object... params) {
			String annotatedSql = String.format(sql, params);
			List<T> result = new ArrayList<T>();

			try {
				// Waits for a permit, so at most maxConcurrentQueries reads run at once; the
				// release after the try runs whether or not the query or the mapping threw.
				querySemaphore.acquire(1);
				SQLiteDatabase db = MedicineDbHelper.this.getReadableDatabase();
				Cursor c = db.rawQuery(annotatedSql, null);
				// An empty result skips the loop and returns an empty list; if an exception is
				// thrown, it is printed and the rows mapped so far are returned.
				if (c.getCount() > 0) {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						result.add(mapRow(c));
						c.moveToNext();
					}
				}
				if (!c.isClosed()) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			querySemaphore.release(1);
			return result;
		}

		protected abstract T mapRow(Cursor c);
	}

	/**
	 * Updates the row when the id is above 0 and inserts otherwise, then reads the row back with
	 * its medicine attached.
	 */
	public MedicineRemindInfo saveReminder(MedicineRemindInfo info) {
		Medicine medicine = info.getMedicine();
		ContentValues values = new ContentValues();
		// Stores the medicine's local _id, which attachMedicines later matches, not its drug id.
		values.put("drug_id",
				medicine.getId());
		values.put("frequency", info.getFrequency());
		values.put("dosage", info.getDosage());
		values.put("remind_time",
				info.getRemindTime());
		values.put("illness_type",
				info.getIllnessType());
		values.put("state", info.getState());
		values.put("seen", info.getSeen());

		ArrayList<Long> idList = new ArrayList<Long>();
		long ret = 0;
		SQLiteDatabase db = getWritableDatabase();
		if (info.getId() > 0) {
			ret = db.update("medicine_remind", values,
					"_id=" + info.getId(), null);
			idList.add(info.getId());
		} else {
			ret = db.insert("medicine_remind", null,
					values);
			// insert returns -1 on failure; the read-back then finds no row and the unchanged info
			// is returned.
			idList.add(ret);
		}
		// ret is the affected-row count after an update and the new row id after an insert, so the
		// broadcast goes out only when something was written.
		if (ret > 0) {
			Intent i = new Intent(
					"com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED");
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
		}
		// Return the stored row so the caller gets the saved state
		if ((idList != null) && (idList.size() > 0)) {
			List<MedicineRemindInfo> list = getRemindersByIds(idList);
			if ((list != null) && (list.size() > 0)) {
				return list.get(0);
			}
		}
		return info;
	}

	/**
	 * ids must be non-empty, since the trim below assumes at least one " OR " was appended.
	 */
	public int deleteReminders(Set<Long> ids) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			sb.append("_id=").append((long) id)
					.append(" OR ");
		}
		sb.replace(sb.length() - 4, sb.length(), "");

		int ret = db.delete("medicine_remind",
				sb.toString(), null);
		if (ret > 0) {
			Intent intent = new Intent(
					"com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_REMIND_DATA_CHANGED");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		return ret;
	}

	/**
	 * Returns null when no medicine has that _id.
	 */
	public Medicine getMedicine(long id) {
		List<Long> ids = new ArrayList<Long>();
		ids.add(id);
		List<Medicine> result = getMedicinesByIds(ids);
		if ((result != null) && (result.size() > 0)) {
			return result.get(0);
		}
		return null;
	}

	public List<Medicine> getMedicinesByIds(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		// Null or empty ids select every medicine, which attachMedicines relies on.
		if ((ids != null) && (ids.size() > 0)) {
			sb.append(" WHERE ");
			for (Long id : ids) {
				sb.append("_id=").append((long) id)
						.append(" OR ");
			}
			sb.replace(sb.length() - 4, sb.length(), "");
		}
		String sql = "SELECT * FROM medicine"
				+ sb.toString();
		return medicines.query(sql);
	}

	public List<Medicine> getMedicinesByIllnessType(int illnessType) {
		// Unlike getRemindersByIllnessType, -1 is no wildcard here; it matches rows whose
		// illness_type is -1, the column default.
		String sql = " WHERE illness_type="
				+ illnessType;
		sql = "SELECT * FROM medicine" + sql;
		return medicines.query(sql);
	}

	/**
	 * A null medicine returns null. The change broadcast is sent on every non-null save, and the
	 * read-back through getMedicine yields null if the insert failed and ret is -1.
	 */
	public Medicine saveMedicine(Medicine medicine) {
		Medicine result = null;
		if (medicine != null) {
			ContentValues values = new ContentValues();
			values.put("drug_id",
					medicine.getDrugId());
			values.put("drug_name", medicine.getName());
			values.put("drug_number", medicine.getNumber());
			values.put("drug_producer", medicine.getProducer());
			values.put("illness_type",
					medicine.getIllnessType());
			values.put("server_id", medicine.getServerId());
			values.put("patient_id",
					medicine.getPatientId());
			values.put("drug_bitmap_path",
					medicine.getBitmapPath());
			values.put("sync", medicine.getSync());

			long ret = 0;
			SQLiteDatabase db = getWritableDatabase();
			if (medicine.getId() > 0) {
				db.update("medicine", values,
						"_id=" + medicine.getId(),
						null);
				ret = medicine.getId();
			} else {
				ret = db.insert("medicine", null,
						values);
			}
			Intent i = new Intent(
					"com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED");
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);
			result = getMedicine(ret);
		}
		return result;
	}

	/**
	 * Has the same non-empty precondition as deleteReminders; the broadcast also carries the
	 * deleted ids and a status extra of 0.
	 */
	public int deleteMedicines(Set<Long> ids) {
		ArrayList<Integer> idArrayList = new ArrayList<Integer>();
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			sb.append("_id=").append((long) id)
					.append(" OR ");
			// The cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE would show a
			// different value in the broadcast list.
			idArrayList.add((int)(long)id);
		}
		sb.replace(sb.length() - 4, sb.length(), "");

		int ret = db.delete("medicine",
				sb.toString(), null);
		if (ret > 0) {
			Intent i = new Intent(
					"com.ralsadex.mhs.phone.healthapps.ACTION_MEDICINE_DATA_CHANGED");
			i.putExtra("com.ralsadex.mhs.phone.healthapps.EXTAR_STATUE", 0);
			i.putIntegerArrayListExtra("com.ralsadex.mhs.phone.healthapps.EXTAR_DATA_LIST",
					idArrayList);
			LocalBroadcastManager.getInstance(context).sendBroadcast(i);

		}
		return ret;
	}

	/**
	 * Selects one patient's medicines whose sync flag is 0; updateMedicineServerId is what sets it
	 * to 1.
	 */
	public List<Medicine> getUnsyncedMedicinesByPatient(int patientId) {
		StringBuilder sb = new StringBuilder();
		sb.append(" WHERE ").append("sync")
				.append("=0 AND ");
		sb.append("patient_id").append("=")
				.append(patientId);
		String sql = "SELECT * FROM medicine"
				+ sb.toString();
		return medicines.query(sql);
	}

	/**
	 * Records the server id and sets sync=1, so the row drops out of
	 * getUnsyncedMedicinesByPatient; unlike saveMedicine, it sends no change broadcast.
	 */
	public void updateMedicineServerId(int medicineId, int serverId) {
		StringBuffer sqlSb = new StringBuffer("update ")
				.append("medicine").append(" set ")
				.append("server_id")
				.append("=\"").append(serverId).append("\", ")
				.append("sync").append("=1 where ")
				.append("_id").append("=\"")
				.append(medicineId).append("\"");
		getWritableDatabase().execSQL(sqlSb.toString());
	}
}
