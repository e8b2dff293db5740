/*
 * Maps each condition row for findAllConditions, field for field the same as
 * ConditionByExamItemQuery. exam_item_id goes into createTime, and findAllExams relies on that to
 * group conditions under their items. value_range goes into normalRange. A missing column is
 * printed and the partly filled object is returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.adapter.BodyExamDbHelper.ConditionColumns;
import com.ralsadex.mhs.phone.db.bean.BodyExam;

class ConditionQuery extends BodyExamDbHelper.ListQuery<BodyExam.ExamCondition> {
    final BodyExamDbHelper outer;
    ConditionQuery(BodyExamDbHelper outer) {
        outer.super();
        this.outer = outer;
    }

    @Override
    protected BodyExam.ExamCondition mapRow(Cursor cursor) {
        return readCondition(cursor);
    }

    protected BodyExam.ExamCondition readCondition(Cursor cursor){
        BodyExam.ExamCondition bec = new BodyExam.ExamCondition();
        try {
            bec.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ConditionColumns.id)));
            // Must match the item id that findAllExams compares with getCreateTime.
            bec.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(ConditionColumns.examItemId)));
            bec.setSex(cursor.getString(cursor.getColumnIndexOrThrow(ConditionColumns.sex)));
            bec.setAgeRange(cursor.getString(cursor.getColumnIndexOrThrow(ConditionColumns.ageRange)));
            bec.setNormalRange(cursor.getString(cursor.getColumnIndexOrThrow(ConditionColumns.valueRange)));
        }catch (Exception e){
            e.printStackTrace();
        }

        return bec;
    }
}
