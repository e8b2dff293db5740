/*
 * Reads drugs from the database of DatabaseHelper through BaseDao.ListQuery, joining the drug
 * table with the genic table on genicid.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.bean.Drug;

import java.util.List;

public class DrugDao extends BaseDao {
	public DrugDao(Context context) {
		super(context);
	}

	public List<Drug> queryByIds(List<Long> didList){
		ListQuery<Drug> query = new DrugQuery(this);
		// The positional %1$s and %2$s let each table name appear twice from only two format
		// arguments.
		String sql = "SELECT * FROM %1$s LEFT JOIN %2$s ON %1$s.genicid = %2$s.genicid";
		// A null or empty list leaves out WHERE, so every drug is returned; the list [5, 9] adds
		// "WHERE <drug table>.did = 5 OR <drug table>.did = 9".
		if(didList != null && didList.size() > 0){
			StringBuilder sb = new StringBuilder(sql);
			sb.append(" WHERE ");
			boolean first = true;
			for(long did : didList){
				if(!first){
					sb.append(" OR ");
				}else{
					first = false;
				}
				sb.append(DatabaseSchema.TableNames.drugTable);
				sb.append(".");
				sb.append("did");
				sb.append(" = ");
				sb.append(did);
			}
			sql = sb.toString();
		}
		
		return query.query(sql, DatabaseSchema.TableNames.drugTable, DatabaseSchema.TableNames.drugGenicTable);
	}
	
	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		return new DatabaseHelper(context);
	}
}
