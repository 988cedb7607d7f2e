/*
 * Creates the schema of user_data.db on first open. It builds the three status tables, a notes
 * table, a key/value properties table, a personal schedule table, a news_info table whose columns
 * match the fields GetNewsInfo sets on NewsInfo, and a table of codes with a type. Every CREATE
 * TABLE and CREATE INDEX runs in a single transaction, so a failure partway leaves no table
 * behind. onUpgrade is empty, so raising DB_VERSION by itself alters no table.
 */
package jp.qualevel.procguide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_data.db";
    /**
     * With version 1 and an empty onUpgrade, an install keeps its tables exactly as they were
     * first created.
     */
    private static final int DB_VERSION = 1;
    private Context context;

    public UserDatabaseOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A throw from any statement below skips setTransactionSuccessful, so endTransaction
        // discards every table and index created before it.
        db.beginTransaction();
        try {
            
            /**
             * セミナー関連のステータス管理テーブル
             */
            StringBuilder createSeminarStatusSql = new StringBuilder(100);
            createSeminarStatusSql.append("create table ").append("seminar_statuses").append("(");
            createSeminarStatusSql.append("id").append(" integer primary key autoincrement,");
            createSeminarStatusSql.append("seminar_code").append(" text not null unique,");
            createSeminarStatusSql.append("bookmark_flg").append(" boolean,");
            createSeminarStatusSql.append("schedule_flg").append(" boolean,");
            createSeminarStatusSql.append("bookmark_send_flg").append(" boolean,");
            createSeminarStatusSql.append("schedule_send_flg").append(" boolean,");
            createSeminarStatusSql.append("bookmark_updated_at").append(" text,");
            createSeminarStatusSql.append("schedule_updated_at").append(" text,");
            createSeminarStatusSql.append("bookmark_last_save").append(" text,");
            createSeminarStatusSql.append("schedule_last_save").append(" text,");
            // This seminar_statuses has an extra integer type column that the table of the same
            // name in confit_data.db lacks, so the two do not line up column for column.
            createSeminarStatusSql.append("type").append(" integer)");
            db.execSQL(createSeminarStatusSql.toString());
            
            /**
             * 演題関連のステータス管理テーブル
             */
            StringBuilder createSubjectStatusSql = new StringBuilder(100);
            createSubjectStatusSql.append("create table ").append("subject_statuses").append("(");
            createSubjectStatusSql.append("id").append(" integer primary key autoincrement,");
            createSubjectStatusSql.append("session_code").append(" text, ");
            // Only subject_code is unique; session_code may repeat and may be null.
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
            // Exhibitor rows carry visited_flg but no schedule_send_flg or schedule timestamps,
            // matching the same table in confit_data.db.
            createExhibitorStatusSql.append("exhibitor_code").append(" text not null unique,");
            createExhibitorStatusSql.append("bookmark_flg").append(" boolean,");
            createExhibitorStatusSql.append("schedule_flg").append(" boolean,");
            createExhibitorStatusSql.append("bookmark_send_flg").append(" boolean,");
            createExhibitorStatusSql.append("bookmark_updated_at").append(" text,");
            createExhibitorStatusSql.append("bookmark_last_save").append(" text,");
            createExhibitorStatusSql.append("visited_flg").append(" boolean)");
            db.execSQL(createExhibitorStatusSql.toString());
            
            
            /**
             * メモテーブル
             */
            StringBuilder createNoteSql = new StringBuilder(100);
            createNoteSql.append("create table ").append("notes").append("(");
            createNoteSql.append("id").append(" integer primary key autoincrement,");
            // A note is addressed by the integer target together with target_code. Neither column
            // is unique, so a code can have several notes.
            createNoteSql.append("target").append(" integer not null,");
            createNoteSql.append("target_code").append(" text not null,");
            createNoteSql.append("detail").append(" text)");
            db.execSQL(createNoteSql.toString());
            StringBuilder createNoteIdx = new StringBuilder(100);
            // There are two single-column indexes rather than one composite index, so a query
            // filtering on either column alone can use an index.
            createNoteIdx.append("create index idx_note_target on ").append("notes").append("(").append("target").append(")");
            db.execSQL(createNoteIdx.toString());
            // execSQLは1文ずつしか実行しないため別々に作成する
            StringBuilder createNoteCodeIdx = new StringBuilder(100);
            createNoteCodeIdx.append("create index idx_note_target_code on ").append("notes").append("(").append("target_code").append(")");
            db.execSQL(createNoteCodeIdx.toString());

            
            /**
             * プロパティテーブル
             */
            StringBuilder createPropertySql = new StringBuilder(100);
            createPropertySql.append("create table ").append("properties").append("(");
            createPropertySql.append("id").append(" integer primary key autoincrement,");
            // unique makes SQLite build its own index on key and reject a second row with the same
            // key.
            createPropertySql.append("key").append(" text not null unique,");
            createPropertySql.append("value").append(" text)");
            db.execSQL(createPropertySql.toString());
            StringBuilder createPropertyIdx = new StringBuilder(100);
            createPropertyIdx.append("create index idx_property_key on ").append("properties").append("(").append("key").append(")");
            db.execSQL(createPropertyIdx.toString());

            
            /**
             * スケジュールテーブル
             */
            StringBuilder createMyScheduleSql = new StringBuilder(100);
            createMyScheduleSql.append("create table ").append("my_schedules").append("(");
            createMyScheduleSql.append("id").append(" integer primary key autoincrement,");
            // date is the only required column; the time range, title, place and memo may all be
            // null.
            createMyScheduleSql.append("date").append(" text not null,");
            createMyScheduleSql.append("start_term").append(" text,");
            createMyScheduleSql.append("end_term").append(" text,");
            createMyScheduleSql.append("title").append(" text,");
            createMyScheduleSql.append("place").append(" text,");
            createMyScheduleSql.append("memo").append(" text)");
            db.execSQL(createMyScheduleSql.toString());
            
            
            /**
             * ニュース情報テーブル
             */
            StringBuilder createNewsInfoSql = new StringBuilder(100);
            createNewsInfoSql.append("create table ").append("news_info").append("(");
            createNewsInfoSql.append("id").append(" integer primary key autoincrement,");
            // GetNewsInfo checks number together with twitter_division for duplicates, yet only
            // guid is unique here. An item with a new pair but a repeated guid is therefore
            // rejected by the constraint.
            createNewsInfoSql.append("number").append(" integer not null,");
            createNewsInfoSql.append("title").append(" text,");
            createNewsInfoSql.append("link").append(" text,");
            createNewsInfoSql.append("description").append(" text,");
            createNewsInfoSql.append("pubdate").append(" text,");
            createNewsInfoSql.append("guid").append(" text not null unique,");
            createNewsInfoSql.append("twitter_name").append(" text,");
            createNewsInfoSql.append("twitter_screen_name").append(" text,");
            createNewsInfoSql.append("twitter_user_image").append(" text,");
            createNewsInfoSql.append("twitter_division").append(" text,");
            // GetNewsInfo sets this to 0 for each row it saves.
            createNewsInfoSql.append("already_read").append(" integer)");
            db.execSQL(createNewsInfoSql.toString());
            
            /**
             * 退会時に削除しなければ行けないステータスを持ったコード保持用テーブル
             */
            StringBuilder createWithdrawSql = new StringBuilder(100);
            createWithdrawSql.append("create table ").append("withdraw_codes").append("(");
            createWithdrawSql.append("id").append(" integer primary key autoincrement,");
            // code is neither unique nor indexed, so the same code may appear several times, each
            // time with its own type.
            createWithdrawSql.append("code").append(" text not null,");
            createWithdrawSql.append("type").append(" integer)");
            db.execSQL(createWithdrawSql.toString());
            
            // Reached only when every statement succeeded; without this call, endTransaction rolls
            // back all the tables.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
