/*
 * Reads and writes per-user strength settings in the separate strength database opened through
 * StrengthOpenHelper. The save methods look up a row by user, cure number and model, then update
 * it or insert a new one. Reads go through the inner UserStrengthQuery, which maps each cursor row
 * to a UserStrength. The sync column marks rows as synced: saveStrengths uses it to decide whether
 * incoming data may replace a stored row, updateSyncFlag sets it for all of a user's rows, and
 * getLastUpdateTime reads the newest update_time among rows with sync set.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.db.adapter.BaseDao;
import com.ralsadex.mhs.umeheal.db.StrengthSchema.StrengthColumns.UserStrengthColumn;
import com.ralsadex.mhs.umeheal.db.bean.UserStrength;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *
 * 用户对按摩的偏好设置
 * 
 */
public class UserStrengthDao extends BaseDao
{
	public UserStrengthDao(Context context)
    {
	    super(context);
    }

	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		// Returns the helper for strength.sqlite, so this DAO's connections open that file rather
		// than esdb.sqlite.
		return new StrengthOpenHelper(context);
	}
	
	/** 根据用户及按摩ID获取按摩栏对象 */
	public UserStrength getStrength(long userId,long cureNo) {
		UserStrengthQuery query = new UserStrengthQuery();
		// The query filters only on cure and user, not on model, so when a user has rows for
		// several models the first row returned is used; a null or empty list gives null.
		List<UserStrength> result = query.queryByCureAndUser(cureNo, userId);
		return (result != null && result.size() > 0) ? result.get(0) : null;
	}
	
	/** 同步状态过滤获取按摩栏对象 */
	public List<UserStrength> getStrengthsBySync(long userId,boolean sync) {
		UserStrengthQuery query = new UserStrengthQuery();
		return query.queryBySync(userId, sync);
	}
	
	/** 清除用户按摩强度设置 */
	public void deleteStrengths(long userId) {
		// Each call opens its own connection and closes it below, and any exception from the
		// delete is caught without being reported to the caller.
		SQLiteDatabase strengthDB = null;
		try {
			strengthDB = openDatabase();
			deleteUserStrengths(strengthDB, userId);
		} catch (Exception e) {
        }
        
        if(strengthDB != null && strengthDB.isOpen()) strengthDB.close();
	}
	
	/** 更新同步状态 */
	public void updateSyncFlag(long userId,boolean sync) {
		SQLiteDatabase strengthDB = null;
		try {
			strengthDB = openDatabase();
			ContentValues values = new ContentValues();
        	// true is stored as 1 and false as 0, the same values that queryBySync and
        	// getLastUpdateTime compare against.
        	values.put(UserStrengthColumn.SYNC, sync ? 1 : 0);//同步
        	// The filter has no cure or model condition, so every row of this user gets the flag.
        	strengthDB.update(UserStrengthColumn.TABLE_NAME, values,  String.format("%s = %d", UserStrengthColumn.USER_ID, userId), null);
		} catch (Exception e) {
        }
        
        if(strengthDB != null && strengthDB.isOpen()) strengthDB.close();
	}
	
	private void deleteUserStrengths(SQLiteDatabase db,long userId) {
		db.delete(UserStrengthColumn.TABLE_NAME, 
				String.format("%s = %d", 
						UserStrengthColumn.USER_ID,
						userId), null);
	}
	
	/**
     * 保存用户的按摩设置
     */
    public void saveStrengths(long userId,List<UserStrength> strengths,boolean overdue) {
    	// Each item is looked up by user, cure and model. A found row is updated by its _id only
    	// when overdue is true or the stored sync is nonzero, and a missing row is inserted. For
    	// example, with overdue false and a stored sync of 0, the stored row is left untouched;
    	// with overdue true, it is overwritten either way.
    	try {
        	batchBegin();
			for(UserStrength strength : strengths) {
				//查询是否已经存在
				String query = String.format("SELECT * FROM %s WHERE %s = %d AND %s = %d AND %s = ? ",
	        			UserStrengthColumn.TABLE_NAME,
	        			UserStrengthColumn.USER_ID,userId,
	        			UserStrengthColumn.CURE_NO,strength.cureNo,
	        			UserStrengthColumn.MODEL);
				// The user and cure numbers go into the SQL through %d, while model is bound as a
				// parameter and needs no escaping; a null model is bound as the text "null".
				Cursor cursor = batchDatabase.rawQuery(query, new String[] { String.valueOf(strength.model) });
				if(cursor.getCount()>0) {
					cursor.moveToFirst();
					int status = cursor.getInt(cursor.getColumnIndex(UserStrengthColumn.SYNC));
					boolean psync = (status == 0 ? false : true);
					long primaryKey = cursor.getLong(cursor.getColumnIndex(UserStrengthColumn.ID));
					//更新
					if(overdue|| (!overdue && psync))
						updateStrengthById(userId,batchDatabase, primaryKey,strength);
				}
				else {
					insertStrength(userId,batchDatabase,strength);
				}
				
				cursor.close();
			}
        } catch (Exception e) {
        	// An exception ends the loop early, but batchCommit and batchEnd below are still
        	// called.
        	e.printStackTrace();
    	}
    	batchCommit();
    	batchEnd();
    }
    
    /** 保存单个对象 */
    public void saveStrength(long userId,UserStrength strength) {
    	SQLiteDatabase strengthDB = null;
		try {
			// Unlike saveStrengths, this path ignores the stored sync state and always overwrites
			// a matching row.
			strengthDB = openDatabase();
			
			//查询是否已经存在
			String query = String.format("SELECT %s FROM %s WHERE %s = %d AND %s = %d AND %s = ? ",
        			UserStrengthColumn.ID,
        			UserStrengthColumn.TABLE_NAME,
        			UserStrengthColumn.USER_ID,userId,
        			UserStrengthColumn.CURE_NO,strength.cureNo,
        			UserStrengthColumn.MODEL);
    		Cursor cursor = strengthDB.rawQuery(query, new String[] { String.valueOf(strength.model) });
    		if(cursor.getCount()>0) {
    			// updateStrength matches rows by user, model and cure rather than by _id, so every
    			// row with that combination is changed.
    			updateStrength(userId, strengthDB, strength);//更新
    		}
    		else {
    			insertStrength(userId, strengthDB, strength);//新增
    		}
    		cursor.close();
			
		} catch (Exception e) {
        }
        
        if(strengthDB != null && strengthDB.isOpen()) strengthDB.close();
    }
    
    
	//新增
    private void insertStrength(long userId,SQLiteDatabase db, UserStrength strength) {
    	ContentValues values = new ContentValues();
    	values.put(UserStrengthColumn.CURE_NO, strength.cureNo);
    	values.put(UserStrengthColumn.MODEL, strength.model);
    	values.put(UserStrengthColumn.SYNC, strength.sync);
    	values.put(UserStrengthColumn.USER_ID, userId);
    	values.put(UserStrengthColumn.USER_STRENGTH, strength.strength);
    	// When updateTime is null or empty, the column is left out of the insert and stays null,
    	// since it has no default.
    	if(!TextUtils.isEmpty(strength.updateTime))
    		values.put(UserStrengthColumn.UPDATE_TIME, strength.updateTime);
        db.insert(UserStrengthColumn.TABLE_NAME, null, values);
    }
    
   
    //更新
    private void updateStrength(long userId,SQLiteDatabase db, UserStrength strength) {
    	ContentValues values = new ContentValues();
    	values.put(UserStrengthColumn.CURE_NO, strength.cureNo);
    	values.put(UserStrengthColumn.MODEL, strength.model);
    	values.put(UserStrengthColumn.SYNC, strength.sync);
    	values.put(UserStrengthColumn.USER_ID, userId);
    	// An empty updateTime keeps the stored update_time instead of clearing it.
    	if( !TextUtils.isEmpty(strength.updateTime))
    		values.put(UserStrengthColumn.UPDATE_TIME, strength.updateTime);
    	values.put(UserStrengthColumn.USER_STRENGTH, strength.strength);
    	db.update(UserStrengthColumn.TABLE_NAME, values,
	    		String.format("%s = %d AND %s = ? AND %s = %d", 
					UserStrengthColumn.USER_ID,userId,
					UserStrengthColumn.MODEL,
					UserStrengthColumn.CURE_NO,strength.cureNo), new String[] { String.valueOf(strength.model) });
    	
    }
    
    private void updateStrengthById(long userId, SQLiteDatabase db,long primaryKey,UserStrength strength) {
    	ContentValues values = new ContentValues();
    	values.put(UserStrengthColumn.CURE_NO, strength.cureNo);
    	values.put(UserStrengthColumn.MODEL, strength.model);
    	values.put(UserStrengthColumn.SYNC, strength.sync);
    	values.put(UserStrengthColumn.USER_ID, userId);
    	if( !TextUtils.isEmpty(strength.updateTime))
    		values.put(UserStrengthColumn.UPDATE_TIME, strength.updateTime);
    	values.put(UserStrengthColumn.USER_STRENGTH, strength.strength);
    	// Matches on the primary key found in saveStrengths, so at most the one looked-up row
    	// changes.
    	db.update(UserStrengthColumn.TABLE_NAME, values,
	    		String.format("%s = %d", 
					UserStrengthColumn.ID,primaryKey), null);
    }
    
    /**
     * 获取最近一次更新的按摩强度时间
     */
    public String getLastUpdateTime() 
    {
    	String lastTime = null;
    	//同步的最近更新时间
    	String query = String.format("SELECT %s FROM %s WHERE %s=1 ORDER BY %s DESC LIMIT 1", 
    			UserStrengthColumn.UPDATE_TIME, UserStrengthColumn.TABLE_NAME,UserStrengthColumn.SYNC,
    			UserStrengthColumn.UPDATE_TIME);
    	SQLiteDatabase db = null;
    	try {
        	// One permit of the inherited semaphore is held from before the open until after the
        	// connection is closed below.
        	semaphore.acquire(1);
        	db = openDatabase();

        	Cursor cursor = db.rawQuery(query, null);
    		if(cursor.getCount() > 0)
            {
    			cursor.moveToFirst();
            	lastTime = cursor.getString(cursor.getColumnIndex(UserStrengthColumn.UPDATE_TIME));
            }
        	cursor.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if(db != null && db.isOpen())
        	db.close();
        semaphore.release(1);
        return lastTime;
    }
    
    // ------------------------------------- inner class
	//查询操作
	private class UserStrengthQuery extends ListQuery {

		@Override
		protected Object mapRow(Cursor cur) {
			// Lets the inherited list query turn each cursor row into a UserStrength through
			// readStrength.
			return readStrength(cur);
		}	
		
		/** 根据课程获取按摩强度栏目对象 */
		public ArrayList<UserStrength> queryByCureAndUser(long cureId, long userId) {
			return query("SELECT * FROM %s WHERE %s = %d AND %s = %d ", 
					UserStrengthColumn.TABLE_NAME,
					UserStrengthColumn.CURE_NO,cureId,
					UserStrengthColumn.USER_ID,userId);
		}
		
		/** 根据用户及同步状态获取按摩强度栏目对象 */
		public ArrayList<UserStrength> queryBySync(long userId,boolean sync) {
			// The boolean becomes 1 or 0 to match how sync is stored.
			return query("SELECT * FROM %s WHERE %s = %d AND %s = %d ", 
					UserStrengthColumn.TABLE_NAME,
					UserStrengthColumn.USER_ID,userId,
					UserStrengthColumn.SYNC,sync ? 1 : 0);
		}
		
		//读数据库流
		protected UserStrength readStrength(Cursor cursor) {
			UserStrength item = new UserStrength();
			item.userId = cursor.getLong(cursor.getColumnIndex(UserStrengthColumn.USER_ID));
			item.cureNo = cursor.getLong(cursor.getColumnIndex(UserStrengthColumn.CURE_NO));
    		item.strength = cursor.getInt(cursor.getColumnIndex(UserStrengthColumn.USER_STRENGTH));
    		item.model = cursor.getString(cursor.getColumnIndex(UserStrengthColumn.MODEL));
    		item.updateTime = cursor.getString(cursor.getColumnIndex(UserStrengthColumn.UPDATE_TIME));
    		// Any nonzero stored sync value reads back as true.
    		item.sync = cursor.getInt(cursor.getColumnIndex(UserStrengthColumn.SYNC))!=0; 
        	return item;
		}
		
	}
}
