/*
 * Opens and creates the app's SQLite database and serves all of its reads and writes. Read methods
 * build SQL text with String.format, passing text values through escapeSql, and run it through
 * subclasses of the inner ListQuery or SingleQuery classes, whose mapRow turns each cursor row
 * into an object. Writes go through transactionDatabase, so they must sit between beginTransaction
 * and endTransaction. A static semaphore shared by every helper lets up to five reads run at once,
 * while a transaction takes all five permits and so runs alone.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.adapter.DatabaseSchema.SqlStatements;
import com.ralsadex.mhs.phone.db.adapter.DatabaseSchema.TableNames;
import com.ralsadex.mhs.phone.db.bean.Disease;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.db.bean.DrugClassify;
import com.ralsadex.mhs.phone.db.bean.DrugGenic;
import com.ralsadex.mhs.phone.db.bean.KeyValue;
import com.ralsadex.mhs.phone.db.bean.Symptom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "db.sqlite";
	private final static int MAX_PERMITS = 5;
	/**
	 * Static, so the permits are shared by every DatabaseHelper in the process. Reads take 1 and
	 * transactions take MAX_PERMITS. A transaction therefore waits until each running read has
	 * released its permit, and no new read can start until endTransaction gives all five back.
	 */
	private final static Semaphore dbPermits = new Semaphore(MAX_PERMITS);

	private Context context;

	public DatabaseHelper(Context context) {
		// 2 is the schema version that SQLiteOpenHelper compares with the one stored in the file;
		// raising it makes the framework call onUpgrade on existing installs.
		super(context, DB_NAME, null, 2);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables are created before the indexes because each CREATE INDEX names a table that
		// must already exist.
		db.execSQL(SqlStatements.createPartSymptomTable);
		db.execSQL(SqlStatements.createDiseaseTable);
		db.execSQL(SqlStatements.createDrugTable);
		db.execSQL(SqlStatements.createDrugGenicTable);
		db.execSQL(SqlStatements.createSearchHistoryTable);
		
		db.execSQL(SqlStatements.createPartSymptomIndex);
		db.execSQL(SqlStatements.createDiseaseNameIndex);
		db.execSQL(SqlStatements.createDrugNameIndex);
		db.execSQL(SqlStatements.createDrugDidIndex);

		// These three tables use inline DDL instead of DatabaseSchema; the last column,
		// drug_bitmap_path, has no declared type, which SQLite accepts.
		db.execSQL("CREATE TABLE recommend_medicine (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , did INTEGER, name TEXT, approval_code TEXT, company TEXT, illness_type INTEGER DEFAULT 0, drug_bitmap_path)");
		db.execSQL("CREATE TABLE standard_department (_id "
				+ "INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , did INTEGER, name TEXT, parent_id INTEGER, level INTEGER, letter CHAR)");
		db.execSQL("CREATE TABLE standard_disease (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, name TEXT, parent_id INTEGER, level INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private Date parseDate(String dateString) {
		Date result;
		// A new formatter is built on each call because SimpleDateFormat keeps mutable parse state
		// and cannot be shared between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			result = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable text falls back to the current time, so callers never get null from bad
			// input.
			result = new Date();
		}

		return result;
	}

	private String formatDate(Date date) {
		// Uses the same pattern as parseDate, so the text produced here can be parsed back by it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, which stays one literal inside '%s'. A null stays null,
		// and String.format then writes the four letters null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Set by beginTransaction and then used by insertRow, updateRows, setTransactionSuccessful and
	 * endTransaction. There is one field per helper, so a helper runs one transaction at a time.
	 */
	private SQLiteDatabase transactionDatabase;

	/**
	 * 开始事务处理
	 * 
	 */
	public void beginTransaction() {
		try {
			// Takes every permit, so this call blocks until no read holds one.
			dbPermits.acquire(MAX_PERMITS);
			this.transactionDatabase = this.getWritableDatabase();
			this.transactionDatabase.beginTransaction();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置事务成功
	 * 
	 */
	public void setTransactionSuccessful() {
		// Without this call, endTransaction rolls back everything done since beginTransaction.
		this.transactionDatabase.setTransactionSuccessful();
	}

	/**
	 * 结束事务处理
	 * 
	 */
	public void endTransaction() {
		// Commits only if the transaction was marked successful. It then closes the writable
		// database and returns all five permits, which lets reads resume.
		this.transactionDatabase.endTransaction();

		if (this.transactionDatabase.isOpen()) {
			this.transactionDatabase.close();
		}

		dbPermits.release(MAX_PERMITS);
	}

	/**
	 * 插入行
	 * 
	 * @param table
	 *            表名
	 * @param columnValues
	 *            列值
	 */
	private void insertRow(String table, ContentValues columnValues) {
		// Runs on transactionDatabase, so it only works between beginTransaction and
		// endTransaction.
		this.transactionDatabase.insert(table, null, columnValues);
	}

	/**
	 * 更新多行
	 * 
	 * @param table
	 *            表名
	 * @param cv
	 *            列值
	 * @param whereClause
	 *            查询条件
	 * @param whereArgs
	 *            查询条件参数
	 */
	private void updateRows(String table, ContentValues cv, String whereClause, String... whereArgs) {
		// Each ? in whereClause is replaced by the next whereArgs entry in order; like insertRow,
		// it needs an open transaction.
		this.transactionDatabase.update(table, cv, whereClause, whereArgs);
	}

	/**
	 * Subclasses supply mapRow. querySingle maps only the first row and returns null when there
	 * are no rows or when anything throws.
	 */
	abstract class SingleQuery<T> {
		protected abstract T mapRow(Cursor cursor);

		/**
		 * 查询单个对象
		 */
		public T querySingle(String statementTemplate, Object... args) {
			// The args are spliced into the SQL text rather than bound, so text values must go
			// through escapeSql before they reach here.
			String sql = String.format(statementTemplate, args);

			T result = null;

			try {
				// One permit per read; this blocks while a transaction holds all five.
				dbPermits.acquire(1);
				SQLiteDatabase db = getReadableDatabase();
				db.acquireReference();

				Cursor cursor = db.rawQuery(sql, null);

				// With zero rows, mapRow is never called and result stays null.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						result = mapRow(cursor);
					}
				}

				if (!cursor.isClosed()) {
					cursor.close();
				}

				// close only drops the reference taken above, so other running reads keep the
				// database open.
				if (db.isOpen()) {
					db.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Released after the try, so the permit comes back whether the query succeeded or
			// threw.
			dbPermits.release(1);

			return result;
		}
	}

	/**
	 * Follows the same flow as SingleQuery but maps every row, in cursor order, into an ArrayList.
	 * It never returns null, only an empty or partial list.
	 */
	abstract class ListQuery<T> {
		protected abstract T mapRow(Cursor cursor);

		/**
		 * 执行SQL查询，返回数据列表。
		 * 
		 * 如果查询出现异常，返回已读取到的列表，且不会抛出异常。
		 * 
		 * @param statementTemplate
		 *            带参数的SQL语句模板
		 * @param args
		 *            SQL语句参数列表
		 */
		public ArrayList<T> query(String statementTemplate, Object... args) {
			String sql = String.format(statementTemplate, args);

			ArrayList<T> result = new ArrayList<T>();

			try {
				dbPermits.acquire(1);
				SQLiteDatabase db = getReadableDatabase();
				db.acquireReference();

				Cursor cursor = db.rawQuery(sql, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// The loop runs from the first row until it is past the last and calls mapRow
					// once per row. mapRow must read only the current row and must not move the
					// cursor, or rows are skipped.
					while (!cursor.isAfterLast()) {
						T item = mapRow(cursor);
						result.add(item);
						cursor.moveToNext();
					}
				}

				if (!cursor.isClosed()) {
					cursor.close();
				}

				// Uses the same reference-counted close as SingleQuery, so other reads keep the
				// database open.
				if (db.isOpen()) {
					db.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			dbPermits.release(1);

			return result;
		}
	}

	/**
	 * 根据部位查询部位id
	 * 
	 * @param part
	 */
	public Long findPartId(String part) {
		PartIdQuery query = new PartIdQuery(this);
		// Returns the first row's pid, or null when no row has this part.
		return query.querySingle("SELECT pid FROM %s where part='%s'", TableNames.partSymptomTable, escapeSql(part));
	}

	/**
	 * 查询症状
	 * 
	 * @param sex
	 * @param part
	 * @param age
	 * @return
	 */
	public List<Symptom> findSymptomsByPart(Boolean sex, String part, Integer age) {
		SymptomMapper mapper = new SymptomMapper(this);

		// A null sex means no sex filter; true drops rows with sex 1 and false drops rows with sex
		// 0. A null or -1 age means no age filter; otherwise a row matches when min_age <= age <=
		// max_age, so age 30 keeps a row ranged 18 to 60.
		if (sex == null) {
			if (age == null || age == -1) {
				return mapper.query("SELECT * FROM %s where part='%s'", TableNames.partSymptomTable, escapeSql(part));
			} else {
				return mapper.query("SELECT * FROM %s where part='%s' and min_age<=%d and max_age>=%d", TableNames.partSymptomTable, escapeSql(part), age, age);
			}
		}

		if (sex) {
			if (age == null || age == -1) {
				return mapper.query("SELECT * FROM %s where part='%s' and sex!=1", TableNames.partSymptomTable, escapeSql(part));
			} else {
				return mapper.query("SELECT * FROM %s where part='%s' and sex!=1 and min_age<=%d and max_age>=%d", TableNames.partSymptomTable, escapeSql(part), age, age);
			}
		} else {
			if (age == null || age == -1) {
				return mapper.query("SELECT * FROM %s where part='%s' and sex!=0", TableNames.partSymptomTable, escapeSql(part));
			} else {
				return mapper.query("SELECT * FROM %s where part='%s' and sex!=0 and min_age<=%d and max_age>=%d", TableNames.partSymptomTable, escapeSql(part), age, age);
			}
		}
	}

	/**
	 * 批量查询症状
	 * 
	 * @param sex
	 * @param parts
	 * @return
	 */
	public Map<String, List<Symptom>> findSymptomsByParts(Boolean sex, String... parts) {
		Map<String, List<Symptom>> result = new HashMap<String, List<Symptom>>();

		SymptomListMapper mapper = new SymptomListMapper(this);

		// One query runs per part. A part with no rows is left out of the map, and a repeated part
		// overwrites its earlier entry with the same list.
		for (String part : parts) {
			List<Symptom> symptomList = null;
			if (sex == null) {
				symptomList = mapper.query("SELECT * FROM %s where part='%s'", TableNames.partSymptomTable, escapeSql(part));
			} else if (sex) {
				symptomList = mapper.query("SELECT * FROM %s where part='%s' and sex!=1", TableNames.partSymptomTable, escapeSql(part));
			} else {
				symptomList = mapper.query("SELECT * FROM %s where part='%s' and sex!=0", TableNames.partSymptomTable, escapeSql(part));
			}

			if (symptomList.size() > 0) {
				result.put(part, symptomList);
			}
		}

		return result;
	}

	/**
	 * 按部位组合症状
	 */
	public Map<String, List<Symptom>> groupSymptomsByPart(Boolean sex) {
		Map<String, List<Symptom>> result = new HashMap<String, List<Symptom>>();

		SymptomDetailMapper mapper = new SymptomDetailMapper(this);

		List<Symptom> all = null;

		if (sex == null) {
			all = mapper.query("SELECT * FROM %s", TableNames.partSymptomTable);
		} else if (sex) {
			all = mapper.query("SELECT * FROM %s where sex!=1", TableNames.partSymptomTable);
		} else {
			all = mapper.query("SELECT * FROM %s where sex!=0", TableNames.partSymptomTable);
		}

		// Rows are grouped by their part value. Each list keeps the query's row order, but HashMap
		// key order is not defined.
		for (Symptom symptom : all) {
			List<Symptom> symptoms = null;
			if (result.containsKey(symptom.part)) {
				symptoms = result.get(symptom.part);
			}

			if (symptoms == null) {
				symptoms = new ArrayList<Symptom>();
				result.put(symptom.part, symptoms);
			}

			symptoms.add(symptom);
		}

		return result;
	}

	/**
	 * 始终返回 null
	 */
	public Map<String, String> findNameMapById(Long id) {
		return null;
	}

	/**
	 * 查询所有疾病
	 */
	public List<Disease> getAllDiseases() {
		DiseaseMapper query = new DiseaseMapper(this);
		return query.query("SELECT * FROM %s", TableNames.diseaseTable);
	}

	/**
	 * 始终返回 null
	 */
	public Map<String, String> findAliasMapById(Long id) {
		return null;
	}

	/**
	 * 根据Did获取通用名
	 * 
	 * @param did
	 * @return 键和值
	 */
	public String[] findGenicKeyValueByDid(Long did) {
		KeyValueMapper mapper = new KeyValueMapper(this);
		// Slot 0 holds the key and slot 1 the value of the first matching row; both stay null when
		// no drug has this did.
		String[] keyValues = new String[2];
		List<KeyValue> list = mapper.query("SELECT * FROM %1$s LEFT JOIN %2$s ON %1$s.genicid = %2$s.genicid where %1$s.did=%3$d", TableNames.drugTable,
				TableNames.drugGenicTable, did);
		if (list.size() > 0) {
			KeyValue keyValue = list.get(0);
			keyValues[0] = keyValue.key;
			keyValues[1] = keyValue.value;
		}

		return keyValues;
	}

	public Drug findDrugById(long id) {
		DrugMapper mapper = new DrugMapper(this);
		List<Drug> drugs = mapper.query("SELECT * FROM %1$s LEFT JOIN %2$s ON %1$s.genicid = %2$s.genicid where %1$s.did=%3$d", TableNames.drugTable,
				TableNames.drugGenicTable, id);
		// Returns null when nothing matches; with several rows, only the first is used.
		if (drugs.size() < 1) {
			return null;
		}
		return drugs.get(0);
	}

	public Cursor queryDrugJoinGenic(long did) {
		// Unlike the ListQuery path, this takes no permit and closes nothing, so the caller owns
		// the returned cursor and must close it. The parameter is compared with drug.genicid.
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("SELECT * FROM " + TableNames.drugTable + " LEFT JOIN " + TableNames.drugGenicTable + " ON " + TableNames.drugTable + ".genicid = "
				+ TableNames.drugGenicTable + ".genicid where " + TableNames.drugTable + ".genicid=" + did, null);
	}

	public String findGenicKeyById(Long genicid) {
		KeyValueQuery query = new KeyValueQuery(this);
		List<KeyValue> list = query.query("SELECT * FROM %s where genicid=%d", TableNames.drugGenicTable, genicid);

		// Returns an empty string, not null, when no row has this genicid.
		String result = "";
		if (list.size() > 0) {
			result = list.get(0).key;
		}

		return result;
	}

	/**
	 * 获取所有药品类型
	 * 
	 */
	public List<DrugGenic> getAllDrugGenics() {
		DrugGenicQuery query = new DrugGenicQuery(this);
		return query.query("SELECT * FROM %s", TableNames.drugGenicTable);
	}

	/**
	 * 获取所有药品字典游标
	 * 
	 */
	public Cursor getAllDrugGenicCursor() {
		// Takes no permit; the caller must close the returned cursor.
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("SELECT * FROM " + TableNames.drugGenicTable, null);
	}

	/**
	 * 获得索引Map
	 * 
	 * @return
	 */
	public HashMap<Integer, Integer> getLetterIndexMap() {
		Cursor cursor = null;
		// If the query throws, cursor stays null, the loop below is skipped and an empty map is
		// returned.
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + TableNames.drugGenicTable + " GROUP BY letter", null);
		} catch (Exception e) {
		}

		List<Integer> lstInt = new ArrayList<Integer>();
		List<Integer> lstID = new ArrayList<Integer>();
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		// lstID is seeded with 0, so each letter is paired with the _id of the row before it. For
		// example, rows (A, _id 5) and (B, _id 9) give {65→0, 66→5}. Each key is the char code of
		// the letter's first character.
		lstID.add(0);
		while (cursor != null && cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			String letter = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
			lstID.add((int) id);
			lstInt.add(Integer.valueOf(letter.charAt(0)));
		}
		for (int i = 0; i < lstInt.size(); i++) {
			map.put(lstInt.get(i), lstID.get(i));
		}

		return map;
	}

	/**
	 * 根据通用名获得药品分组对象
	 * 
	 * @param name
	 * @return
	 */
	public List<DrugClassify> searchDrugClassifies(String name, long page, long counts) {
		List<DrugClassify> result = new ArrayList<DrugClassify>();
		DrugGenicListQuery dgListQuery = new DrugGenicListQuery(this);
		// page is zero-based: page 2 with counts 20 gives limit 40,20, which skips 40 rows and
		// returns the next 20. The pattern '%%%s%%' becomes '%flu%' for the name flu, a substring
		// match.
		List<DrugGenic> drugGenics = dgListQuery.query("SELECT * FROM %s WHERE name Like '%%%s%%' limit %d,%d", TableNames.drugGenicTable, escapeSql(name), page * counts, counts);
		for (DrugGenic drugGenic : drugGenics) {
			// One drug query runs per genic row, so a page of 20 names costs 21 queries.
			DrugListQuery query = new DrugListQuery(this);
			List<Drug> drugs = query.query("SELECT * FROM %1$s LEFT JOIN %2$s ON %1$s.genicid = %2$s.genicid where %1$s.genicid=%3$d", TableNames.drugTable,
					TableNames.drugGenicTable, drugGenic.genicid);
			DrugClassify drugClassify = new DrugClassify();
			drugClassify.id = drugGenic.genicid;
			drugClassify.name = drugGenic.name;
			// drugSimpleList is not assigned when the genic has no drugs.
			if (drugs != null && drugs.size() > 0) {
				drugClassify.drugSimpleList = new DrugClassify.DrugSimpleInfo[drugs.size()];
				for (int i = 0; i < drugs.size(); i++) {
					drugClassify.drugSimpleList[i] = new DrugClassify.DrugSimpleInfo();
					drugClassify.drugSimpleList[i].id = drugs.get(i).id;
					drugClassify.drugSimpleList[i].name = drugs.get(i).name;
					drugClassify.drugSimpleList[i].aliasName = drugs.get(i).aliasName;
					drugClassify.drugSimpleList[i].companyId = drugs.get(i).companyId;
					drugClassify.drugSimpleList[i].companyName = drugs.get(i).companyName;
				}
			}

			result.add(drugClassify);
		}

		return result;
	}

	/**
	 * 搜索药品
	 * 
	 * @param name
	 *            名称关键字
	 * @return
	 */
	public List<DrugGenic> searchDrugGenics(String name) {
		DrugGenicNameQuery query = new DrugGenicNameQuery(this);
		return query.query("SELECT * FROM %s WHERE name Like '%%%s%%'", TableNames.drugGenicTable, escapeSql(name));
	}

	public List<Disease> findDiseasesByName(String name) {
		DiseaseExactQuery query = new DiseaseExactQuery(this);
		return query.query("SELECT * FROM %s WHERE name = '%s'", TableNames.diseaseTable, escapeSql(name));
	}

	public List<Disease> searchDiseasesByName(String name) {
		DiseaseLikeQuery query = new DiseaseLikeQuery(this);
		return query.query("SELECT * FROM %s WHERE name Like '%%%s%%'", TableNames.diseaseTable, escapeSql(name));
	}

	public List<Disease> searchDiseasesPage(String name, long page, long counts) {
		DiseasePageQuery query = new DiseasePageQuery(this);
		// Uses the same zero-based paging as searchDrugClassifies: offset page*counts, then counts
		// rows.
		return query.query("SELECT * FROM %s WHERE name Like '%%%s%%' limit %d,%d", TableNames.diseaseTable, escapeSql(name), page * counts, counts);

	}

	public void addSymptom(Long sid, String symptom, String part) {
		ContentValues values = new ContentValues();
		values.put("sid", sid);
		values.put("symptom", symptom);
		values.put("part", part);
		// Goes through insertRow, so the caller must call beginTransaction before this and
		// endTransaction after it.
		this.insertRow(TableNames.partSymptomTable, values);
	}

	public void addDisease(Long did, String name, String part) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("name", name);
		// Stores did and name; like addSymptom, it needs a transaction opened by the caller.
		this.insertRow(TableNames.diseaseTable, values);
	}

	public void addDrug(Long did, String name, String company) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("name", name);
		// Stores did and name through insertRow, so it also needs an open transaction.
		this.insertRow(TableNames.drugTable, values);
	}

	public static class Region {
		public Long id;
		public String name;
		public Long parentId;
	}

	public static class RegionGroup {
		public Long id;
		public String name;
	}

	/**
	 * 查出所有顶级地区
	 */
	public List<RegionGroup> getRootRegions() {
		RegionGroupQuery query = new RegionGroupQuery(this);
		// parent_id=0 selects the top-level rows, sorted by name_first_letter.
		return query.query("SELECT * FROM %s where parent_id=0 ORDER BY name_first_letter ASC", TableNames.regionTable);
	}

	/**
	 * 查出所有下级地区，按上级id分组
	 */
	public Map<Long, List<Region>> getChildRegionsByParent() {
		// select table
		RegionQuery query = new RegionQuery(this);
		List<Region> allChildRegions = query.query("SELECT * FROM %s where parent_id<>0 order by name_first_letter asc", TableNames.regionTable);

		// map
		Map<Long, List<Region>> result = new HashMap<Long, List<Region>>();

		// Each parent's list keeps the name_first_letter order from the query, because rows are
		// appended as they arrive.
		for (int i = 0; i < allChildRegions.size(); i++) {
			Region region = allChildRegions.get(i);

			List<Region> regionChildren = null;
			if (result.containsKey(region.parentId)) {
				regionChildren = result.get(region.parentId);
			}

			if (regionChildren == null) {
				regionChildren = new ArrayList<Region>();
				result.put(region.parentId, regionChildren);
			}

			regionChildren.add(region);
		}

		return result;
	}

	/**
	 * 按关键字查询下级地区
	 * 
	 * @param name
	 *            关键字
	 * @return 列表
	 */
	public List<Region> searchRegions(String name) {
		List<Region> result = new ArrayList<DatabaseHelper.Region>();

		// A null or empty keyword returns an empty list without a query; otherwise the pattern
		// would be '%%', which matches every child region.
		if (name == null || "".equals(name)) {
			return result;
		}

		CategoryRowMapper mapper = new CategoryRowMapper(this);
		result = mapper.query("SELECT * FROM %s where parent_id<>0 and name like '%%%s%%' order by name_first_letter asc", TableNames.regionTable, escapeSql(name));

		return result;
	}

	public List<Region> searchRegionsLike(String name) {
		List<Region> result = new ArrayList<DatabaseHelper.Region>();

		if (name == null || "".equals(name)) {
			return result;
		}

		CategoryNodeMapper mapper = new CategoryNodeMapper(this);
		result = mapper.query("SELECT * FROM %s where parent_id<>0 and name like '%%%s%%' order by name_first_letter asc", TableNames.regionTable, escapeSql(name));

		return result;
	}

	/**
	 * 保存搜索历史关键字
	 */
	public void saveSearchHistory(String keywords) {
		ContentValues values = new ContentValues();
		values.put("text", keywords);

		// The single insert gets its own transaction, which holds all five permits while it runs.
		this.beginTransaction();
		this.insertRow(TableNames.searchHistoryTable, values);
		this.setTransactionSuccessful();
		this.endTransaction();
	}

	/**
	 * 清除搜索历史关键字
	 */
	public void clearSearchHistory() {
		this.beginTransaction();
		// Deletes every row of the table. It runs on transactionDatabase, which exists only
		// because beginTransaction was called just before.
		this.transactionDatabase.execSQL("delete from " + TableNames.searchHistoryTable);
		this.setTransactionSuccessful();
		this.endTransaction();
	}

	/**
	 * 查询指定数量的搜索历史关键字
	 */
	public List<String> getRecentSearches(int max) {
		TextMapper mapper = new TextMapper(this);
		// Rows come newest first by _id, with at most max of them returned.
		return mapper.query("SELECT distinct text FROM %s order by _id desc limit %d", TableNames.searchHistoryTable, max);
	}

	/**
	 * 查询指定数量的已保存的历史关键词
	 * 
	 * @param text
	 * @return 历史关键字列表
	 */
	public List<String> searchHistoryByText(String text, int max) {
		TextContentMapper mapper = new TextContentMapper(this);
		// Matches stored text containing the escaped keyword anywhere and caps the result at max
		// rows.
		return mapper.query("SELECT distinct text FROM %s where text like '%%%s%%' limit %d", TableNames.searchHistoryTable, escapeSql(text), max);
	}
}
