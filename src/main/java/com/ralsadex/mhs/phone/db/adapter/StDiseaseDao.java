/*
 * Looks up standard diseases by level or by parent id through a per-instance query that both
 * finders lock. Neither SQL has ORDER BY, so rows come back in whatever order SQLite returns them.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.bean.StDisease;

import java.util.List;

public class StDiseaseDao extends BaseDao {
	private static final String TAG = "StDiseaseDBAdapter";
	ListQuery<StDisease> query = new StDiseaseQuery(this);
	public StDiseaseDao(Context context) {
		super(context);
	}

	public List<StDisease> findByLevel(long level) {
		synchronized (query) {
			return query.query("SELECT * FROM %s WHERE %s = %d", 
					"standard_disease",
					"level",
					level);
		}
	}
	
	/**
	 * For example, parentId 12 gives "SELECT * FROM standard_disease WHERE parent_id = 12".
	 */
	public List<StDisease> findByParentId(long parentId) {
		synchronized (query) {
			return query.query("SELECT * FROM %s WHERE %s = %d",
					"standard_disease",
					"parent_id", 
					parentId);
		}
	}
	
	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		return new DatabaseHelper(context);
	}
}
