/*
 * Holds one SQLite database of exam items and their conditions, read through the inner ListQuery,
 * whose subclasses turn each cursor row into an object. findAllExams loads every item ordered by
 * letter, loads every condition in a second query, and attaches each condition to the item whose
 * id equals the condition's createTime, which the condition readers fill from exam_item_id. Each
 * query holds one of five permits from a static semaphore for its whole run. encryptExistingItems
 * rewrites nine text columns of each item row through FileCryptor, and BodyExamQuery decrypts them
 * again on read.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.bean.BodyExam;
import com.ralsadex.mhs.phone.hello.FileCryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 只用于存放体检的数据库
 */
public class BodyExamDbHelper extends SQLiteOpenHelper{

    /**
     * Both values go to the SQLiteOpenHelper constructor; with version 1 and an empty onUpgrade,
     * no migration step ever runs.
     */
    static final String DB_NAME = "body_exam.db";
    static final int  DB_VERSION = 1;
    /**
     * Columns of the item table; the _h and _l columns feed the "above" and "below" fields of
     * BodyExam, and the nine key_word, reason and suggest columns are the ones
     * encryptExistingItems encrypts.
     */
    public static class ItemColumns {
        public static final String table = "body_exam_item";
        public static final String id = "_id";
        public static final String nameZh = "name_zh";
        public static final String nameEn = "name_en";
        public static final String unit = "unit";
        public static final String medicalExplanation = "medical_explanation";
        public static final String keyWord = "key_word";
        public static final String keyWordH = "key_word_h";
        public static final String keyWordL = "key_word_l";
        public static final String reason = "reason";
        public static final String reasonH = "reason_h";
        public static final String reasonL = "reason_l";
        public static final String suggest = "suggest";
        public static final String suggestH = "suggest_h";
        public static final String suggestL = "suggest_l";
        public static final String letter = "letter";
    }

    /**
     * Columns of the condition table; exam_item_id holds the _id of the item row that the
     * condition belongs to.
     */
    public static class ConditionColumns {
        public static final String table = "body_exam_condition";
        public static final String id = "_id";
        public static final String examItemId = "exam_item_id";
        public static final String sex = "sex";
        public static final String ageRange = "age_range";
        public static final String valueRange = "value_range";
    }
	
	/**
	 * Shared by every ListQuery of this helper, so at most five queries read at once; a sixth
	 * caller blocks in acquire until one releases, and encryptExistingItems takes no permit.
	 */
	private static int MAX_PERMITS = 5;
	private static Semaphore dbPermits = new Semaphore(MAX_PERMITS);
	
	private static final String TAG = "BodyExamDBHelper";

	private static BodyExamDbHelper instance = null;
	
	final Context context;
	
	private BodyExamDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	
    /**
     * Lazily creates the single helper; the context of the first call is kept and the context
     * passed to any later call is ignored.
     */
    public static synchronized BodyExamDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BodyExamDbHelper(context);
        } 
        return instance;
    }

	/**
	 * Only logs; no table is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.log(TAG, "BodyExamDBHelper body_exam.db onCreate()");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inner class, so each subclass instance is bound to a helper and must be built with
	 * helper.super().
	 */
	public abstract class ListQuery<T> {
		protected abstract T mapRow(Cursor cursor);
		
		/**
		 * sqlFmt goes through String.format, so a literal percent sign must be written as %%. An
		 * empty result gives an empty list, and an exception is printed and the rows mapped before
		 * it are returned. The permit is released after the catch, so it is given back on either
		 * path.
		 */
		public List<T> query(String sqlFmt, Object... args) {
			String sql = String.format(sqlFmt, args);
			List<T> items = new ArrayList<T>();
			SQLiteDatabase db = null;
			Cursor c;
			try {
				dbPermits.acquire(1);
				db = getReadableDatabase();
				// The helper shares this connection, so take a reference for db.close() to release.
				db.acquireReference();
				c = db.rawQuery(sql, null);
				// Skips moveToFirst when there are no rows.
				if(c.getCount() > 0){
					c.moveToFirst();
					while (!c.isAfterLast()) {
						T item = mapRow(c);
						items.add(item);
						c.moveToNext();
					}
				}
				if (!c.isClosed()) {
					c.close();
				}
				if (db.isOpen()){
				    db.close();
				}
			} catch (Exception e) {
			    e.printStackTrace();
			} 
			dbPermits.release(1);
			
			return items;
		}
	}
	
	/**
	 * Example: items with ids 3 and 7 and conditions whose exam_item_id is 7, 7 and 9 give item 7
	 * two conditions and item 3 an empty list, while the condition for 9 is dropped; the matching
	 * loop costs items times conditions comparisons.
	 */
	public List<BodyExam> findAllExams() {
		ListQuery<BodyExam> query = new BodyExamQuery(this);
		List<BodyExam> list = query.query("SELECT * FROM %s ORDER BY %s",
		        ItemColumns.table, ItemColumns.letter);
		
		List<BodyExam.ExamCondition> conditions = findAllConditions();
		
		for(BodyExam exam : list){
			List<BodyExam.ExamCondition> itemConditions = new ArrayList<BodyExam.ExamCondition>();
			for(BodyExam.ExamCondition condition : conditions){
				// createTime carries the condition's exam_item_id, set that way by ConditionQuery.
				if(exam.getId() == condition.getCreateTime()){
					itemConditions.add(condition);
				}
			}
			exam.setConditions(itemConditions);
		}
		
		return list;
	}
	
	public List<BodyExam.ExamCondition> findAllConditions() {
		ListQuery<BodyExam.ExamCondition> query = new ConditionQuery(this);
		return query.query("SELECT * FROM %s",
		        ConditionColumns.table);
	}
	
	/**
	 * The id is concatenated into the SQL while only the table name goes through %s; for 42 this
	 * reads "SELECT * FROM body_exam_condition WHERE exam_item_id=42".
	 */
	public List<BodyExam.ExamCondition> findConditionsByExamItem(long examItemId) {
		ListQuery<BodyExam.ExamCondition> query = new ConditionByExamItemQuery(this);
		return query.query("SELECT * FROM %s WHERE " + ConditionColumns.examItemId + "=" + examItemId,
		        ConditionColumns.table);
	}
	
	/**
	 * 加密现有体检指标的参考异常暗示、异常原因描述和就医建议。
	 */
	public void encryptExistingItems() {
		// Set when the method starts and not cleared anywhere in this class.
		encrypting = true;
	    
	    SQLiteDatabase db = null;
	    try{
    	    db = getReadableDatabase();
    	    
    		Cursor c = db.query(ItemColumns.table, null, null, null, null, null, null);
    		// On an empty table moveToFirst fails and leaves the cursor after the last row, so the
    		// loop body never runs.
    		c.moveToFirst();
    		while (!c.isAfterLast()) {
    		    // The loop stops at the first row whose second column is null, and every row after
    		    // it is left as it was; index 1 depends on the table's column order.
    		    if (c.getString(1) == null) {
    		        break;
    		    }
    
                BodyExam exam = new BodyExam();
                exam.setId(c.getLong(c.getColumnIndexOrThrow(ItemColumns.id)));
                exam.setKeyWordAbove(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.keyWordH))));
                exam.setKeyWordBelow(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.keyWordL))));
                exam.setReason(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.reason))));
                exam.setReasonExtra(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.reasonH))));
                exam.setReasonBelow(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.reasonL))));
                exam.setSuggest(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.suggest))));
                exam.setSuggestAbove(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.suggestH))));
                exam.setSuggestBelow(AccountValidator.normalize(c.getString(c.getColumnIndexOrThrow(ItemColumns.suggestL))));
    
                // Each of the nine columns gets the encryptString result of its current value,
                // while the name, unit and explanation columns are untouched; BodyExamQuery
                // decrypts each value once, so each row should pass through here only once.
                ContentValues cv = new ContentValues();
    
                cv.put(ItemColumns.keyWord, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.keyWord))));
                cv.put(ItemColumns.keyWordH, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.keyWordH))));
                cv.put(ItemColumns.keyWordL, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.keyWordL))));
                cv.put(ItemColumns.reason, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.reason))));
                cv.put(ItemColumns.reasonL, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.reasonL))));
                cv.put(ItemColumns.reasonH, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.reasonH))));
                cv.put(ItemColumns.suggest, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.suggest))));
                cv.put(ItemColumns.suggestH, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.suggestH))));
                cv.put(ItemColumns.suggestL, FileCryptor.getInstance().encryptString(context, c.getString(c.getColumnIndexOrThrow(ItemColumns.suggestL))));
    
                // The row is found by its _id; the updates run one by one without a transaction,
                // so an exception part way keeps the rows already written.
                db.update(ItemColumns.table,
                        cv,
                        ItemColumns.id + "=" + c.getLong(c.getColumnIndexOrThrow(ItemColumns.id)), null);
    
    			c.moveToNext();
    		}
    		c.close();

    		if (db.isOpen()) {
    		    db.close();
            }
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
	}
	
	/**
	 * Public and static, so every caller in the process sees the same value.
	 */
	public static boolean encrypting = false;

}
