/*
 * Maps one row of the exam item table into a BodyExam for BodyExamDbHelper queries. Five plain
 * columns are copied as they are, and nine text columns are first decrypted with the helper's
 * context and then passed to AccountValidator.normalize. If any step throws, the exception is
 * printed and the partly filled object is still returned and added to the list.
 */
package com.ralsadex.mhs.phone.db.adapter;

import android.database.Cursor;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.phone.db.adapter.BodyExamDbHelper.ItemColumns;
import com.ralsadex.mhs.phone.db.bean.BodyExam;
import com.ralsadex.mhs.phone.hello.FileCryptor;

class BodyExamQuery extends BodyExamDbHelper.ListQuery<BodyExam> {
    final BodyExamDbHelper outer;
    BodyExamQuery(BodyExamDbHelper outer) {
        // ListQuery is an inner class of BodyExamDbHelper, so the helper must be named as the
        // enclosing instance; outer is kept to reach its context.
        outer.super();
        this.outer = outer;
    }

    @Override
    protected BodyExam mapRow(Cursor cursor) {
        return readBodyExam(cursor);
    }

    protected BodyExam readBodyExam(Cursor cursor){
        BodyExam be = new BodyExam();
        try {
            // The copied columns go to setters under other names: name_zh to sex, name_en to item
            // name, unit to description, and medical_explanation to unit.
            be.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ItemColumns.id)));
            be.setSex(cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.nameZh)));
            be.setItemName(cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.nameEn)));
            be.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.unit)));
            be.setUnit(cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.medicalExplanation)));
            // Decrypting comes before normalize, so normalize always sees plain text. The _h
            // columns go to the "above" setters and the _l columns to the "below" setters, except
            // reason_h, which goes to setReasonExtra.
            be.setKeyWord(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.keyWord)))));
            be.setKeyWordAbove(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.keyWordH)))));
            be.setKeyWordBelow(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.keyWordL)))));
            be.setReason(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context, cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.reason)))));
            be.setReasonExtra(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.reasonH)))));
            be.setReasonBelow(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.reasonL)))));
            be.setSuggest(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.suggest)))));
            be.setSuggestAbove(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.suggestH)))));
            be.setSuggestBelow(AccountValidator.normalize(FileCryptor.getInstance().decryptString(outer.context,
                    cursor.getString(cursor.getColumnIndexOrThrow(ItemColumns.suggestL)))));
        }catch (Exception e){
            e.printStackTrace();
        }

        return be;
    }
}
