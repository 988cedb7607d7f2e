/*
 * Tracks per-subject bookmark and schedule flags, each with a send flag, an update time and a
 * last-save value, in the subject_statuses tables of the user and Confit databases. Every read
 * queries both tables sorted by subject_code and merges them in mergeSubjectStatusList, where
 * _type picks the side that wins. Writes go only to the _type database, and save returns the
 * merged re-read. saveSchedule also recomputes the owning session's schedule flag and saves it
 * through SessionStatusDao with the same type. A new helper is created for each database access.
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
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.SessionStatus;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.util.Logger;

/**
 * SubjectStatusのDao。UserDbとConfitDbの両方のsubject_statusesを読んでマージし、_typeで
 * 指定された方を優先します。保存は_typeのデータベースにのみ行います。
 */
public class SubjectStatusDao {
    /**
     * Fixed at construction: it chooses the database that save writes to and the side preferred in
     * merges, and it is passed on to the SessionStatusDao built in saveSchedule.
     */
    private DbType _type;
    private Context _context = null;

    public SubjectStatusDao(Context context, DbType type) {
        _type = type;
        _context = context;
    }

    /**
     * idがnullなら追加、それ以外はidで更新し、両方のデータベースからマージして読み直した結果を
     * 返します。例外時はnullを返します。
     */
    public SubjectStatus save(SubjectStatus subjectStatus) {
        SQLiteDatabase db = null;
        try {
            // getDbHelper builds a new helper for this call; the finally block closes the database
            // it opened.
            db = getDbHelper(_type).getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(SubjectStatus.COLUMN_SESSION_CODE, subjectStatus.getSessionCode());
            values.put(SubjectStatus.COLUMN_SUBJECT_CODE, subjectStatus.getSubjectCode());
            values.put(SubjectStatus.COLUMN_BOOKMARK_FLG, subjectStatus.getBookmarkFlg());
            values.put(SubjectStatus.COLUMN_SCHEDULE_FLG, subjectStatus.getScheduleFlg());
            values.put(SubjectStatus.COLUMN_BOOKMARK_SEND_FLG, subjectStatus.getBookmarkSendFlg());
            values.put(SubjectStatus.COLUMN_SCHEDULE_SEND_FLG, subjectStatus.getScheduleSendFlg());
            values.put(SubjectStatus.COLUMN_BOOKMARK_UPDATED_AT, subjectStatus.getBookmarkUpdatedAt());
            values.put(SubjectStatus.COLUMN_SCHEDULE_UPDATED_AT, subjectStatus.getScheduleUpdatedAt());
            values.put(SubjectStatus.COLUMN_BOOKMARK_LAST_SAVE, subjectStatus.getBookmarkLastSave());
            values.put(SubjectStatus.COLUMN_SCHEDULE_LAST_SAVE, subjectStatus.getScheduleLastSave());

            Long id = subjectStatus.getId();
            if (id == null) {
                // insertOrThrow, unlike insert, throws on failure, so a failed insert is logged
                // and makes the method return null.
                db.insertOrThrow(SubjectStatus.TABLE_NAME, null, values);
            } else {
                // The id must name a row of the _type database. findOrCreate passes on the merged
                // id, and the merge resets only rows that exist just in the other database.
                db.update(SubjectStatus.TABLE_NAME, values, "id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            Logger.error("SubjectStatusDao#save, error=" + e.getMessage());
            return null;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Re-reads from both databases after the write handle is closed, so the result reflects
        // the merge, not just what was written.
        return findByCode(subjectStatus.getSubjectCode());
    }

    /**
     * 講演のお気に入りを付けるか外し、未送信として保存します。
     */
    public SubjectStatus saveBookmark(Subject subject, boolean on) {
        SubjectStatus status = findOrCreate(subject);
        status.setBookmarkFlg(on ? SubjectStatus.TRUE : SubjectStatus.FALSE);
        status.setBookmarkSendFlg(SubjectStatus.FALSE);
        // Stores whole seconds since the epoch as text; for example, 12345678 ms becomes "12345".
        // The send flag is cleared so the change counts as unsent.
        status.setBookmarkUpdatedAt(String.valueOf(System.currentTimeMillis() / 1000));
        return save(status);
    }

    /**
     * 講演の予定を付けるか外し、未送信として保存します。続けてセッションの予定を「いずれかの講演が
     * 予定に入っている」に合わせて保存し、SessionStatusDao#saveがセッション開始の通知を設定または
     * 解除します。
     */
    public SubjectStatus saveSchedule(Subject subject, boolean on) {
        SubjectStatus status = findOrCreate(subject);
        status.setScheduleFlg(on ? SubjectStatus.TRUE : SubjectStatus.FALSE);
        status.setScheduleSendFlg(SubjectStatus.FALSE);
        status.setScheduleUpdatedAt(String.valueOf(System.currentTimeMillis() / 1000));
        // The subject is saved first so that findScheduleCodeList below already sees its new flag.
        // In the other order, the session flag would be computed from the old state.
        SubjectStatus saved = save(status);

        // Starts FALSE and becomes TRUE if any subject of the same session is in the schedule
        // list. For example, unscheduling one subject while another in its session stays scheduled
        // leaves the session flag TRUE.
        Integer sessionSchedule = SessionStatus.FALSE;
        ArrayList<String> scheduleCodeList = findScheduleCodeList();
        for (Subject sessionSubject : new SubjectDao(_context).findBySessionCode(subject.getSessionCode())) {
            if (scheduleCodeList.contains(sessionSubject.getCode())) {
                sessionSchedule = SessionStatus.TRUE;
            }
        }
        SessionStatusDao sessionStatusDao = new SessionStatusDao(_context, _type);
        SessionStatus sessionStatus = sessionStatusDao.find_by_code_or_create(subject.getSessionCode());
        sessionStatus.setScheduleFlg(sessionSchedule);
        sessionStatus.setScheduleSendFlg(SessionStatus.FALSE);
        // The session status takes the subject's timestamp and is marked unsent, matching the
        // subject change.
        sessionStatus.setScheduleUpdatedAt(status.getScheduleUpdatedAt());
        sessionStatusDao.save(sessionStatus);
        return saved;
    }

    public SubjectStatus findByCode(String code) {
        String[] args = new String[]{code};
        // Both databases are filtered to this one code; the first merged entry is returned, or
        // null when neither database has it.
        ArrayList<SubjectStatus> merged = mergeSubjectStatusList(list(DbType.UserDb, "subject_code = ?", args),
                list(DbType.ConfitDb, "subject_code = ?", args));
        return merged.size() == 0 ? null : merged.get(0);
    }

    /**
     * お気に入りの講演ステータス（マージ後）。ログインしていなければ未送信のものに限ります。
     */
    public ArrayList<SubjectStatus> findBookmarkList() {
        ArrayList<SubjectStatus> result = new ArrayList<SubjectStatus>();
        for (SubjectStatus status : mergedList(SubjectStatus.COLUMN_BOOKMARK_SEND_FLG)) {
            if (SubjectStatus.TRUE.equals(status.getBookmarkFlg())) {
                result.add(status);
            }
        }
        return result;
    }

    /**
     * 予定に登録された講演ステータス（マージ後）。ログインしていなければ未送信のものに限ります。
     */
    public ArrayList<SubjectStatus> findScheduleList() {
        ArrayList<SubjectStatus> result = new ArrayList<SubjectStatus>();
        for (SubjectStatus status : mergedList(SubjectStatus.COLUMN_SCHEDULE_SEND_FLG)) {
            if (SubjectStatus.TRUE.equals(status.getScheduleFlg())) {
                result.add(status);
            }
        }
        return result;
    }

    public ArrayList<String> findBookmarkCodeList() {
        ArrayList<String> codeList = new ArrayList<String>();
        for (SubjectStatus status : findBookmarkList()) {
            codeList.add(status.getSubjectCode());
        }
        return codeList;
    }

    public ArrayList<String> findScheduleCodeList() {
        ArrayList<String> codeList = new ArrayList<String>();
        for (SubjectStatus status : findScheduleList()) {
            codeList.add(status.getSubjectCode());
        }
        return codeList;
    }

    public int getBookmarkCount() {
        return findBookmarkList().size();
    }

    public int getScheduleCount() {
        return findScheduleList().size();
    }

    /**
     * 両方のデータベースの行をマージしてから印で絞り込むので、後から外した印が
     * もう一方のデータベースの古い印で復活することはありません。ログインしていなければ、
     * SessionStatusDaoと同じく、マージする前に未送信の行（sendFlgColumn）に限ります。
     */
    private ArrayList<SubjectStatus> mergedList(String sendFlgColumn) {
        // Both stay null when logged in, so list reads whole tables without a where clause.
        String selection = null;
        String[] args = null;
        if (!new ConfitAccountManager(_context).isLogin()) {
            selection = sendFlgColumn + " is null or " + sendFlgColumn + " = ?";
            args = new String[]{String.valueOf(SubjectStatus.FALSE)};
        }
        return mergeSubjectStatusList(list(DbType.UserDb, selection, args), list(DbType.ConfitDb, selection, args));
    }

    private SubjectStatus findOrCreate(Subject subject) {
        // A code already present in either database reuses the merged status, so its other flags
        // are kept. Otherwise a fresh status with a null id is built, and save inserts it.
        SubjectStatus status = findByCode(subject.getCode());
        if (status == null) {
            status = new SubjectStatus();
            status.setSubjectCode(subject.getCode());
        }
        // The session code is always refreshed from the subject, even for an existing status.
        status.setSessionCode(subject.getSessionCode());
        return status;
    }

    private ArrayList<SubjectStatus> list(DbType type, String selection, String[] selectionArgs) {
        // Rows must come ordered by subject_code because the merge walks both lists in step; a
        // null selection leaves out the where clause.
        return DaoQuery.list(getDbHelper(type), "SubjectStatusDao#list", "select * from " + SubjectStatus.TABLE_NAME
                + (selection == null ? "" : " where " + selection) + " order by subject_code asc", selectionArgs,
                new DaoQuery.RowReader<SubjectStatus>() {
                    public SubjectStatus read(Cursor cursor) {
                        return getSubjectStatus(cursor);
                    }
                });
    }

    private SubjectStatus getSubjectStatus(Cursor cursor) {
        SubjectStatus status = new SubjectStatus();
        status.setId(cursor.getLong(cursor.getColumnIndex(SubjectStatus.COLUMN_ID)));
        status.setSessionCode(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_SESSION_CODE)));
        status.setSubjectCode(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_SUBJECT_CODE)));
        // Bookmark and schedule flags are read with getInt directly, while the send flags below
        // keep the model's default when NULL.
        status.setBookmarkFlg(cursor.getInt(cursor.getColumnIndex(SubjectStatus.COLUMN_BOOKMARK_FLG)));
        status.setScheduleFlg(cursor.getInt(cursor.getColumnIndex(SubjectStatus.COLUMN_SCHEDULE_FLG)));
        // NULLの送信フラグはモデルの初期値のまま
        int index = cursor.getColumnIndex(SubjectStatus.COLUMN_BOOKMARK_SEND_FLG);
        if (!cursor.isNull(index)) {
            status.setBookmarkSendFlg(cursor.getInt(index));
        }
        index = cursor.getColumnIndex(SubjectStatus.COLUMN_SCHEDULE_SEND_FLG);
        if (!cursor.isNull(index)) {
            status.setScheduleSendFlg(cursor.getInt(index));
        }
        status.setBookmarkUpdatedAt(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_BOOKMARK_UPDATED_AT)));
        status.setScheduleUpdatedAt(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_SCHEDULE_UPDATED_AT)));
        status.setBookmarkLastSave(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_BOOKMARK_LAST_SAVE)));
        status.setScheduleLastSave(cursor.getString(cursor.getColumnIndex(SubjectStatus.COLUMN_SCHEDULE_LAST_SAVE)));
        return status;
    }

    private SQLiteOpenHelper getDbHelper(DbType type) {
        // Any type other than UserDb, including null, selects the Confit database; each call makes
        // a new helper.
        return (type == DbType.UserDb)
                ? new UserDatabaseOpenHelper(_context)
                : new ConfitDatabaseOpenHelper(_context);
    }

    /**
     * UserDb(userDbObjects)とConfitDb(confitDbObjects)のオブジェクトをマージして返します。
     * 両方に同じコードのデータがある場合は_typeで指定された方を基に、後から変更された印を
     * 取り込みます。指定されていない方だけにあるデータはリセットします（idなし、未送信）。
     * どちらのリストも講演コード順であることが前提です。
     */
    private ArrayList<SubjectStatus> mergeSubjectStatusList(ArrayList<SubjectStatus> userDbObjects, ArrayList<SubjectStatus> confitDbObjects) {
        ArrayList<SubjectStatus> mergedObjects = new ArrayList<SubjectStatus>();

        int userIndex = 0;
        int confitIndex = 0;
        while (userIndex < userDbObjects.size() || confitIndex < confitDbObjects.size()) {
            SubjectStatus userDbObject = (userIndex < userDbObjects.size()) ? userDbObjects.get(userIndex) : null;
            SubjectStatus confitDbObject = (confitIndex < confitDbObjects.size()) ? confitDbObjects.get(confitIndex) : null;

            int compare;
            // An exhausted user list compares as 1 and an exhausted Confit list as -1, so the rest
            // of the other list is taken one entry at a time. Example with _type UserDb: user [a,
            // c] and Confit [b, c] give a unchanged, b reset, then c as the user row merged with
            // the Confit row.
            if (userDbObject == null) {
                compare = 1;
            } else if (confitDbObject == null) {
                compare = -1;
            } else {
                compare = userDbObject.getSubjectCode().compareTo(confitDbObject.getSubjectCode());
            }

            if (compare == 0) {
                // 両方同じコードのデータが入っている場合は指定されたタイプを優先
                if (_type == DbType.UserDb) {
                    // merge is called on the preferred object with the other as its argument, and
                    // its return value is what gets added.
                    mergedObjects.add(userDbObject.merge(confitDbObject));
                } else {
                    mergedObjects.add(confitDbObject.merge(userDbObject));
                }
                userIndex++;
                confitIndex++;
            } else if (compare < 0) {
                // UserDbのみのデータ
                if (_type == DbType.ConfitDb) {
                    userDbObject.reset();
                }
                mergedObjects.add(userDbObject);
                userIndex++;
            } else {
                // ConfitDbのみのデータ
                if (_type == DbType.UserDb) {
                    confitDbObject.reset();
                }
                mergedObjects.add(confitDbObject);
                confitIndex++;
            }
        }
        return mergedObjects;
    }
}
