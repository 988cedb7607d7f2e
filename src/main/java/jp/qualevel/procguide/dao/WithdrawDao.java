/*
 * Keeps lists of withdrawn session codes and subject codes in the withdraw_codes table of the user
 * database, telling them apart by a type column of "0" for sessions and "1" for subjects. Each
 * save call replaces the whole stored list of its type inside one transaction, and each getter
 * reads back the list of one type.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.qualevel.procguide.db.UserDatabaseOpenHelper;

public class WithdrawDao {

    public static final String TABLE_NAME = "withdraw_codes";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CODE = "code";

    private static final String SESSION_TYPE = "0";
    private static final String SUBJECT_TYPE = "1";

    private SQLiteOpenHelper _helper = null;

    public WithdrawDao(Context context) {
        _helper = new UserDatabaseOpenHelper(context);
    }

    /**
     * Deletes every session-type code and writes the new list in one transaction. If any write
     * throws, setTransactionSuccessful is skipped, so endTransaction rolls back, the old list
     * stays and the exception reaches the caller. An empty list clears the stored session codes.
     */
    public void saveWithdrawSessionCodeList(ArrayList<String> sessionCodeList) {

        SQLiteDatabase db = _helper.getWritableDatabase();

        try {
            db.beginTransaction();

            // 同じ種別の既存データを削除します
            db.delete(TABLE_NAME, COLUMN_TYPE + " = ?", new String[]{SESSION_TYPE});

            for (String sessionCode : sessionCodeList) {
                save(db, SESSION_TYPE, sessionCode);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (db != null) db.close();
        }
    }

    /**
     * Subject-type twin of saveWithdrawSessionCodeList, with the same replace-in-one-transaction
     * behaviour.
     */
    public void saveWithdrawSubjectCodeList(ArrayList<String> subjectCodeList) {

        SQLiteDatabase db = _helper.getWritableDatabase();

        try {
            db.beginTransaction();

            // 同じ種別の既存データを削除します
            db.delete(TABLE_NAME, COLUMN_TYPE + " = ?", new String[]{SUBJECT_TYPE});

            for (String subjectCode : subjectCodeList) {
                save(db, SUBJECT_TYPE, subjectCode);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (db != null) db.close();
        }
    }

    /**
     * Returns the stored session codes, or an empty list when there are none; the query has no
     * order by, so no order is guaranteed.
     */
    public ArrayList<String> getSessionCodeList() {

        SQLiteDatabase db = _helper.getReadableDatabase();

        try {
            return getCodeList(db, SESSION_TYPE);
        } finally {
            if (db != null) db.close();
        }
    }

    public ArrayList<String> getSubjectCodeList() {

        SQLiteDatabase db = _helper.getReadableDatabase();

        try {
            return getCodeList(db, SUBJECT_TYPE);
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Inserts the pair unless a row with the same type and code exists, in which case the update
     * writes the same values back. After the callers' delete, this only matters for duplicates in
     * the input: [X, X] leaves one X row.
     */
    private void save(SQLiteDatabase db,String type, String code) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_CODE, code);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(getCountQuery(), new String[]{type, code});
            cursor.moveToFirst();

            if (cursor.getInt(0) == 0) {
                db.insert(TABLE_NAME, null, values);
            } else {
                db.update(TABLE_NAME, values, getUpdateWhere(), new String[]{type, code});
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private ArrayList<String> getCodeList(SQLiteDatabase db, String type) {

        ArrayList<String> codeList = new ArrayList<String>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(getCodeListQuery(), new String[]{type});

            // The early return still closes the cursor in the finally block.
            if (cursor.getCount() == 0) return codeList;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                codeList.add(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return codeList;
    }

    private String getCountQuery() {
        return "select count(*) from " + TABLE_NAME
                + " where " + COLUMN_TYPE + " = ? and " + COLUMN_CODE + " = ?";
    }

    private String getCodeListQuery() {
        return "select " + COLUMN_CODE + " from " + TABLE_NAME
                + " where " + COLUMN_TYPE + " = ?";
    }

    private String getUpdateWhere() {
        return COLUMN_TYPE + " = ? and " + COLUMN_CODE + " = ?";
    }
}
