/*
 * Maps a recommend_medicine row into a RecommendMed by column position rather than by name, so it
 * depends on the table's column order: position 5 is illness_type and position 6 is bitmap_path.
 * There is no catch here, so an exception goes up to ListQuery.query, which prints it and returns
 * the rows mapped before it.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.bean.RecommendMed;

class RecommendMedQuery extends BaseDao.ListQuery<RecommendMed> {
	final RecommendMedDao outer;
	RecommendMedQuery(RecommendMedDao outer) {
		outer.super();
		this.outer = outer;
	}
	
    @Override
    protected RecommendMed mapRow(Cursor cursor) {
        return readRecommendMed(cursor);
    }

    protected RecommendMed readRecommendMed(Cursor cursor){
        RecommendMed recommendMed = new RecommendMed();

        recommendMed._id = cursor.getLong(0);
        recommendMed.did = cursor.getLong(1);
        recommendMed.name = cursor.getString(2);
        recommendMed.approval_code = cursor.getString(3);
        recommendMed.company = cursor.getString(4);
        recommendMed.bitmap_path = cursor.getString(6);
        recommendMed.illness_type = cursor.getInt(5);

        return recommendMed;
    }
}
