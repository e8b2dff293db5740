/*
 * Looks up standard departments by level, by parent id or by did, each sorted by letter. All three
 * finders lock the instance's query object and format the SQL with %d, which needs the long
 * argument; findByLevel(1) gives "SELECT * FROM standard_department WHERE level = 1 ORDER BY
 * letter".
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.bean.StDepartment;

import java.util.List;

public class StDepartmentDao extends BaseDao {
	private static final String TAG = "StDepartmentDBAdapter";
	ListQuery<StDepartment> query = new StDepartmentQuery(this);
	public StDepartmentDao(Context context) {
		super(context);
	}

	public List<StDepartment> findByLevel(long level) {
		synchronized (query) {
			return query.query("SELECT * FROM %s WHERE %s = %d ORDER BY %s",
					"standard_department",
					"level", level,
					"letter");
		}
	}

	/**
	 * Fetches the departments one level below parentId, which is how a caller walks the tree one
	 * level at a time.
	 */
	public List<StDepartment> findByParentId(long parentId) {
		synchronized (query) {
			return query.query("SELECT * FROM %s WHERE %s = %d ORDER BY %s",
					"standard_department",
					"parent_id", parentId,
					"letter");
		}
	}

	/**
	 * A did is passed like any other filter, so duplicates in the table come back as several rows.
	 */
	public List<StDepartment> findByDid(long did) {
		synchronized (query) {
			return query.query("SELECT * FROM %s WHERE %s = %d ORDER BY %s",
					"standard_department",
					"did", did,
					"letter");
		}
	}
	
	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		return new DatabaseHelper(context);
	}
}
