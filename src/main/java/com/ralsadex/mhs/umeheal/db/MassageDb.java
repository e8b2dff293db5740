/*
 * Stores and reads massage content in a local SQLite database: massages, their acupoint and
 * program files, categories, and the category tree in category_rela. Massage and category rows
 * carry a language code derived from a Locale. Each public save method takes a list inside one
 * inherited transaction: an item whose deleted flag is 1 is removed, an item whose id already
 * exists is updated, and any other item is inserted. Reads go through private ListQuery subclasses
 * that turn cursor rows into beans. The update-time getters return the greatest update_time in
 * each table.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.adapter.BaseDao;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.db.bean.MassageDetail;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Connection handling comes from BaseDao, as do beginTransaction, the database field, close and
 * the semaphore; this class adds the open helper and the table logic.
 */
public class MassageDb extends BaseDao {

	public MassageDb(Context context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		return new EsDbOpenHelper(context);
	}

	/**
	 * Matches category_rela rows whose parent_id equals parent_id and joins in the categorys row
	 * for the locale's language. A fresh CategoryQuery is built on every call, so no state carries
	 * over between calls.
	 */
	public List<CategoryInfo> getChildCategories(long parent_id, Locale locale) {
		return new CategoryQuery().findChildCategories(parent_id, locale);
	}
	
	public CategoryInfo getCategory(long id, Locale locale){
		return new CategoryQuery().findCategory(id, locale);
	}

	/**
	 * Each returned CategoryInfo is a massages row mapped by toMassageInfo. Only massages whose
	 * category_id equals category.categoryId and whose level is at most level are listed; for
	 * example, level 2 keeps massages at levels 1 and 2 and drops level 3.
	 */
	public List<CategoryInfo> getMassagesByCategory(CategoryInfo category, Locale locale, int level){
		return new MassageInfoQuery().listMassagesUpToLevel(category, locale, level);
	}

	/**
	 * Returns a light CategoryInfo built from the first massages row with this cure_no in the
	 * locale's language, or null when no row matches.
	 */
	public CategoryInfo getMassageInfo(long cure_no, Locale locale) {
		return new MassageInfoQuery().findMassageInfo(cure_no, locale);
	}
	
	public MassageDetail getMassageDetail(long cure_no, Locale locale){
		return new MassageDetailQuery().findMassageDetail(cure_no, locale);
	}
	
	/**
	 * Works like getMassageDetail, except that the programs come from getPrograms, so each program
	 * can carry the user's saved strength.
	 */
	public MassageDetail getMassageDetailForUser(long cure_no, Locale locale, long user_id){
		return new MassageDetailQuery().findMassageDetailForUser(cure_no, locale, user_id);
	}

	/**
	 * Matches on id alone, so a row in any language counts. For example, id 42 runs SELECT id FROM
	 * massages WHERE id = 42. An exception yields false, the same as no match.
	 */
	public boolean hasMassage(long id) {
		boolean ret = false;
		SQLiteDatabase db = null;
		try {
			// One permit is held while the database is opened, queried and closed, and it is given
			// back only after db.close.
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s WHERE %s = %d", //
					"id", "massages", //
					"id", id);
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				ret = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return ret;
	}

	/**
	 * Checks cure_no and language together, unlike hasMassage, which checks id. The language
	 * argument is the integer code, not a Locale.
	 */
	public boolean hasMassageInLanguage(long cure_no, int language) {
		boolean ret = false;
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s WHERE %s = %d AND %s = %d", //
					"id", "massages", //
					"cure_no", cure_no, //
					"language", language);
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				ret = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return ret;
	}
	
	/**
	 * Returns the greatest update_time stored in massages, or null when the table is empty or the
	 * query throws. ORDER BY DESC with LIMIT 1 leaves only the top row.
	 */
	public String getMassageUpdateTime() {
		String update_time = null;
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", //
					"update_time", "massages", //
					"update_time");
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return update_time;
	}
	
	/**
	 * Follows the same pattern as getMassageUpdateTime, but for the acupoints table.
	 */
	public String getAcupointUpdateTime() {
		String update_time = null;
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", //
					"update_time", "acupoints", //
					"update_time");
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return update_time;
	}
	
	/**
	 * For each program, userStrenght is set from the strength saved for this user and cure_no
	 * whenever user_id and that saved strength are both above zero.
	 */
	public List<MassageProgram> getPrograms(long cure_no, long user_id) {
		return new ProgramQuery().queryProgramsForUser(cure_no, user_id);
	}
	
	/**
	 * Follows the same pattern for the programs table; the SQL text is built before the permit is
	 * taken, which changes nothing.
	 */
	public String getProgramUpdateTime() {
		String update_time = null;
		String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", //
				"update_time", "programs", //
				"update_time");
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return update_time;
	}
	
	/**
	 * Each detail is looked up by id and language on the transaction's database, so inserts and
	 * updates, including nested acupoints and programs, share one transaction. An exception in any
	 * detail silently ends the loop and skips the remaining details; the commit, endTransaction and
	 * close still run.
	 */
	public void saveMassageDetails(List<MassageDetail> details) {
		try {
			beginTransaction();
			for (MassageDetail detail : details) {
				// The lookup keys on id and language, the same pair that updateMassage uses in its
				// WHERE clause, so an id that exists only in another language is inserted as a new
				// row.
				String sql = String.format("SELECT %s FROM %s WHERE %s = %d AND %s = %d", //
						"id", "massages", //
						"id", detail.id, //
						"language", detail.lang);
				Cursor old = database.rawQuery(sql, null);
				if (old.getCount() > 0) {
					updateMassage(database, detail);
				} else {
					insertMassage(database, detail);
				}
				old.close();
			}
		} catch (Exception e) {
		}
		setTransactionSuccessful();
		endTransaction();
		close();
	}

	/**
	 * Chooses between update and insert by id alone through hasMassage, which holds the semaphore
	 * only for that check. The write that follows opens its own connection, outside any
	 * transaction.
	 */
	public void saveMassageDetail(MassageDetail detail) {
		if (hasMassage(detail.id)) {
			updateMassageDetail(detail);
		} else {
			insertMassageDetail(detail);
		}
	}

	/**
	 * A null detail returns at once. Exceptions are swallowed and the connection is closed either
	 * way. With no transaction, SQLite autocommits the massage row and each nested acupoint and
	 * program write one statement at a time.
	 */
	public void updateMassageDetail(MassageDetail detail) {
		if (null == detail) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			updateMassage(db, detail);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	public void insertMassageDetail(MassageDetail detail) {
		if (null == detail) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			insertMassage(db, detail);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Bean fields map to differently named columns: name to procedure, dev to provider, strength
	 * to intensity, usage to use, notes to caution and grade to level. toMassageDetail reads them
	 * back with the same pairing, so the two must change together. Nested lists are written on the
	 * same db handle and only when they are non-empty.
	 */
	private void insertMassage(SQLiteDatabase db, MassageDetail detail) {
		ContentValues value = new ContentValues();
		value.put("id", detail.id);
		value.put("cure_no", detail.cureNo);
		value.put("category_id", detail.categoryId);
		value.put("procedure", detail.name);
		value.put("provider", detail.dev);
		value.put("duration", detail.duration);
		value.put("desc", detail.desc);
		value.put("intensity", detail.strength);
		value.put("use", detail.usage);
		value.put("caution", detail.notes);
		value.put("language", detail.lang);
		value.put("level", detail.grade);
		value.put("score", detail.score);
		value.put("evaluate", detail.evaluate);
		value.put("update_time", detail.updateTime);
		db.insert("massages", null, value);
		// acupoints
		if (null != detail.acupoints && detail.acupoints.size() > 0) {
			saveAcupointList(db, detail.acupoints);
		}
		// programs
		if (null != detail.programs && detail.programs.size() > 0) {
			savePogramList(db, detail.programs);
		}
	}

	/**
	 * A deleted flag of 1 removes every massages row with that id, in all languages, and leaves
	 * its acupoints and programs in place. Otherwise id, cure_no and language act as keys and are
	 * never rewritten.
	 */
	private void updateMassage(SQLiteDatabase db, MassageDetail detail) {
		if (1 == detail.deleted) {
			deleteMassageById(db, detail.id);
		} else {
			ContentValues value = new ContentValues();
			value.put("category_id", detail.categoryId);
			value.put("procedure", detail.name);
			value.put("provider", detail.dev);
			value.put("duration", detail.duration);
			value.put("desc", detail.desc);
			value.put("intensity", detail.strength);
			value.put("use", detail.usage);
			value.put("caution", detail.notes);
			value.put("level", detail.grade);
			value.put("score", detail.score);
			value.put("evaluate", detail.evaluate);
			value.put("update_time", detail.updateTime);
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(detail.id) //
					.append(" AND ").append("language").append(" = ").append(detail.lang);
			db.update("massages", value, builder.toString(), null);
			// acupoints
			if (null != detail.acupoints && detail.acupoints.size() > 0) {
				saveAcupointList(db, detail.acupoints);
			}
			// programs
			if (null != detail.programs && detail.programs.size() > 0) {
				savePogramList(db, detail.programs);
			}
		}
	}

	private void deleteMassageByCureNo(SQLiteDatabase db, long cure_no) {
		try {
			StringBuilder builder = new StringBuilder();
			builder //
					.append("cure_no").append(" = ").append(cure_no);
			db.delete("massages", builder.toString(), null);
		} catch (Exception e) {
		}
	}

	/**
	 * Catches its own exceptions, so a failed delete never breaks out of the caller's save loop.
	 */
	private void deleteMassageById(SQLiteDatabase db, long id) {
		try {
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(id);
			db.delete("massages", builder.toString(), null);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true in every case. The list is written through the inherited database field after
	 * beginTransaction. An exception stops the loop at the failing acupoint, but earlier rows are
	 * still committed.
	 */
	public boolean saveAcupoints(List<Acupoints> acupoints) {
		try {
			beginTransaction();
			saveAcupointList(database, acupoints);
		} catch (Exception e) {
		}
		setTransactionSuccessful();
		endTransaction();
		close();
		return true;
	}

	/**
	 * Delete-by-flag is handled before any lookup. Every other acupoint is updated when a row with
	 * its id exists and inserted when none does; for example, an id 7 that is already stored goes
	 * to updateAcupoint.
	 */
	private void saveAcupointList(SQLiteDatabase db, List<Acupoints> acupoints) {
		for (Acupoints acupoint : acupoints) {
			if (1 == acupoint.deleted) {
				deleteAcupointByIdInDb(db, acupoint.id);
			} else {
				String sql = String.format("SELECT %s FROM %s WHERE %s = %d", //
						"id", "acupoints", //
						"id", acupoint.id);
				Cursor old = db.rawQuery(sql, null);
				if (old.getCount() > 0) {
					updateAcupoint(db, acupoint);
				} else {
					insertAcupoint(db, acupoint);
				}
				old.close();
			}
		}
	}

	private void updateAcupoint(SQLiteDatabase db, Acupoints acupoint) {
		if (1 == acupoint.deleted) {
			deleteAcupointByIdInDb(db, acupoint.id);
		} else {
			// md5 is written only when it is non-empty, so an update that arrives without a
			// checksum keeps the stored one.
			ContentValues value = new ContentValues();
			value.put("cure_id", acupoint.cureId);
			value.put("update_time", acupoint.updateTime);
			value.put("file_name", acupoint.picName);
			value.put("file", acupoint.addr);
			value.put("sequence", acupoint.sequence);
			if (!StringUtils.isEmpty(acupoint.md5)) {
				value.put("md5", acupoint.md5);
			}
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(acupoint.id);
			db.update("acupoints", value, builder.toString(), null);
		}
	}

	private void insertAcupoint(SQLiteDatabase db, Acupoints acupoint) {
		// Uses the same empty-md5 rule as updateAcupoint, so a new row gets no md5 value from this
		// call when the bean has none.
		ContentValues value = new ContentValues();
		value.put("id", acupoint.id);
		value.put("cure_id", acupoint.cureId);
		value.put("file_name", acupoint.picName);
		value.put("file", acupoint.addr);
		value.put("update_time", acupoint.updateTime);
		value.put("sequence", acupoint.sequence);
		if (!StringUtils.isEmpty(acupoint.md5)) {
			value.put("md5", acupoint.md5);
		}
		db.insert("acupoints", null, value);
	}

	/**
	 * Removes all acupoints whose cure_id matches. Acupoints link to a massage's id, since
	 * queryAcupoints is called with detail.id, and not to its cure_no.
	 */
	public void deleteAcupointsByCureId(long cure_id) {
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			deleteAcupointsByCureIdInDb(db, cure_id);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	private void deleteAcupointsByCureIdInDb(SQLiteDatabase db, long cure_id) {
		StringBuilder builder = new StringBuilder();
		builder //
				.append("cure_id").append(" = ").append(cure_id);
		db.delete("acupoints", builder.toString(), null);
	}

	/**
	 * Opens a connection of its own, so the delete is not part of any save transaction.
	 */
	public void deleteAcupointById(long id) {
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			deleteAcupointByIdInDb(db, id);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	private void deleteAcupointByIdInDb(SQLiteDatabase db, long id) {
		StringBuilder builder = new StringBuilder();
		builder //
				.append("id").append(" = ").append(id);
		db.delete("acupoints", builder.toString(), null);
	}

	/**
	 * Returns true in every case. Programs are written through the inherited database field after
	 * beginTransaction. An exception stops at the failing program, and earlier rows still commit.
	 */
	public boolean savePrograms(List<MassageProgram> programs) {
		try {
			beginTransaction();
			savePogramList(database, programs);
		} catch (Exception e) {
		}
		setTransactionSuccessful();
		endTransaction();
		close();
		return true;
	}

	/**
	 * Uses the same delete, update or insert rule as saveAcupointList, keyed on programs.id alone;
	 * program rows carry no language.
	 */
	private void savePogramList(SQLiteDatabase db, List<MassageProgram> details) {
		for (MassageProgram detail : details) {
			if (1 == detail.deleted) {
				deleteProgramByIdInDb(db, detail.id);
			} else {
				String sql = String.format("SELECT %s FROM %s WHERE %s = %d", //
						"id", "programs", //
						"id", detail.id);
				Cursor old = db.rawQuery(sql, null);
				if (old.getCount() > 0) {
					updateProgram(db, detail);
				} else {
					insertProgram(db, detail);
				}
				old.close();
			}
		}
	}

	private void updateProgram(SQLiteDatabase db, MassageProgram pro) {
		if (1 == pro.deleted) {
			deleteProgramByIdInDb(db, pro.id);
		} else {
			// Rewrites every column except id, cure_no included, so an incoming program can move
			// to another massage. The md5 rule is the same as for acupoints.
			ContentValues value = new ContentValues();
			value.put("cure_no", pro.cureNo);
			value.put("update_time", pro.updateTime);
			value.put("model", pro.model);
			value.put("strength", pro.strength);
			value.put("file", pro.proAddr);
			value.put("file_name", pro.proName);
			value.put("provider", pro.provider);
			if (!StringUtils.isEmpty(pro.md5)) {
				value.put("md5", pro.md5);
			}
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(pro.id);
			db.update("programs", value, builder.toString(), null);
		}
	}

	private void insertProgram(SQLiteDatabase db, MassageProgram pro) {
		ContentValues value = new ContentValues();
		value.put("id", pro.id);
		value.put("cure_no", pro.cureNo);
		value.put("update_time", pro.updateTime);
		value.put("model", pro.model);
		value.put("strength", pro.strength);
		value.put("file", pro.proAddr);
		value.put("file_name", pro.proName);
		value.put("provider", pro.provider);
		if (!StringUtils.isEmpty(pro.md5)) {
			value.put("md5", pro.md5);
		}
		db.insert("programs", null, value);
	}

	/**
	 * Programs link to a massage by cure_no, whereas acupoints link by the massage id.
	 */
	public void deleteProgramsByCureNo(long cureNo) {
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			deleteProgramsByCureNoInDb(db, cureNo);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	private void deleteProgramsByCureNoInDb(SQLiteDatabase db, long cureNo) {
		StringBuilder builder = new StringBuilder();
		builder //
				.append("cure_no").append(" = ").append(cureNo);
		db.delete("programs", builder.toString(), null);
	}
	
	public void deleteProgramById(long id) {
		SQLiteDatabase db = null;
		try {
			db = openDatabase();
			deleteProgramByIdInDb(db, id);
		} catch (Exception e) {
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	private void deleteProgramByIdInDb(SQLiteDatabase db, long id) {
		StringBuilder builder = new StringBuilder();
		builder //
				.append("id").append(" = ").append(id);
		db.delete("programs", builder.toString(), null);
	}
	
	/**
	 * Category rows are looked up by id alone even though they carry a language. An exception is
	 * printed and ends the loop, yet the transaction still commits and true is returned.
	 */
	public boolean saveCategories(List<CategoryInfo> categories) {
		try {
			beginTransaction();
			for (CategoryInfo category : categories) {
				if (1 == category.deleted) {
					deleteCategoryById(database, category.id);
				} else {
					String sql = String.format("SELECT %s FROM %s WHERE %s = %d", //
							"id", "categorys", //
							"id", category.id);
					Cursor old = database.rawQuery(sql, null);
					if (old.getCount() > 0) {
						updateCategory(database, category);
					} else {
						insertCategory(database, category);
					}
					old.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setTransactionSuccessful();
		endTransaction();
		close();
		return true;
	}

	/**
	 * id is this row's own key, while category_id is the value the read queries join against
	 * category_rela.category_id.
	 */
	private void insertCategory(SQLiteDatabase db, CategoryInfo category) {
		ContentValues value = new ContentValues();
		value.put("id", category.id);
		value.put("category_id", category.categoryId);
		value.put("update_time", category.updateTime);
		value.put("name", category.name);
		value.put("language", category.lang);
		db.insert("categorys", null, value);
	}

	private void updateCategory(SQLiteDatabase db, CategoryInfo category) {
		// saveCategories only calls this when deleted is not 1, so this branch removes rows
		// flagged with another positive value, such as 2.
		if (category.deleted > 0) {
			deleteCategoryById(db, category.id);
		} else {
			ContentValues value = new ContentValues();
			value.put("category_id", category.categoryId);
			value.put("update_time", category.updateTime);
			value.put("name", category.name);
			value.put("language", category.lang);
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(category.id);
			db.update("categorys", value, builder.toString(), null);
		}
	}

	private void deleteCategoryById(SQLiteDatabase db, long id) {
		try {
			StringBuilder builder = new StringBuilder();
			builder //
					.append("id").append(" = ").append(id);
			db.delete("categorys", builder.toString(), null);
		} catch (Exception e) {
		}
	}
	
	public String getCategoryUpdateTime() {
		String update_time = null;
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", //
					"update_time", "categorys", //
					"update_time");
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return update_time;
	}
	
	/**
	 * Each item's id is stored in category_rela.category_id, the column that findCategory and
	 * findChildCategories join to categorys.category_id. The exception and commit behaviour is the
	 * same as in saveCategories, except that nothing is printed.
	 */
	public boolean saveCategoryRelations(List<CategoryInfo> categories) {
		try {
			beginTransaction();
			for (CategoryInfo category : categories) {
				if (1 == category.deleted) {
					deleteCategoryRelation(database, category.id);
				} else {
					String sql = String.format("SELECT %s FROM %s WHERE %s = %d", //
							"category_id", "category_rela", //
							"category_id", category.id);
					Cursor old = database.rawQuery(sql, null);
					if (old.getCount() > 0) {
						updateCategoryRelation(database, category);
					} else {
						insertCategoryRelation(database, category);
					}
					old.close();
				}
			}
		} catch (Exception e) {
		}
		setTransactionSuccessful();
		endTransaction();
		close();
		return true;
	}

	private void insertCategoryRelation(SQLiteDatabase db, CategoryInfo category) {
		ContentValues value = new ContentValues();
		value.put("category_id", category.id);
		value.put("update_time", category.updateTime);
		value.put("parent_id", category.parentId);
		value.put("icon", category.icon);
		db.insert("category_rela", null, value);
	}

	private void updateCategoryRelation(SQLiteDatabase db, CategoryInfo category) {		
		if (1 == category.deleted) {
			deleteCategoryById(db, category.id);
		} else {
			// parent_id, icon and update_time are the only values written; the category_id key
			// stays fixed.
			ContentValues value = new ContentValues();
			value.put("update_time", category.updateTime);
			value.put("parent_id", category.parentId);
			value.put("icon", category.icon);
			StringBuilder builder = new StringBuilder();
			builder //
					.append("category_id").append(" = ").append(category.id);
			db.update("category_rela", value, builder.toString(), null);
		}
	}

	private void deleteCategoryRelation(SQLiteDatabase db, long id) {
		try {
			StringBuilder builder = new StringBuilder();
			builder //
					.append("category_id").append(" = ").append(id);
			db.delete("category_rela", builder.toString(), null);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Follows the same pattern as getMassageUpdateTime, but for the category_rela table.
	 */
	public String getCategoryRelationUpdateTime() {
		String update_time = null;
		SQLiteDatabase db = null;
		try {
			this.semaphore.acquire(1);
			String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", //
					"update_time", "category_rela", //
					"update_time");
			db = openDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				update_time = cursor.getString(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != db && db.isOpen()) {
			db.close();
		}
		this.semaphore.release(1);
		return update_time;
	}
	
	/**
	 * 获取按摩分类路径
	 * 
	 * @return 分类路径。 例：分类 > 按摩流程
	 */
	public String getCategoryPath(long cureNo, Locale locale) {
		// Returns null when no massage in the locale's language has this cure number.
		CategoryInfo massage = getMassageInfo(cureNo, locale);
		
		if (massage == null) {
			return null;
		}
		
		// At most one parent level is prepended. For example, a massage named Neck in category 5,
		// where category 5 is named Relax, gives "Relax > Neck". With categoryId 0, or when no
		// category row is found, the result is just "Neck".
		StringBuilder path = new StringBuilder(massage.name);
		long parentId = massage.categoryId;
		if (parentId > 0) {
			CategoryInfo parent = getCategory(parentId, locale);
			if (parent != null) {
				path.insert(0, parent.name + " > ");
				parentId = parent.parentId;
			}
		}
		
		return path.toString();
	}

	/**
	 * Reads joined rows of categorys and category_rela, so toCategoryInfo takes name and language
	 * from the first table and parent_id and icon from the second.
	 */
	@SuppressWarnings("unchecked")
	private class CategoryQuery extends BaseDao.ListQuery {

		@Override
		protected Object mapRow(Cursor cursor) {
			return toCategoryInfo(cursor);
		}

		public CategoryInfo findCategory(long id, Locale locale){
			// For id 5 the filter becomes category_rela.category_id = 5, joined on matching
			// category_id and limited to categorys.language equal to the locale's code. Only the
			// first row is returned, and null is returned when there are none.
			List<CategoryInfo> list = query("SELECT * FROM %s,%s WHERE %s.%s = %d AND %s.%s = %s.%s AND %s.%s = %d", //
					"categorys", "category_rela", //
					"category_rela", "category_id", id, //
					"categorys", "category_id", "category_rela", "category_id", //
					"categorys", "language", LocaleUtils.toLanguageType(locale));
			if (list == null || list.size() <= 0) {
				return null;
			}
			return list.get(0);
		}
		
		public ArrayList<CategoryInfo> findChildCategories(long parent_id, Locale locale) {
			return query("SELECT * FROM %s,%s WHERE %s.%s = %d AND %s.%s = %s.%s AND %s.%s = %d", //
					"categorys", "category_rela", //
					"category_rela", "parent_id", parent_id, //
					"categorys", "category_id", "category_rela", "category_id", //
					"categorys", "language", LocaleUtils.toLanguageType(locale));
		}

		/**
		 * type, deleted, updateTime and cureNo are not read here, so they keep the bean's
		 * defaults.
		 */
		protected CategoryInfo toCategoryInfo(Cursor cursor) {
			CategoryInfo item = new CategoryInfo();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
			item.name = cursor.getString(cursor.getColumnIndex("name"));
			item.parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
			item.icon = cursor.getString(cursor.getColumnIndex("icon"));
			item.lang = cursor.getInt(cursor.getColumnIndex("language"));
			return item;
		}
	}

	/**
	 * Maps massages rows into CategoryInfo beans, using procedure as the name and fixing type to
	 * 2; CategoryQuery never sets type.
	 */
	@SuppressWarnings("unchecked")
	private class MassageInfoQuery extends BaseDao.ListQuery {

		@Override
		protected Object mapRow(Cursor cursor) {
			return toMassageInfo(cursor);
		}

		public CategoryInfo findMassageInfo(long cure_no, Locale locale) {
			List<CategoryInfo> list = query("SELECT * FROM %s WHERE %s = %d AND %s = %d", //
					"massages", //
					"cure_no", cure_no, //
					"language", LocaleUtils.toLanguageType(locale));
			if (null != list && list.size() > 0) {
				return list.get(0);
			}
			return null;
		}

		public ArrayList<CategoryInfo> listMassages(CategoryInfo category, Locale locale) {
			return this.listMassagesUpToLevel(category, locale, 1000);
		}
		
		public ArrayList<CategoryInfo> listMassagesUpToLevel(CategoryInfo category, Locale locale, int level) {
			return query("SELECT * FROM %s WHERE %s = %d AND %s = %d AND %s <= %d", //
					"massages", //
					"category_id", category.categoryId, //
					"language", LocaleUtils.toLanguageType(locale), //
					"level", level);
		}

		protected CategoryInfo toMassageInfo(Cursor cursor) {
			CategoryInfo item = new CategoryInfo();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.cureNo = cursor.getLong(cursor.getColumnIndex("cure_no"));
			item.name = cursor.getString(cursor.getColumnIndex("procedure"));
			item.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
			item.level = cursor.getInt(cursor.getColumnIndex("level"));
			item.lang = cursor.getInt(cursor.getColumnIndex("language"));
			item.type = 2;
			return item;
		}
	}

	@SuppressWarnings("unchecked")
	private class MassageDetailQuery extends BaseDao.ListQuery {

		@Override
		protected Object mapRow(Cursor cursor) {
			return toMassageDetail(cursor);
		}

		/**
		 * Only narrows the declared element type so callers need no cast; the call is passed
		 * unchanged to the inherited query.
		 */
		@Override
		public ArrayList<MassageDetail> query(String sql, Object... params) {
			return super.query(sql, params);
		}

		public ArrayList<MassageDetail> listDetailsByCategory(CategoryInfo category, Locale locale, int level) {
			return query("SELECT * FROM %s WHERE %s = %d AND %s = %d AND %s <= %d", //
					"massages", //
					"category_id", category.categoryId, //
					"language", LocaleUtils.toLanguageType(locale), //
					"level", level);
		}
		
		/**
		 * Keeps only the first matching row. Acupoints are loaded by the massage's id and programs
		 * by its cure_no, each through a query object of its own.
		 */
		public MassageDetail findMassageDetailForUser(long cure_no, Locale locale, long user_id){
			MassageDetail detail = null;
			List<MassageDetail> list = query("SELECT * FROM %s WHERE %s = %d AND %s = %d", //
					"massages", //
					"cure_no", cure_no, //
					"language", LocaleUtils.toLanguageType(locale));
			if (null != list && list.size() >= 1) {
				detail = list.get(0);
				detail.acupoints = new AcupointQuery().queryAcupoints(detail.id);
				detail.programs = MassageDb.this.getPrograms(detail.cureNo, user_id);
			}
			return detail;
		}
		
		/**
		 * Does the same lookup, but queryPrograms leaves user_id at 0, so no program gets
		 * userStrenght set.
		 */
		public MassageDetail findMassageDetail(long cure_no, Locale locale) {
			MassageDetail detail = null;
			List<MassageDetail> list = query("SELECT * FROM %s WHERE %s = %d AND %s = %d", //
					"massages", //
					"cure_no", cure_no, //
					"language", LocaleUtils.toLanguageType(locale));
			if (null != list && list.size() >= 1) {
				detail = list.get(0);
				detail.acupoints = new AcupointQuery().queryAcupoints(detail.id);
				detail.programs = new ProgramQuery().queryPrograms(detail.cureNo);
			}
			return detail;
		}

		/**
		 * Reverses the column mapping in insertMassage. deleted, acupoints and programs are not
		 * read from the row; the find methods fill the two lists afterwards.
		 */
		protected MassageDetail toMassageDetail(Cursor cursor) {
			MassageDetail item = new MassageDetail();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.cureNo = cursor.getLong(cursor.getColumnIndex("cure_no"));
			item.categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
			item.name = cursor.getString(cursor.getColumnIndex("procedure"));
			item.dev = cursor.getString(cursor.getColumnIndex("provider"));
			item.duration = cursor.getInt(cursor.getColumnIndex("duration"));
			item.desc = cursor.getString(cursor.getColumnIndex("desc"));
			item.strength = cursor.getString(cursor.getColumnIndex("intensity"));
			item.usage = cursor.getString(cursor.getColumnIndex("use"));
			item.notes = cursor.getString(cursor.getColumnIndex("caution"));
			item.grade = cursor.getInt(cursor.getColumnIndex("level"));
			item.score = cursor.getFloat(cursor.getColumnIndex("score"));
			item.evaluate = cursor.getString(cursor.getColumnIndex("evaluate"));
			item.lang = cursor.getInt(cursor.getColumnIndex("language"));
			item.updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
			return item;
		}
	}

	@SuppressWarnings("unchecked")
	private class AcupointQuery extends BaseDao.ListQuery {

		@Override
		protected Object mapRow(Cursor cursor) {
			return toAcupoint(cursor);
		}

		/**
		 * cure_id holds the massage's id. The query asks for no ordering, so sequence is returned
		 * on each acupoint but the rows are not sorted by it.
		 */
		public ArrayList<Acupoints> queryAcupoints(long cure_id) {
			return query("SELECT * FROM %s WHERE %s = %d", //
					"acupoints", //
					"cure_id", cure_id);
		}
		
		protected Acupoints toAcupoint(Cursor cursor) {
			Acupoints item = new Acupoints();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.cureId = cursor.getLong(cursor.getColumnIndex("cure_id"));
			item.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
			item.addr = cursor.getString(cursor.getColumnIndex("file"));
			item.picName = cursor.getString(cursor.getColumnIndex("file_name"));
			item.updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
			item.md5 = cursor.getString(cursor.getColumnIndex("md5"));
			return item;
		}
	}

	@SuppressWarnings("unchecked")
	private class ProgramQuery extends BaseDao.ListQuery {

		/**
		 * These fields are shared with toMassageProgram for the length of one query call:
		 * queryProgramsForUser sets them and clears the DAO afterwards, and queryPrograms resets
		 * user_id to 0.
		 */
		long user_id = 0;
		UserStrengthDao userStrengthQuery = null;
		
		@Override
		protected Object mapRow(Cursor cursor) {
			return toMassageProgram(cursor);
		}

		public ArrayList<MassageProgram> queryPrograms(long cure_no) {
			user_id = 0;
			return query("SELECT * FROM %s WHERE %s = %d", //
					"programs", //
					"cure_no", cure_no);
		}
		
		public ArrayList<MassageProgram> queryProgramsForUser(long cure_no, long user_id) {
			this.user_id = user_id;
			// A UserStrengthDao is opened for this call, is used as each row is mapped, and is
			// closed once the query returns.
			this.userStrengthQuery = new UserStrengthDao(MassageDb.this.context);
			ArrayList<MassageProgram> pros = query("SELECT * FROM %s WHERE %s = %d", //
					"programs", //
					"cure_no", cure_no);
			this.userStrengthQuery.close();
			this.userStrengthQuery = null;
			return pros;
		}

		/**
		 * deleted is not read, and userStrenght comes from no programs column; only the user
		 * overlay below sets it.
		 */
		protected MassageProgram toMassageProgram(Cursor cursor) {
			MassageProgram item = new MassageProgram();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.cureNo = cursor.getLong(cursor.getColumnIndex("cure_no"));
			item.provider = cursor.getString(cursor.getColumnIndex("provider"));
			item.strength = cursor.getInt(cursor.getColumnIndex("strength"));
			item.model = cursor.getString(cursor.getColumnIndex("model"));
			item.proName = cursor.getString(cursor.getColumnIndex("file_name"));
			item.proAddr = cursor.getString(cursor.getColumnIndex("file"));
			item.updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
			item.md5 = cursor.getString(cursor.getColumnIndex("md5"));
			// apply the user's saved strength when querying for a user
			if (this.user_id > 0 && null != this.userStrengthQuery) {
				UserStrength strength = this.userStrengthQuery.getStrength(this.user_id, item.cureNo);
				// Only a saved strength above zero is applied. The program's own strength column
				// stays in strength either way.
				if (null != strength && strength.strength > 0) {
					item.userStrenght = strength.strength;
				}
			}
			return item;
		}
	}

}
