/*
 * Looks up recommended medicines in the recommend_medicine table, either by a list of drug ids or
 * by illness type. Both finders lock the same per-instance query, so calls on one DAO run one at a
 * time, while calls on different DAOs still meet only at BaseDao's shared semaphore.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.mhs.phone.db.bean.RecommendMed;

import java.util.List;

public class RecommendMedDao extends BaseDao {
	ListQuery<RecommendMed> query = new RecommendMedQuery(this);
	public RecommendMedDao(Context context) {
		super(context);
	}
	
	/**
	 * Null or empty gives every row; [3, 8] gives "SELECT * FROM recommend_medicine WHERE did = 3
	 * OR did = 8".
	 */
	public List<RecommendMed> findByDids(List<Long> dids){
		synchronized (query) {
			String sql = "SELECT * FROM %s";
			if(dids != null && dids.size() > 0){
				StringBuilder sb = new StringBuilder(sql);
				sb.append(" WHERE ");
				boolean first = true;
				for(long did : dids){
					if(!first){
						sb.append(" OR ");
					}else{
						first = false;
					}
					sb.append("did");
					sb.append(" = ");
					sb.append(did);
				}
				sql = sb.toString();
			}
			return query.query(sql, "recommend_medicine");
		}
	}

	/**
	 * A negative type returns every row; type 2 adds "WHERE illness_type = 2".
	 */
	public List<RecommendMed> queryByIllnessType(int type){
		synchronized (query) {
			String sql = "SELECT * FROM %s";
			if(type >= 0){
				StringBuilder sb = new StringBuilder(sql);
				sb.append(" WHERE ");
				sb.append("illness_type");
				sb.append(" = ");
				sb.append(type);
				sql = sb.toString();
			}
			return query.query(sql, "recommend_medicine");
		}
	}

	@Override
	protected SQLiteOpenHelper createOpenHelper() {
		return new DatabaseHelper(context);
	}
}
