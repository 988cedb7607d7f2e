/*
 * Shared query loop for the DAOs. list runs raw SQL on a readable database, turns each row into an
 * object through a RowReader, and closes the cursor and the database on every path.
 */
package jp.qualevel.procguide.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.qualevel.procguide.util.Logger;

/**
 * 検索結果を1行ずつ読んでリストにする、Dao共通の処理
 */
final class DaoQuery {

    /**
     * カーソルの現在行を読む
     */
    interface RowReader<T> {
        /**
         * Called once per row with the cursor already on that row; it must not move the cursor.
         */
        T read(Cursor cursor);
    }

    private DaoQuery() {
    }

    /**
     * sqlを実行し、全行をreaderで読んだリストを返す。エラーはnameを付けてログに出し、それまでに読んだ分を返す。
     */
    static <T> ArrayList<T> list(SQLiteOpenHelper dbHelper, String name, String sql, String[] args,
            RowReader<T> reader) {
        ArrayList<T> rows = new ArrayList<T>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            // Looping from moveToFirst until isAfterLast also covers an empty result, where the
            // cursor is already after the last row and nothing is read.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rows.add(reader.read(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the reader, is only logged. The caller gets
            // the rows read so far, so an empty list can mean either no rows or a failure.
            Logger.error(name + ", error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return rows;
    }
}
