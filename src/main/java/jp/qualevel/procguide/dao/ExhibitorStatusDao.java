/*
 * Keeps per-exhibitor bookmark, schedule and visited flags in two SQLite databases. Writes go only
 * to the user database through _userDbHelper. Every read queries the same table in both databases,
 * each sorted by exhibitor code, and mergeList folds the two lists together. All the lookups share
 * list and mergeList, so they see one merged view, and save returns that view re-read after
 * writing rather than the object passed in.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.util.Logger;

/**
 * ExhibitorStatusのDao。UserDbに書き込み、UserDbとConfitDbのexhibitor_statusesをマージして読みます(UserDb優先)。
 */
public class ExhibitorStatusDao {
    private SQLiteOpenHelper _userDbHelper = null;

    private SQLiteOpenHelper _confitDbHelper = null;

    private Context _context = null;

    public ExhibitorStatusDao(Context context) {
        _context = context;
        _userDbHelper = new UserDatabaseOpenHelper(context);
        _confitDbHelper = new ConfitDatabaseOpenHelper(context);
    }

    /**
     * UserDbへ、idがnullなら追加、それ以外はidで更新し、マージ後の状態を返す。エラー時はnull。
     */
    public ExhibitorStatus save(ExhibitorStatus status) {
        SQLiteDatabase db = null;
        try {
            db = _userDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ExhibitorStatus.COLUMN_EXHIBITOR_CODE, status.getExhibitorCode());
            values.put(ExhibitorStatus.COLUMN_BOOKMARK_FLG, status.getBookmarkFlg());
            values.put(ExhibitorStatus.COLUMN_SCHEDULE_FLG, status.getScheduleFlg());
            values.put(ExhibitorStatus.COLUMN_VISITED_FLG, status.getVisitedFlg());
            values.put(ExhibitorStatus.COLUMN_BOOKMARK_SEND_FLG, status.getBookmarkSendFlg());
            values.put(ExhibitorStatus.COLUMN_BOOKMARK_UPDATED_AT, status.getBookmarkUpdatedAt());
            values.put(ExhibitorStatus.COLUMN_BOOKMARK_LAST_SAVE, status.getBookmarkLastSave());
            // mergeList clears the id of Confit-only rows, so saving one of them inserts a user
            // row instead of updating whichever user row happens to share that id.
            if (status.getId() == null) {
                // SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, so
                // such a failure skips the catch and the method still returns the re-read state.
                db.insert(ExhibitorStatus.TABLE_NAME, null, values);
            } else {
                db.update(ExhibitorStatus.TABLE_NAME, values, ExhibitorStatus.COLUMN_ID + " = ?",
                        new String[] { String.valueOf(status.getId()) });
            }
        } catch (Exception e) {
            Logger.error("ExhibitorStatusDao#save, error=" + e.getMessage());
            // Only exceptions, such as failing to open the database, give null; the finally block
            // still closes the database first.
            return null;
        } finally {
            if (db != null)
                db.close();
        }
        // Runs after the write handle is closed and returns the merged row. When the Confit copy
        // has a newer bookmark timestamp, the returned bookmark fields come from it rather than
        // from what was just written.
        return findByCode(status.getExhibitorCode());
    }

    /**
     * 無ければnull。
     */
    public ExhibitorStatus findByCode(String code) {
        // The leading space is needed because list appends this text directly after the table
        // name.
        String where = " where " + ExhibitorStatus.COLUMN_EXHIBITOR_CODE + " = ?";
        ArrayList<ExhibitorStatus> merged = mergeList(list(_userDbHelper, where, code),
                list(_confitDbHelper, where, code));
        return merged.isEmpty() ? null : merged.get(0);
    }

    public int getBookmarkCount() {
        return findBookmarkCodeList().size();
    }

    /**
     * SessionStatusDaoと同じく、ログインしていなければ両DBの未送信のお気に入りに限ります。
     */
    public ArrayList<String> findBookmarkCodeList() {
        String where = "";
        String arg = null;
        // When logged in, where stays empty and arg null, so both tables are read in full. When
        // logged out, only rows whose bookmark send flag is null or FALSE are read, and this
        // filter is applied before merging.
        if (!new ConfitAccountManager(_context).isLogin()) {
            where = " where " + ExhibitorStatus.COLUMN_BOOKMARK_SEND_FLG + " is null or "
                    + ExhibitorStatus.COLUMN_BOOKMARK_SEND_FLG + " = ?";
            arg = String.valueOf(ExhibitorStatus.FALSE);
        }
        ArrayList<String> codes = new ArrayList<String>();
        for (ExhibitorStatus status : mergeList(list(_userDbHelper, where, arg), list(_confitDbHelper, where, arg))) {
            // The flag is checked after merging, so a bookmark cleared in the newer copy is not
            // counted because of an older copy in the other database; a null flag never equals
            // TRUE.
            if (ExhibitorStatus.TRUE.equals(status.getBookmarkFlg()))
                codes.add(status.getExhibitorCode());
        }
        return codes;
    }

    /**
     * No login filter here: the full merged set is scanned, keeping codes in exhibitor-code order.
     */
    public ArrayList<String> findScheduleCodeList() {
        ArrayList<String> codes = new ArrayList<String>();
        for (ExhibitorStatus status : findAll()) {
            if (ExhibitorStatus.TRUE.equals(status.getScheduleFlg()))
                codes.add(status.getExhibitorCode());
        }
        return codes;
    }

    public ArrayList<String> findVisitedCodeList() {
        ArrayList<String> codes = new ArrayList<String>();
        for (ExhibitorStatus status : findAll()) {
            if (ExhibitorStatus.TRUE.equals(status.getVisitedFlg()))
                codes.add(status.getExhibitorCode());
        }
        return codes;
    }

    /**
     * 両DBの全ステータスをマージしてコード順に返す
     */
    private ArrayList<ExhibitorStatus> findAll() {
        return mergeList(list(_userDbHelper, "", null), list(_confitDbHelper, "", null));
    }

    private ArrayList<ExhibitorStatus> list(SQLiteOpenHelper dbHelper, String where, String arg) {
        // Both lists must be sorted by exhibitor code because mergeList walks them in step; a null
        // arg passes no bind arguments, matching the empty filter.
        return DaoQuery.list(dbHelper, "ExhibitorStatusDao#list", "select * from " + ExhibitorStatus.TABLE_NAME + where
                + " order by " + ExhibitorStatus.COLUMN_EXHIBITOR_CODE + " asc", arg == null ? null : new String[] { arg },
                new DaoQuery.RowReader<ExhibitorStatus>() {
                    public ExhibitorStatus read(Cursor cursor) {
                        return getExhibitorStatus(cursor);
                    }
                });
    }

    /**
     * SessionStatusDao#mergeSessionStatusListと同じくコード順の2リストをマージします。
     * ConfitDbのみのデータはリセット(id null、未送信)し、両方にあればUserDbの値に、
     * ConfitDb側が後に変えたブックマークだけを取り込みます。
     */
    private ArrayList<ExhibitorStatus> mergeList(ArrayList<ExhibitorStatus> userDbObjects,
            ArrayList<ExhibitorStatus> confitDbObjects) {
        ArrayList<ExhibitorStatus> mergedObjects = new ArrayList<ExhibitorStatus>();
        int userIndex = 0;
        int confitIndex = 0;
        // Example: user codes [A, C] and Confit codes [B, C] give A (user only), B (Confit only,
        // reset), then C (both: the user row plus any newer Confit bookmark), so the result stays
        // in code order.
        while (userIndex < userDbObjects.size() || confitIndex < confitDbObjects.size()) {
            ExhibitorStatus userDbObject = userIndex < userDbObjects.size() ? userDbObjects.get(userIndex) : null;
            ExhibitorStatus confitDbObject = confitIndex < confitDbObjects.size() ? confitDbObjects.get(confitIndex) : null;
            // An exhausted user list yields 1, so the Confit branch runs; an exhausted Confit list
            // yields -1. String.compareTo must order codes the same way the SQL sort does.
            int compare = userDbObject == null ? 1 : confitDbObject == null ? -1
                    : userDbObject.getExhibitorCode().compareTo(confitDbObject.getExhibitorCode());
            if (compare < 0) {
                mergedObjects.add(userDbObject);
                userIndex++;
            } else if (compare > 0) {
                confitDbObject.setId(null);
                confitDbObject.setBookmarkSendFlg(ExhibitorStatus.FALSE);
                mergedObjects.add(confitDbObject);
                confitIndex++;
            } else {
                // Only a strictly newer Confit bookmark timestamp wins, and a tie keeps the user
                // copy. Schedule and visited flags always come from the user row.
                if (confitDbObject.getBookmarkUpdatedLastLong() > userDbObject.getBookmarkUpdatedLastLong()) {
                    userDbObject.setBookmarkFlg(confitDbObject.getBookmarkFlg());
                    userDbObject.setBookmarkUpdatedAt(confitDbObject.getBookmarkUpdatedAt());
                    userDbObject.setBookmarkSendFlg(confitDbObject.getBookmarkSendFlg());
                    userDbObject.setBookmarkLastSave(confitDbObject.getBookmarkLastSave());
                }
                mergedObjects.add(userDbObject);
                userIndex++;
                confitIndex++;
            }
        }
        return mergedObjects;
    }

    private ExhibitorStatus getExhibitorStatus(Cursor cursor) {
        ExhibitorStatus status = new ExhibitorStatus();
        status.setId(cursor.getLong(cursor.getColumnIndex(ExhibitorStatus.COLUMN_ID)));
        status.setExhibitorCode(cursor.getString(cursor.getColumnIndex(ExhibitorStatus.COLUMN_EXHIBITOR_CODE)));
        status.setBookmarkFlg(getInteger(cursor, ExhibitorStatus.COLUMN_BOOKMARK_FLG));
        status.setScheduleFlg(getInteger(cursor, ExhibitorStatus.COLUMN_SCHEDULE_FLG));
        status.setVisitedFlg(getInteger(cursor, ExhibitorStatus.COLUMN_VISITED_FLG));
        status.setBookmarkSendFlg(getInteger(cursor, ExhibitorStatus.COLUMN_BOOKMARK_SEND_FLG));
        status.setBookmarkUpdatedAt(cursor.getString(cursor.getColumnIndex(ExhibitorStatus.COLUMN_BOOKMARK_UPDATED_AT)));
        status.setBookmarkLastSave(cursor.getString(cursor.getColumnIndex(ExhibitorStatus.COLUMN_BOOKMARK_LAST_SAVE)));
        return status;
    }

    /**
     * Checks isNull first because getInt alone cannot tell NULL from 0, and a null flag must stay
     * null.
     */
    private Integer getInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }
}
