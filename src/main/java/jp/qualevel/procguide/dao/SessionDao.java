package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionCategory;
import jp.qualevel.procguide.util.Logger;

/**
 * SessionのDao
 */
public class SessionDao {
    private DatabaseOpenHelper _dbHelper = null;

    public SessionDao(Context context) {
        _dbHelper = new DatabaseOpenHelper(context);
    }

    public Session findById(Long id) {
        ArrayList<Session> sessions = list("select * from ZSESSIONS where Z_PK = ?",
                new String[]{String.valueOf(id)});
        return sessions.size() == 0 ? null : sessions.get(0);
    }

    public Session findByCode(String code) {
        ArrayList<Session> sessions = list("select * from ZSESSIONS where ZCODE = ?",
                new String[]{code});
        return sessions.size() == 0 ? null : sessions.get(0);
    }

    /**
     * カテゴリーの重複なしの一覧をカテゴリーの並び順で取得する
     */
    public ArrayList<SessionCategory> uniqueCategories() {
        ArrayList<SessionCategory> categories = new ArrayList<SessionCategory>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select distinct ZCATEGORY_CODE, ZCATEGORY_JA, ZCATEGORY_EN, ZCATEGORY_SORT"
                    + " from ZSESSIONS order by ZCATEGORY_SORT asc, ZCATEGORY_CODE asc", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SessionCategory category = new SessionCategory();
                category.setCode(cursor.getString(0));
                category.setNameJa(cursor.getString(1));
                category.setNameEn(cursor.getString(2));
                categories.add(category);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("SessionDao#uniqueCategories, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return categories;
    }

    /**
     * 分野（大）と分野（小）の組ごとに1件のSessionを、分野（大）、分野（小）の並び順で取得する
     */
    public ArrayList<Session> uniqueSmallDeps() {
        return list("select * from ZSESSIONS"
                + " group by ZSECTION1_JA, ZSECTION1_EN, ZSECTION2_JA, ZSECTION2_EN"
                + " order by ZSECTION1_SORT asc, ZSECTION2_SORT asc", null);
    }

    /**
     * 開催日の重複なしの一覧を日付順で取得する
     */
    public ArrayList<String> uniqueDates() {
        ArrayList<String> dates = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select distinct ZDATE from ZSESSIONS order by ZDATE asc", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                dates.add(cursor.getString(0));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("SessionDao#uniqueDates, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return dates;
    }

    /**
     * タイムテーブルに載せるその日のセッションを開始時刻、開催場所の順で取得する
     */
    public ArrayList<Session> findTimeTableByDate(String date) {
        return list("select * from ZSESSIONS where ZDATE = ? and ZTIMETABLE_FLG = 1"
                + " order by ZSTARTTIME asc, ZPLACE asc", new String[]{date});
    }

    /**
     * カテゴリーのセッションを日時順で取得する
     */
    public ArrayList<Session> findByCategoryCode(String categoryCode) {
        return list("select * from ZSESSIONS where ZCATEGORY_CODE = ?"
                + " order by ZDATE asc, ZSTARTTIME asc, ZSORT asc", new String[]{categoryCode});
    }

    /**
     * 開催場所のセッションを日時順で取得する
     */
    public ArrayList<Session> findByPlaceCode(String placeCode) {
        return list("select ZSESSIONS.* from ZSESSIONS join ZPLACES on ZSESSIONS.ZPLACE = ZPLACES.Z_PK"
                + " where ZPLACES.ZPLACE_CODE = ?"
                + " order by ZDATE asc, ZSTARTTIME asc, ZSORT asc", new String[]{placeCode});
    }

    /**
     * 分野（小）のセッションを日時順で取得する（日本語名、英語名のどちらでも一致）
     */
    public ArrayList<Session> findBySection2(String section2) {
        return list("select * from ZSESSIONS where ZSECTION2_JA = ? or ZSECTION2_EN = ?"
                + " order by ZDATE asc, ZSTARTTIME asc, ZSORT asc", new String[]{section2, section2});
    }

    public ArrayList<Session> getWithdrawList(boolean withdraw) {
        return new ArrayList<Session>();
    }

    public int getWithdrawListCount(boolean withdraw) {
        return 0;
    }

    private ArrayList<Session> list(String sql, String[] args) {
        ArrayList<Session> sessions = new ArrayList<Session>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                sessions.add(getSession(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("SessionDao#list, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return sessions;
    }

    /**
     * Maps the current row by column name, so the query must return every ZSESSIONS column.
     */
    private Session getSession(Cursor cursor) {
        Session session = new Session();
        session.setId(cursor.getLong(cursor.getColumnIndex(Session.COLUMN_ID)));
        session.setCode(cursor.getString(cursor.getColumnIndex(Session.COLUMN_CODE)));
        session.setCategoryCode(cursor.getString(cursor.getColumnIndex(Session.COLUMN_CATEGORY_CODE)));
        session.setCategoryJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_CATEGORY_JA)));
        session.setCategoryEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_CATEGORY_EN)));
        session.setCategorySort(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_CATEGORY_SORT)));
        session.setDate(cursor.getString(cursor.getColumnIndex(Session.COLUMN_DATE)));
        session.setStartTime(cursor.getString(cursor.getColumnIndex(Session.COLUMN_START_TIME)));
        session.setEndTime(cursor.getString(cursor.getColumnIndex(Session.COLUMN_END_TIME)));
        session.setPlaceId(cursor.getLong(cursor.getColumnIndex(Session.COLUMN_PLACE)));
        session.setSection1Ja(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SECTION1_JA)));
        session.setSection1En(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SECTION1_EN)));
        session.setSection1Sort(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_SECTION1_SORT)));
        session.setSection2Ja(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SECTION2_JA)));
        session.setSection2En(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SECTION2_EN)));
        session.setSection2Sort(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_SECTION2_SORT)));
        session.setTitleJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_TITLE_JA)));
        session.setTitleEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_TITLE_EN)));
        session.setPresenterJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_PRESENTER_JA)));
        session.setPresenterEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_PRESENTER_EN)));
        session.setOtherJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_OTHER_JA)));
        session.setOtherEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_OTHER_EN)));
        session.setSpecial(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SPECIAL)));
        session.setSort(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_SORT)));
        session.setLocale(cursor.getString(cursor.getColumnIndex(Session.COLUMN_LOCALE)));
        session.setSubtitleJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SUBTITLE_JA)));
        session.setSubtitleEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_SUBTITLE_EN)));
        session.setListOtherJa(cursor.getString(cursor.getColumnIndex(Session.COLUMN_LISTOTHER_JA)));
        session.setListOtherEn(cursor.getString(cursor.getColumnIndex(Session.COLUMN_LISTOTHER_EN)));
        session.setTimetableFlg(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_TIMETABLE_FLG)));
        session.setWithdrawFlg(cursor.getInt(cursor.getColumnIndex(Session.COLUMN_WITHDRAW_FLG)));
        return session;
    }
}
