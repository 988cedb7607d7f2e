/*
 * Creates the schema of confit_data.db: three status tables, one each for seminars, subjects and
 * exhibitors, each keyed by a unique code and holding bookmark and schedule flags, sent flags and
 * timestamps. SQLiteOpenHelper calls onCreate only when the database file does not exist yet. All
 * three CREATE statements run inside one transaction, so a failure partway leaves none of the
 * tables committed. onUpgrade is empty, so raising the version by itself changes no table.
 */
package jp.qualevel.procguide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfitDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "confit_data.db";
    /**
     * SQLiteOpenHelper stores this as the file's user version and compares it on open to choose
     * between onCreate and onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public static enum DbType {
        UserDb, ConfitDb;
    }

    public ConfitDatabaseOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A throw from any execSQL skips setTransactionSuccessful. The endTransaction in finally
        // then rolls back the tables already created in this call.
        db.beginTransaction();
        try {
            
            /**
             * セミナー関連のステータス管理テーブル
             */
            StringBuilder createSeminarStatusSql = new StringBuilder(100);
            createSeminarStatusSql.append("create table ").append("seminar_statuses").append("(");
            createSeminarStatusSql.append("id").append(" integer primary key autoincrement,");
            // unique makes a second row for the same seminar_code fail on insert, so each seminar
            // has at most one status row.
            createSeminarStatusSql.append("seminar_code").append(" text not null unique,");
            createSeminarStatusSql.append("bookmark_flg").append(" boolean,");
            createSeminarStatusSql.append("schedule_flg").append(" boolean,");
            createSeminarStatusSql.append("bookmark_send_flg").append(" boolean,");
            createSeminarStatusSql.append("schedule_send_flg").append(" boolean,");
            createSeminarStatusSql.append("bookmark_updated_at").append(" text,");
            createSeminarStatusSql.append("schedule_updated_at").append(" text,");
            createSeminarStatusSql.append("bookmark_last_save").append(" text,");
            createSeminarStatusSql.append("schedule_last_save").append(" text)");
            db.execSQL(createSeminarStatusSql.toString());
            
            /**
             * 演題関連のステータス管理テーブル
             */
            StringBuilder createSubjectStatusSql = new StringBuilder(100);
            createSubjectStatusSql.append("create table ").append("subject_statuses").append("(");
            createSubjectStatusSql.append("id").append(" integer primary key autoincrement,");
            // session_code is nullable and not unique; only subject_code identifies the row.
            createSubjectStatusSql.append("session_code").append(" text, ");
            createSubjectStatusSql.append("subject_code").append(" text not null unique,");
            createSubjectStatusSql.append("bookmark_flg").append(" boolean,");
            createSubjectStatusSql.append("schedule_flg").append(" boolean,");
            createSubjectStatusSql.append("bookmark_send_flg").append(" boolean,");
            createSubjectStatusSql.append("schedule_send_flg").append(" boolean,");
            createSubjectStatusSql.append("bookmark_updated_at").append(" text,");
            createSubjectStatusSql.append("schedule_updated_at").append(" text,");
            createSubjectStatusSql.append("bookmark_last_save").append(" text,");
            createSubjectStatusSql.append("schedule_last_save").append(" text)");
            db.execSQL(createSubjectStatusSql.toString());
            
            /**
             * 出展社関連のステータス管理テーブル
             */
            StringBuilder createExhibitorStatusSql = new StringBuilder(100);
            createExhibitorStatusSql.append("create table ").append("exhibitor_statuses").append("(");
            createExhibitorStatusSql.append("id").append(" integer primary key autoincrement,");
            // Unlike the other two tables, this one has no schedule_send_flg or schedule
            // timestamps, and it ends with a visited_flg column instead.
            createExhibitorStatusSql.append("exhibitor_code").append(" text not null unique,");
            createExhibitorStatusSql.append("bookmark_flg").append(" boolean,");
            createExhibitorStatusSql.append("schedule_flg").append(" boolean,");
            createExhibitorStatusSql.append("bookmark_send_flg").append(" boolean,");
            createExhibitorStatusSql.append("bookmark_updated_at").append(" text,");
            createExhibitorStatusSql.append("bookmark_last_save").append(" text,");
            createExhibitorStatusSql.append("visited_flg").append(" boolean)");
            db.execSQL(createExhibitorStatusSql.toString());
            
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empty: an existing file of an older version is opened with its tables left exactly as they
     * were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

}
