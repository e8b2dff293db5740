/*
 * Maps one row of the condition table into a BodyExam.ExamCondition for findConditionsByExamItem.
 * exam_item_id is stored through setCreateTime and value_range through setNormalRange. A missing
 * column makes getColumnIndexOrThrow throw; the exception is printed and the partly filled
 * condition is returned.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.adapter.BodyExamDbHelper.ConditionColumns;
import com.ralsadex.mhs.phone.db.bean.BodyExam;

class ConditionByExamItemQuery extends BodyExamDbHelper.ListQuery<BodyExam.ExamCondition> {
    final BodyExamDbHelper outer;
    ConditionByExamItemQuery(BodyExamDbHelper outer) {
        // Binds this query to the helper that owns the inner ListQuery class.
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
            // createTime carries the owning item id, the field that findAllExams compares with
            // BodyExam ids.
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
