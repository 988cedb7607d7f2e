/*
 * Two-way sync of the user's status flags with the remote event API. For each list enabled in
 * resources, it reads UserDb rows whose send flag is null or FALSE and posts them with the token
 * and event code. Once the server answers OK, it marks those rows sent and writes every status the
 * server returns into ConfitDb, updating by code and inserting when no row matches. Schedules also
 * pull calendar entries into MySchedule. All calls block on network and database;
 * ConfitSyncService runs them from an AsyncTask.
 */
package jp.qualevel.procguide.confit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.qualevel.procguide.confit.model.ConfitParameter;
import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.dao.MyScheduleDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.model.SessionStatus;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confitとのステータス同期
 * UserDbの未送信ステータスを送って送信済みにし、返ってきたユーザーの全ステータスをConfitDbに保存します。
 */
public final class ConfitSyncManager {

    /** 同期対象: お気に入り(Good List)。2は予定 */
    private static final int TARGET_BOOKMARK = 1;

    private Context _context;

    public ConfitSyncManager(Context context) {
        _context = context;
    }

    /**
     * 設定で使う一覧 (Good List、スケジュール、出展社ブックマーク) のステータスとカレンダーを同期します。
     */
    public void sync() throws JSONException {
        // A list is skipped only when its resource string is exactly "0". The order is bookmarks,
        // then schedule and calendar, then exhibitor bookmarks. A JSONException from a bookmark or
        // schedule step propagates and skips every step after it.
        if (!"0".equals(_context.getString(R.string.app_use_goodlist))) {
            updateStatusDb(TARGET_BOOKMARK, 2);
        }

        if (!"0".equals(_context.getString(R.string.app_use_schedulelist))) {
            // Target 2 is the schedule list. Any value other than TARGET_BOOKMARK selects the
            // schedule columns.
            updateStatusDb(2, 2);
            syncCalendar();
        }

        if (!"0".equals(_context.getString(R.string.app_use_exhibookmarklist))) {
            updateExhibitorStatusDb(2);
        }
    }

    /**
     * 演題とセミナーのステータスを同期します。呼び出し元のmodeは2(送信と受信)のみです。
     */
    public void updateStatusDb(int target, int mode) throws JSONException {
        // prefix selects the column set; for example, "schedule" gives schedule_flg,
        // schedule_updated_at and schedule_send_flg.
        String prefix = (target == TARGET_BOOKMARK) ? "bookmark" : "schedule";

        // UserDbの未送信ステータス
        ArrayList<Long> subjectIds = new ArrayList<Long>();
        JSONArray subjects = new JSONArray();
        SQLiteOpenHelper userDbHelper = new UserDatabaseOpenHelper(_context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = userDbHelper.getReadableDatabase();
            // Rows that were never sent have a null send flag, so both null and FALSE count as
            // unsent.
            cursor = db.rawQuery("select id, session_code, subject_code, " + prefix + "_flg, " + prefix + "_updated_at from "
                    + SubjectStatus.TABLE_NAME + " where " + prefix + "_send_flg is null or " + prefix + "_send_flg = ?",
                    new String[] { String.valueOf(SubjectStatus.FALSE) });
            while (cursor.moveToNext()) {
                // Ids are collected alongside the JSON entries so that exactly these rows can be
                // marked sent afterwards.
                subjectIds.add(cursor.getLong(0));
                subjects.put(new JSONObject().put("sessionCode", cursor.getString(1)).put("code", cursor.getString(2))
                        .put("flg", cursor.getInt(3)).put("updatedAt", cursor.getString(4)));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        SessionStatusDao sessionStatusDao = new SessionStatusDao(_context, DbType.UserDb);
        // Session statuses come from SessionStatusDao instead of a raw query, but the same
        // bookmark or schedule choice applies.
        ArrayList<SessionStatus> sessionStatuses = (target == TARGET_BOOKMARK)
                ? sessionStatusDao.bookmark_no_sync_list() : sessionStatusDao.schedule_no_sync_list();
        JSONArray sessions = new JSONArray();
        for (SessionStatus status : sessionStatuses) {
            sessions.put(new JSONObject().put("code", status.getSeminarCode())
                    .put("flg", (target == TARGET_BOOKMARK) ? status.getBookmarkFlg() : status.getScheduleFlg())
                    .put("updatedAt", (target == TARGET_BOOKMARK) ? status.getBookmarkUpdatedAt() : status.getScheduleUpdatedAt()));
        }

        ConfitParameter param = getParameter("sync_status");
        // subjects and sessions travel as JSON text inside ordinary form fields, and type is "1"
        // or "2". Empty lists are still sent as "[]", so the server's returned statuses are stored
        // even when nothing changed locally.
        param.put("type", String.valueOf(target)).put("subjects", subjects.toString()).put("sessions", sessions.toString());
        ConfitResult result = ConfitApi.post(param);
        if (result.getResponseCode() != ConfitResult.RESPONSE_OK) {
            Logger.error("ConfitSyncManager#updateStatusDb, response=" + result.getResponseCode());
            // Returning before markSent leaves the rows unsent, so they are posted again on the
            // next sync.
            return;
        }

        // 送信済みにして、送った更新日時を最終保存日時とする
        ArrayList<Long> sessionIds = new ArrayList<Long>();
        for (SessionStatus status : sessionStatuses) {
            sessionIds.add(status.getId());
        }
        // Each table is marked through its own id list. Subject and session ids come from
        // different tables and must not be mixed.
        markSent(userDbHelper, SubjectStatus.TABLE_NAME, prefix, subjectIds);
        markSent(userDbHelper, SessionStatus.TABLE_NAME, prefix, sessionIds);

        // ユーザーの全ステータスをConfitDbへ
        SQLiteOpenHelper confitDbHelper = new ConfitDatabaseOpenHelper(_context);
        // The server's arrays overwrite local ConfitDb values code by code. A missing "subjects"
        // or "sessions" key throws JSONException to the caller.
        storeStatuses(confitDbHelper, SubjectStatus.TABLE_NAME, "subject_code", prefix, result.getData().getJSONArray("subjects"));
        storeStatuses(confitDbHelper, SessionStatus.TABLE_NAME, "seminar_code", prefix, result.getData().getJSONArray("sessions"));
    }

    /**
     * Confit上のユーザーのカレンダー予定のうち、同じ日付・開始時刻の予定がないものをマイスケジュールに保存します。
     */
    public void syncCalendar() {
        // The calendar request carries only the token and the event code.
        ConfitResult result = ConfitApi.post(getParameter("calendar_list"));
        if (result.getResponseCode() != ConfitResult.RESPONSE_OK) {
            Logger.error("ConfitSyncManager#syncCalendar, response=" + result.getResponseCode());
            return;
        }

        MyScheduleDao dao = new MyScheduleDao(_context);
        try {
            JSONArray calendars = result.getData().getJSONArray("calendars");
            for (int i = 0; i < calendars.length(); i++) {
                JSONObject calendar = calendars.getJSONObject(i);
                String date = calendar.getString("date");
                String startTerm = calendar.getString("startTerm");
                // Entries are matched only by date and start time. An existing local entry with
                // the same pair is kept as it is, even if the server's title or place differ.
                if (dao.findByDateAndStartTerm(date, startTerm) == null) {
                    MySchedule mySchedule = new MySchedule();
                    mySchedule.setDate(date);
                    mySchedule.setStartTerm(startTerm);
                    // optString gives "" for a missing optional field. A missing date or startTerm
                    // throws instead and ends the loop, but entries saved before that stay saved.
                    mySchedule.setEndTerm(calendar.optString("endTerm"));
                    mySchedule.setTitle(calendar.optString("title"));
                    mySchedule.setPlace(calendar.optString("place"));
                    mySchedule.setMemo(calendar.optString("memo"));
                    dao.save(mySchedule);
                }
            }
        } catch (JSONException e) {
            Logger.error("ConfitSyncManager#syncCalendar, error=" + e.getMessage());
        }
    }

    /**
     * 出展社のお気に入りを同期します。呼び出し元のmodeは2(送信と受信)のみです。
     */
    public void updateExhibitorStatusDb(int mode) {
        // Unlike updateStatusDb, JSONExceptions are caught here, so a bad exhibitor reply never
        // reaches sync.
        try {
            // UserDbの未送信ステータス
            ArrayList<Long> ids = new ArrayList<Long>();
            JSONArray exhibitors = new JSONArray();
            SQLiteOpenHelper userDbHelper = new UserDatabaseOpenHelper(_context);
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = userDbHelper.getReadableDatabase();
                // The same unsent rule as for subjects applies: bookmark_send_flg is null or
                // FALSE.
                cursor = db.rawQuery("select id, exhibitor_code, bookmark_flg, bookmark_updated_at from " + ExhibitorStatus.TABLE_NAME
                        + " where bookmark_send_flg is null or bookmark_send_flg = ?", new String[] { String.valueOf(ExhibitorStatus.FALSE) });
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    exhibitors.put(new JSONObject().put("code", cursor.getString(1)).put("flg", cursor.getInt(2))
                            .put("updatedAt", cursor.getString(3)));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }

            ConfitParameter param = getParameter("sync_exhibitor_status");
            // Only the exhibitors array is added here; the token and event code come from
            // getParameter.
            param.put("exhibitors", exhibitors.toString());
            ConfitResult result = ConfitApi.post(param);
            if (result.getResponseCode() != ConfitResult.RESPONSE_OK) {
                Logger.error("ConfitSyncManager#updateExhibitorStatusDb, response=" + result.getResponseCode());
                // On failure the rows stay unsent and are retried on the next sync.
                return;
            }

            markSent(userDbHelper, ExhibitorStatus.TABLE_NAME, "bookmark", ids);
            storeStatuses(new ConfitDatabaseOpenHelper(_context), ExhibitorStatus.TABLE_NAME, "exhibitor_code", "bookmark",
                    result.getData().getJSONArray("exhibitors"));
        } catch (JSONException e) {
            Logger.error("ConfitSyncManager#updateExhibitorStatusDb, error=" + e.getMessage());
        }
    }

    /**
     * Every sync request carries the token held by ConfitAccountManager and the event code from
     * resources. ConfitSyncService starts a sync only when a token is stored.
     */
    private ConfitParameter getParameter(String action) {
        ConfitParameter param = new ConfitParameter();
        param.setAction(action);
        return param.put("token", new ConfitAccountManager(_context).getToken())
                .put("eventCode", _context.getString(R.string.confit_event_code));
    }

    /**
     * 送ったステータスを送信済みにし、その更新日時を最終保存日時にします。
     */
    private void markSent(SQLiteOpenHelper dbHelper, String table, String prefix, ArrayList<Long> ids) {
        // Runs one UPDATE per id inside a single open database. An empty list opens and closes it
        // without changes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            for (Long id : ids) {
                // Copying updated_at into last_save records which change was sent. For example, a
                // row updated at time T is left with send_flg TRUE and last_save T.
                db.execSQL("update " + table + " set " + prefix + "_send_flg = ?, " + prefix + "_last_save = " + prefix
                        + "_updated_at where id = ?", new Object[] { SubjectStatus.TRUE, id });
            }
        } finally {
            db.close();
        }
    }

    /**
     * Confitから返ったステータスをコードごとにConfitDbへ追加または更新します。
     */
    private void storeStatuses(SQLiteOpenHelper dbHelper, String table, String codeColumn, String prefix, JSONArray statuses)
            throws JSONException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject status = statuses.getJSONObject(i);
                ContentValues values = new ContentValues();
                // Only subject entries carry sessionCode, so only their rows get session_code.
                if (status.has("sessionCode")) {
                    values.put("session_code", status.getString("sessionCode"));
                }
                values.put(prefix + "_flg", status.getInt("flg"));
                // Rows that come from the server count as sent, with last_save equal to their
                // updatedAt.
                values.put(prefix + "_send_flg", SubjectStatus.TRUE);
                values.put(prefix + "_updated_at", status.getString("updatedAt"));
                values.put(prefix + "_last_save", status.getString("updatedAt"));
                String code = status.getString("code");
                // Update by code first. When no row matches, for example a code first seen on this
                // device, the code column is added and the row is inserted, so repeating a sync
                // updates rows rather than adding new ones.
                if (db.update(table, values, codeColumn + " = ?", new String[] { code }) == 0) {
                    values.put(codeColumn, code);
                    db.insert(table, null, values);
                }
            }
        } finally {
            db.close();
        }
    }
}
