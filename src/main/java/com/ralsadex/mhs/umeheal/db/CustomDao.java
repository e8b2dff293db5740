/*
 * Stores user-defined programs and their item lists in a local SQLite database and keeps them in
 * step with a server. Each program row in custom_program has a local _id and a serv_id. Its items
 * live in program_item and point back through custom_id, which insertBean and updateWhere set from
 * the program's local id before saveItems writes them. The single-call public methods open a
 * connection, do their work, drop or print exceptions and close it. The InBatch methods and
 * saveAll work through the batchDatabase set up by batchBegin, and must be followed by batchCommit
 * and batchEnd. Reads go through the inner ListQuery subclasses, which map each row back through
 * cursorToBean and cursorToItem.
 */
package com.ralsadex.mhs.umeheal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.db.adapter.BaseDao;
import com.ralsadex.mhs.umeheal.db.DbConstants.SyncState;
import com.ralsadex.mhs.umeheal.db.DbConstants.Tables.CustomProgramColumns;
import com.ralsadex.mhs.umeheal.db.DbConstants.Tables.ProgramItemColumns;
import com.ralsadex.mhs.umeheal.device.ui.CustomBean;
import com.ralsadex.mhs.umeheal.device.ui.CustomItemBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomDao extends BaseDao {
	public CustomDao(Context context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		// Both tables live in the one database file opened by CustomDbHelper, so a single
		// connection can read and write programs and items together.
		return new CustomDbHelper(context);
	}

	/**
	 * Builds a program bean from the cursor's current row, then loads its items by the row's local
	 * id. The cursor must already be positioned on a row. A null database makes loadItems run its
	 * own query, and aiItemsOnly true leaves out items whose state is 1.
	 */
	protected CustomBean cursorToBean(SQLiteDatabase database, Cursor cursor, boolean aiItemsOnly) {
	    CustomBean bean = new CustomBean();
	    
        bean.id         = cursor.getInt(cursor.getColumnIndex(CustomProgramColumns.ID));
        bean.servId     = cursor.getInt(cursor.getColumnIndex(CustomProgramColumns.SERV_ID));
        bean.userId     = cursor.getLong(cursor.getColumnIndex(CustomProgramColumns.USER_ID));
        bean.createTime = cursor.getLong(cursor.getColumnIndex(CustomProgramColumns.CREATE_TIME));
        bean.updateTime = cursor.getLong(cursor.getColumnIndex(CustomProgramColumns.UPDATE_TIME));
        bean.state      = cursor.getInt(cursor.getColumnIndex(CustomProgramColumns.STATE));
        // Sync is stored as 0 or 1, and any nonzero value reads back as synced.
        bean.isSync     = cursor.getInt(cursor.getColumnIndex(CustomProgramColumns.SYNC)) != 0;
        bean.name       = cursor.getString(cursor.getColumnIndex(CustomProgramColumns.NAME));
        bean.fileName   = cursor.getString(cursor.getColumnIndex(CustomProgramColumns.FILE_NAME));

        // Items are fetched while the program cursor is still open, so a list of N programs costs
        // N extra item queries.
        bean.items = loadItems(database, bean.id, aiItemsOnly);
        
        return bean;
	}

	/**
	 * Maps only the current row and leaves moving the cursor to the caller. Column indexes are
	 * looked up by name, so SELECT * in any column order works.
	 */
	protected CustomItemBean cursorToItem(Cursor cursor) {
	    CustomItemBean bean = new CustomItemBean();
        bean.id = cursor.getLong(cursor.getColumnIndex(ProgramItemColumns.ID));
        bean.servId = cursor.getLong(cursor.getColumnIndex(ProgramItemColumns.SERV_ID));
        bean.skillUuid = cursor.getInt(cursor.getColumnIndex(ProgramItemColumns.SKILL_UUID));
        bean.strength = cursor.getInt(cursor.getColumnIndex(ProgramItemColumns.STRENGTH));
        bean.duration = cursor.getInt(cursor.getColumnIndex(ProgramItemColumns.DURATION));
        bean.state = cursor.getInt(cursor.getColumnIndex(ProgramItemColumns.STATE));
        bean.customId = cursor.getInt(cursor.getColumnIndex(ProgramItemColumns.CUSTOM_ID));
        return bean;
	}

	/**
	 * Lists a user's programs except those in state 1. Each program's items also skip state 1,
	 * because listByUser sets excludeDone before querying.
	 */
	public List<CustomBean> listByUser(long userId) {
	    return new CustomQuery().listByUser(userId);
	}

	/**
	 * Returns every program of the user whose sync flag equals UNSYNCED, including programs in
	 * state 1, each with all of its items.
	 */
	public List<CustomBean> listUnsynced(long userId) {
		return new CustomQuery().listUnsynced(userId);
	}

	/**
	 * Returns the first program with this server id, or null if none, with all of its items.
	 */
	public CustomBean getByServId(long servId) {
	    return new CustomQuery().getByServId(servId);
    }

    /**
     * Same lookup as getByServId, but on a connection the caller holds; saveAll uses it so the
     * check runs on batchDatabase. Returns null both when no row matches and when the query
     * throws.
     */
    private CustomBean findByServId(SQLiteDatabase database, long servId) {
        CustomBean bean = null;
        
        try {
            StringBuilder strQuery = new StringBuilder();
            strQuery.append("SELECT * FROM ").append(CustomProgramColumns.TABLE_NAME)
            .append(" WHERE ").append(CustomProgramColumns.SERV_ID).append(" = ").append(servId);
            Cursor cursor;
            cursor = database.rawQuery(strQuery.toString(), null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                bean = cursorToBean(database, cursor, false);
            } else {
                bean = null;
            }
            
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

	/**
	 * Inserts a new program with its items. On any exception the stack trace is printed and the
	 * connection is still closed.
	 */
	public void save(CustomBean bean) {
		SQLiteDatabase database = null;
		try {
			database = openDatabase();
			insertBean(database, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != database && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Writes one program row, reads the new local id back into bean.id, then stamps that id into
	 * every item as customId and saves the items, so items are linked only after the program row
	 * exists. A time of zero or less is replaced with the current time, e.g. createTime 0 becomes
	 * now in milliseconds. An empty name or fileName is left out and stays NULL.
	 */
	private long insertBean(SQLiteDatabase database, CustomBean bean) {
		ContentValues values = new ContentValues();
		values.put(CustomProgramColumns.SERV_ID, bean.servId);
		if (bean.createTime > 0) {
			values.put(CustomProgramColumns.CREATE_TIME, bean.createTime);
		} else {
			values.put(CustomProgramColumns.CREATE_TIME,
					Calendar.getInstance().getTimeInMillis());
		}

		if (bean.updateTime > 0) {
			values.put(CustomProgramColumns.UPDATE_TIME, bean.updateTime);
		} else {
			values.put(CustomProgramColumns.UPDATE_TIME,
					Calendar.getInstance().getTimeInMillis());
		}
		values.put(CustomProgramColumns.USER_ID, bean.userId);
		values.put(CustomProgramColumns.STATE, bean.state);
		values.put(CustomProgramColumns.SYNC, bean.isSync ? 1 : 0);
		
		if (!TextUtils.isEmpty(bean.name)) {
			values.put(CustomProgramColumns.NAME, bean.name);
		}
		
		if (!TextUtils.isEmpty(bean.fileName)) {
			values.put(CustomProgramColumns.FILE_NAME, bean.fileName);
		}
		
		database.insert(CustomProgramColumns.TABLE_NAME, null, values);

		Cursor cursor;
		StringBuilder strQuery = new StringBuilder();

		// last_insert_rowid() is kept per connection, so it gives the row just inserted on this
		// database. Selecting it FROM the table returns it once per existing row, and only the
		// first is read.
		strQuery.append("SELECT last_insert_rowid() FROM ").append(
				CustomProgramColumns.TABLE_NAME);
		cursor = database.rawQuery(strQuery.toString(), null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			bean.id = cursor.getLong(cursor.getColumnIndex("last_insert_rowid()"));
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}

		// Items keep whatever id or servId they already carry, so saveItems may update existing
		// item rows rather than insert new ones.
		if (bean.items != null && bean.items.size() > 0) {
		    for (CustomItemBean itemBean : bean.items) {
		        itemBean.customId = bean.id;
            }
		    
			saveItems(database, bean.items);
		}
		
		return bean.id;
	}

	/**
	 * update by local id or server id 
	 */
	public void update(CustomBean bean) {
		SQLiteDatabase database = null;
		try {
			database = openDatabase();
			// The local id wins when both ids are set, and with neither id above zero the call
			// does nothing. Exceptions are dropped silently.
			if (bean.id > 0) {
			    updateById(database, bean);
			} else if(bean.servId > 0) {
			    updateByServId(database, bean);
			}
		} catch (Exception e) {
		}

		if (null != database && database.isOpen()) {
			database.close();
		}
	}

    /**
     * Server-side update: the write is skipped unless the incoming updateTime is newer than the
     * stored one.
     */
    private void updateByServId(SQLiteDatabase database, CustomBean bean) {
        StringBuilder where = new StringBuilder();
        where.append(CustomProgramColumns.SERV_ID).append(" = ").append(bean.servId);
        updateWhere(database, bean, where.toString(), false);
    }
	
	/**
	 * Local update: always written, whatever the stored update time.
	 */
	private void updateById(SQLiteDatabase database, CustomBean bean) {
	    StringBuilder where = new StringBuilder();
	    where.append(CustomProgramColumns.ID).append(" = ").append(bean.id);
	    updateWhere(database, bean, where.toString(), true);
	}

    /**
     * First looks up the stored row, by bean.id if it is positive and otherwise by bean.servId, to
     * learn its local id and update time. It then decides whether to write, and if so overwrites
     * all columns in the rows matching where and saves the items. A found row's _id is copied into
     * bean.id, so items saved afterwards point at the right program even when the bean arrived
     * with only a server id.
     */
    private void updateWhere(SQLiteDatabase database, CustomBean bean, String where, boolean updateByForce) {
        Cursor cursor = null;
        if (bean.id > 0) {
            cursor = database
                    .rawQuery(String.format("SELECT %s,%s FROM %s WHERE %s = %d",
                            CustomProgramColumns.UPDATE_TIME,
                            CustomProgramColumns.ID,
                            CustomProgramColumns.TABLE_NAME,
                            CustomProgramColumns.ID,
                            bean.id), null);
        } else if(bean.servId > 0){
            cursor = database
                    .rawQuery(String.format("SELECT %s,%s FROM %s WHERE %s = %d",
                            CustomProgramColumns.UPDATE_TIME,
                            CustomProgramColumns.ID,
                            CustomProgramColumns.TABLE_NAME,
                            CustomProgramColumns.SERV_ID,
                            bean.servId), null);
        }
        
        boolean isUpdate = false;
        try {
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                bean.id = cursor.getLong(cursor.getColumnIndex(CustomProgramColumns.ID));
                long updTime = cursor.getLong(cursor.getColumnIndex(CustomProgramColumns.UPDATE_TIME));
                
                // Example without force: with stored update_time 1000, an incoming 900 or 1000
                // keeps the stored row, while an incoming 1200 overwrites it. When no row was
                // found, the write still goes ahead.
                if (updateByForce) {
                    isUpdate = true;
                } else if(updTime >= bean.updateTime) {
                    isUpdate = false;
                } else {
                    isUpdate = true;
                }
            } else {
                isUpdate = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        if (isUpdate) {
            ContentValues values = new ContentValues();
            values.put(CustomProgramColumns.SERV_ID, bean.servId);
            // Unlike insertBean, times are written exactly as given with no fallback to now, so a
            // zero createTime or updateTime is stored as 0.
            values.put(CustomProgramColumns.CREATE_TIME, bean.createTime);
            values.put(CustomProgramColumns.UPDATE_TIME, bean.updateTime);
            values.put(CustomProgramColumns.USER_ID, bean.userId);
            values.put(CustomProgramColumns.STATE, bean.state);
            values.put(CustomProgramColumns.SYNC, bean.isSync ? 1 : 0);

            // An empty name keeps the stored name, but an empty fileName below overwrites the
            // stored one with an empty string.
            if (!TextUtils.isEmpty(bean.name)) {
                values.put(CustomProgramColumns.NAME, bean.name);
            }
            
            if (!TextUtils.isEmpty(bean.fileName)) {
                values.put(CustomProgramColumns.FILE_NAME, bean.fileName);
            } else {
                values.put(CustomProgramColumns.FILE_NAME, "");
            }

            database.update(CustomProgramColumns.TABLE_NAME, values, where, null);
            
            if (bean.items != null && bean.items.size() > 0) {
                for (CustomItemBean itemBean : bean.items) {
                    itemBean.customId = bean.id;
                }
            }

            // Items are saved after the program row, and saveItems decides for each item between
            // insert and update.
            saveItems(database, bean.items);
        }
    }
    
    /**
     * Changes only the state column of the row with this local id. The other columns, the items
     * and the sync flag are untouched.
     */
    public void updateState(long id, int state) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            ContentValues values = new ContentValues();
            values.put(CustomProgramColumns.STATE, state);
            StringBuilder where = new StringBuilder();
            where.append(CustomProgramColumns.ID).append(" = ").append(id);
            database.update(CustomProgramColumns.TABLE_NAME, values, where.toString(), null);
        } catch (Exception e) {
        }
        
        if (null != database && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Sets the sync flag to 1 or 0 for one local id on its own connection; the batch variant below
     * shares one connection across many rows.
     */
    public void updateSync(long id, boolean isSync) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            ContentValues values = new ContentValues();
            values.put(CustomProgramColumns.SYNC, isSync ? 1 : 0);
            
            StringBuilder where = new StringBuilder();
            where.append(CustomProgramColumns.ID).append(" = ").append(id);
            database.update(CustomProgramColumns.TABLE_NAME, values, where.toString(), null);
        } catch (Exception e) {
        }
        
        if (null != database && database.isOpen()) {
            database.close();
        }
    }

	/**
	 * update the state of sync<br />
	 * need call {@link #batchBegin()} before use it. and call
	 * {@link #batchEnd()},{@link #batchCommit()} after all batch operation
	 * completed.
	 * 
	 * @param id
	 *            : local id
	 * @param isSync
	 *            : true or false.
	 * @throws NullPointerException
	 */
	public void updateSyncInBatch(long id, boolean isSync)
			throws NullPointerException {
		if (null == batchDatabase) {
			throw new NullPointerException("need call batchBegin() first.");
		}

		// Update errors are swallowed, so a missing id or a failed write does not stop the rest of
		// the batch.
		try {
			ContentValues values = new ContentValues();
			values.put(CustomProgramColumns.SYNC, isSync ? 1 : 0);

			StringBuilder where = new StringBuilder();
			where.append(CustomProgramColumns.ID).append(" = ").append(id);
			batchDatabase.update(CustomProgramColumns.TABLE_NAME, values,
					where.toString(), null);
		} catch (Exception e) {
		}
	}

	/**
	 * delete by local id in batch operation.
	 * 
	 * @param id
	 *            local id.
	 */
	public void deleteInBatch(long id) throws NullPointerException {
		if (null == batchDatabase) {
			throw new NullPointerException("need call batchBegin() first.");
		}
		// Removes the program row and its items on the batch connection.
		deleteById(batchDatabase, id);
	}

	/**
	 * update the server serial id and sync state.<br />
	 * need call {@link #batchBegin()} before use it. and call
	 * {@link #batchEnd()},{@link #batchCommit()} after all batch operation
	 * completed.
	 * 
	 * @param id
	 *            : local id
	 * @param servId
	 *            : server serial id
	 * @param updateTime : the server update time.
	 * @throws NullPointerException
	 */
	public void updateInBatch(long id, long servId, boolean isSync, long updateTime)
			throws NullPointerException {
		if (null == batchDatabase) {
			throw new NullPointerException("need call batchBegin() first.");
		}

		// isSync false leaves the stored flag as it is rather than writing 0, and an updateTime of
		// zero or less keeps the stored update time. serv_id is always written.
		ContentValues values = new ContentValues();
		values.put(CustomProgramColumns.SERV_ID, servId);
		if (isSync) {
			values.put(CustomProgramColumns.SYNC, 1);
		}
		
		if (updateTime > 0) {
		    values.put(CustomProgramColumns.UPDATE_TIME, updateTime);
		}

		StringBuilder where = new StringBuilder();
		where.append(CustomProgramColumns.ID).append(" = ").append(id);
		batchDatabase.update(CustomProgramColumns.TABLE_NAME, values,
				where.toString(), null);
	}

	/**
	 * Deletes the program with this local id and every item pointing at it, on a connection opened
	 * for this call.
	 */
	public void delete(long id) {
		SQLiteDatabase database = null;
		try {
			database = openDatabase();
			deleteById(database, id);
		} catch (Exception e) {
		}

		if (null != database && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Deletes the program row first, then its items by custom_id. The schema has no foreign key,
	 * so the items must be removed here explicitly. Any exception silently stops the rest; e.g. a
	 * failure on the first delete leaves the items in place.
	 */
	private void deleteById(SQLiteDatabase database, long id) {
		try {
			StringBuilder where = new StringBuilder();
			where.append(CustomProgramColumns.ID).append(" = ").append(id);
			database.delete(CustomProgramColumns.TABLE_NAME, where.toString(), null);
			
			deleteItemsByCustomId(database, id);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Looks the program up by server id first to learn its local id, since items reference
	 * programs by local id. If none matches, nothing is deleted. Items are removed through
	 * deleteItemsOf, which uses batchDatabase, so batchBegin must have been called.
	 */
	public void deleteByServId(long servId) {
	    SQLiteDatabase database = null;
        CustomBean bean = getByServId(servId);
        if (bean != null) {
            deleteItemsOf(bean.id);
            try {
                database = openDatabase();
                StringBuilder where = new StringBuilder();
                where.append(CustomProgramColumns.SERV_ID).append(" = ").append(servId);
                database.delete(CustomProgramColumns.TABLE_NAME, where.toString(), null);
            } catch (Exception e) {
            }

            if (null != database && database.isOpen()) {
                database.close();
            }
        }
	}
	
	/**
	 * save customs from server.<br />
	 */
	public void saveAll(List<CustomBean> beans) {
		try {
			batchBegin();
			// Handles each bean in turn. A bean with no id at all is skipped, and a local id wins
			// over a server id. State 1 means delete. Otherwise a local id forces an update, while
			// a server id alone updates the matching row if findByServId finds one and inserts
			// otherwise. Example: id 0, servId 42, state 0 and no stored serv_id 42 leads to
			// insertBean.
			for (CustomBean customBean : beans) {
				if (customBean.id < 1 && customBean.servId < 1)
					continue;

				if (customBean.id > 0) {
					if (1 == customBean.state) {
						delete(customBean.id);
					} else {
					    updateById(batchDatabase, customBean);
					}
				} else if (customBean.servId > 0) {
					if (1 == customBean.state) {
						deleteByServId(customBean.servId);
					} else {
					    CustomBean bean = findByServId(batchDatabase, customBean.servId);
					    if (bean == null) {  
					        insertBean(batchDatabase, customBean);
					    } else {
					        updateByServId(batchDatabase, customBean);
					    }
					}
				}
			}
		} catch (Exception e) {
		}
		
		// Commit and end run after the loop, whether it finished or an exception stopped it.
		batchCommit();
		batchEnd();
	}

	/**
	 * Newest update_time among the user's synced programs, or 0 when there are none.
	 */
	public long getLatestUpdateTime(long userId) {
		return new CustomQuery().getLatestUpdateTime(userId, SyncState.SYNCED);
	}
	
	/**
	 * Inserts one item as given. Its customId must already hold the owning program's local id.
	 */
	private void insertItem(SQLiteDatabase database, CustomItemBean bean) {
	    ContentValues values = new ContentValues();
        values.put(ProgramItemColumns.SERV_ID, bean.servId);
        values.put(ProgramItemColumns.CUSTOM_ID, bean.customId);
        values.put(ProgramItemColumns.STATE, bean.state);
        values.put(ProgramItemColumns.SKILL_UUID, bean.skillUuid);
        values.put(ProgramItemColumns.STRENGTH, bean.strength);
        values.put(ProgramItemColumns.DURATION, bean.duration);
        
        database.insert(ProgramItemColumns.TABLE_NAME, null, values);
	}
	
	private void updateItemById(SQLiteDatabase database, CustomItemBean bean) {
	    StringBuilder where = new StringBuilder("");
        where.append(ProgramItemColumns.ID).append(" = ").append(bean.id);
        updateItem(database, bean, where.toString());
	}
	
	private void updateItemByServId(SQLiteDatabase database, CustomItemBean bean) {
        StringBuilder where = new StringBuilder("");
        where.append(ProgramItemColumns.SERV_ID).append(" = ").append(bean.servId);
        updateItem(database, bean, where.toString());
    }

    /**
     * Overwrites every item column, custom_id included, in the rows matching where.
     */
    private void updateItem(SQLiteDatabase database, CustomItemBean bean, String where) {
        ContentValues values = new ContentValues();
        values.put(ProgramItemColumns.SERV_ID, bean.servId);
        values.put(ProgramItemColumns.CUSTOM_ID, bean.customId);
        values.put(ProgramItemColumns.STATE, bean.state);
        values.put(ProgramItemColumns.SKILL_UUID, bean.skillUuid);
        values.put(ProgramItemColumns.STRENGTH, bean.strength);
        values.put(ProgramItemColumns.DURATION, bean.duration);

        database.update(ProgramItemColumns.TABLE_NAME, values, where.toString(), null);
    }

    /**
     * Uses the batch connection, so it only works between batchBegin and batchEnd.
     */
    private void deleteItemsOf(long customId) {
        deleteItemsByCustomId(batchDatabase, customId);
    }
	
	/**
	 * Removes every item whose custom_id equals the program's local id. Zero matches is not an
	 * error.
	 */
	private void deleteItemsByCustomId(SQLiteDatabase database, long customId) {
        StringBuilder where = new StringBuilder();
        where.append(ProgramItemColumns.CUSTOM_ID).append(" = ").append(customId);
        database.delete(ProgramItemColumns.TABLE_NAME, where.toString(), null);
    }
    
    /**
     * delete a program item by local id in batch operation.
     * @param id local id.
     */
    public void deleteItemInBatch(long id) throws NullPointerException {
        if (null == batchDatabase) {
            throw new NullPointerException("need call batchBegin() first.");
        }
        StringBuilder where = new StringBuilder();
        where.append(ProgramItemColumns.ID).append(" = ").append(id);
        // Removes only this item row; its program and the other items stay.
        batchDatabase.delete(ProgramItemColumns.TABLE_NAME, where.toString(), null);
    }
    
    /**
     * update the server serial id.<br />
     * need call {@link #batchBegin()} before use it. and call {@link #batchEnd()},{@link #batchCommit()} after all batch operation completed.
     * @param id : local id
     * @param servId : server serial id
     * @throws NullPointerException
     */
    public void updateItemServIdInBatch(long id, long servId) throws NullPointerException {
        if (null == batchDatabase) {
            throw new NullPointerException("need call batchBegin() first.");
        }
        
        // Only serv_id changes; the item's other columns and its program link stay as they are.
        ContentValues values =  new ContentValues();
        values.put(ProgramItemColumns.SERV_ID, servId);
        
        StringBuilder where = new StringBuilder();
        where.append(ProgramItemColumns.ID).append(" = ").append(id);
        batchDatabase.update(ProgramItemColumns.TABLE_NAME, values, where.toString(), null);
    }

	/**
	 * Decides per item. With no local id and no server id, the item is new and is inserted. A
	 * local id updates that row. A server id alone updates the row with that serv_id if
	 * queryItemByServId finds one, and inserts otherwise; e.g. id 0, servId 7 with no stored
	 * serv_id 7 is inserted. The first exception ends the loop, so later items are not written,
	 * and it is only printed.
	 */
	private void saveItems(SQLiteDatabase database, List<CustomItemBean> beans) {
		try {
			for (CustomItemBean itemBean : beans) {
				if (itemBean.id < 1 && itemBean.servId < 1) {
					insertItem(database, itemBean);
				} else if (itemBean.id > 0) {
				    updateItemById(database, itemBean);
				} else if (itemBean.servId > 0) {
				    CustomItemBean bean = queryItemByServId(database, itemBean.servId);
				    if (bean != null ) {
				        updateItemByServId(database, itemBean);
				    } else {
				        insertItem(database, itemBean);
				    }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * With a null database the items are read through ItemQuery; otherwise the same queries run on
     * the given connection. aiItemsOnly true drops items in state 1. Returns an empty list when
     * nothing matches or the query itself fails.
     */
    private List<CustomItemBean> loadItems(SQLiteDatabase database, long customId, boolean aiItemsOnly) {
        List<CustomItemBean> beans = null;
        if (database == null) {
            beans = new ItemQuery().listItems(customId, aiItemsOnly);
        } else {
            
            beans = new ArrayList<CustomItemBean>();
            
            Cursor cursor;
            try {
                if (aiItemsOnly) {
                    cursor = database
                            .rawQuery(String.format("SELECT * FROM %s WHERE %s = %d AND %s <> %d", 
                                    ProgramItemColumns.TABLE_NAME,
                                    ProgramItemColumns.CUSTOM_ID,
                                    customId,
                                    ProgramItemColumns.STATE,
                                    1), null);
                } else {
                    cursor = database.rawQuery(
                            String.format("SELECT * FROM %s WHERE %s = %d", 
                                    ProgramItemColumns.TABLE_NAME,
                                    ProgramItemColumns.CUSTOM_ID,
                                    customId), null);
                }
                
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Walks every row from first to last, mapping each one through cursorToItem.
                    while (!cursor.isAfterLast()) { 
                        CustomItemBean bean = cursorToItem(cursor);
                        beans.add(bean);
                        cursor.moveToNext();
                    }
                }
                
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        
        return beans;
    }

    private CustomItemBean findItemByServId(long servId) {
        return new ItemQuery().findItemByServId(servId);
    }
    
    /**
     * Like ItemQuery.findItemByServId but on the caller's connection. Returns the first match, or
     * null when nothing matches or the query fails.
     */
    private CustomItemBean queryItemByServId(SQLiteDatabase database, long servId) {
        CustomItemBean bean = null;
        try {
            Cursor cursor = database
                    .rawQuery(String.format("SELECT * FROM %s WHERE %s = %d",
                            ProgramItemColumns.TABLE_NAME,
                            ProgramItemColumns.SERV_ID,
                            servId), null);
            
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                bean = cursorToItem(cursor);
            } else {
                bean = null;
            }
            
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

	/**
	 * Row mapper for programs. Each public wrapper above builds a fresh instance, so excludeDone
	 * starts false except where listByUser sets it.
	 */
	private class CustomQuery extends ListQuery {
		/**
		 * Read by toBean for every mapped row, so it must be set before query runs. True hides
		 * items in state 1.
		 */
		boolean excludeDone = false;
		@Override
		protected Object mapRow(Cursor cursor) {
			return toBean(cursor);
		}

		public List<CustomBean> listByUser(long userId) {
			excludeDone = true;
			return query("SELECT * FROM %s WHERE %s = %d AND %s <> %d",
					CustomProgramColumns.TABLE_NAME,
					CustomProgramColumns.USER_ID, userId,
					CustomProgramColumns.STATE, 1);
		}

    public List<CustomBean> listUnsynced(long userId) {
        excludeDone = false;
        return query("SELECT * FROM %s WHERE %s = %d AND %s = %d",
                CustomProgramColumns.TABLE_NAME,
                CustomProgramColumns.USER_ID, userId, 
                CustomProgramColumns.SYNC, SyncState.UNSYNCED);
    }

		/**
		 * Returns the update_time of the newest matching row, or 0 when nothing matches or sync is
		 * not a handled value. UNSYNCED and SYNCED filter on the sync column.
		 */
		public Long getLatestUpdateTime(long userId, int sync) {
			List<CustomBean> list = null;
			switch (sync) {
			case -1:
			    list = query(
			            "SELECT * FROM %s WHERE %s = %d ORDER BY %s DESC LIMIT 1",
			            CustomProgramColumns.TABLE_NAME, 
			            CustomProgramColumns.USER_ID, userId,
			            CustomProgramColumns.UPDATE_TIME);
			case SyncState.UNSYNCED:
			case SyncState.SYNCED:
				list = query(
						"SELECT * FROM %s WHERE %s = %d AND %s = %d ORDER BY %s DESC LIMIT 1",
						CustomProgramColumns.TABLE_NAME, 
						CustomProgramColumns.USER_ID, userId,
						CustomProgramColumns.SYNC, sync,
						CustomProgramColumns.UPDATE_TIME);
				break;
			default:
				break;
			}

			return list == null || list.size() < 1 ? 0L : list.get(0).updateTime;
		}
		
		public CustomBean getByServId(final long servId) {
		    List<CustomBean> list = query("SELECT * FROM %s WHERE %s = %d"
		            , CustomProgramColumns.TABLE_NAME
		            , CustomProgramColumns.SERV_ID
		            , servId
		            );
		    
		    return (list == null || list.size() < 1) ? null : list.get(0);
        }

		protected CustomBean toBean(Cursor cursor) {
			return cursorToBean(null, cursor, excludeDone);
		}
	}
	
	/**
	 * Row mapper for items, used when loadItems is given no connection.
	 */
	private class ItemQuery extends ListQuery {

        @Override
        protected Object mapRow(Cursor cursor) {
           return toItem(cursor);
        }
        
        /**
         * aiItemsOnly true excludes items with state 1.
         */
        public List<CustomItemBean> listItems(long customId, boolean aiItemsOnly) {
           if (aiItemsOnly) {
               return query("SELECT * FROM %s WHERE %s = %d AND %s <> %d", ProgramItemColumns.TABLE_NAME, 
                       ProgramItemColumns.CUSTOM_ID, customId, 
                       ProgramItemColumns.STATE, 1);
           } else {
               return query("SELECT * FROM %s WHERE %s = %d", ProgramItemColumns.TABLE_NAME, 
                       ProgramItemColumns.CUSTOM_ID, customId);
           }
        }
        
        public CustomItemBean findItemByServId(long servId) {
            List<CustomItemBean> list = query("SELECT * FROM %s WHERE %s = %d", ProgramItemColumns.TABLE_NAME,
                    ProgramItemColumns.SERV_ID, servId);
            return (list == null || list.size() < 1) ? null : list.get(0);
        }
        
        protected CustomItemBean toItem(Cursor cursor) {
            return cursorToItem(cursor);
        }
	    
	}
}
