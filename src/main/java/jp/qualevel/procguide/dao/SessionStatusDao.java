/*
 * Reads and writes per-seminar bookmark and schedule status rows in the seminar_statuses table of
 * two SQLite databases, the user one and the Confit one. The instance's DbType picks which
 * database it writes to and which side's values win on conflict. Reads fetch from both databases
 * and combine them: lists are read sorted by seminar_code and joined by a sorted merge, and single
 * rows go through mergeSessionStatus. In both cases the record from the other database is reset
 * before use. save also sets or cancels the session's notification alarm according to the
 * notification setting, and connections are opened per call and closed in finally blocks.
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
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionStatus;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.NoticeAlarmManager;

public class SessionStatusDao {
	/**
	 * Helper for the _type database, made once in the constructor; getDbHelper hands it out only
	 * for that type.
	 */
	private SQLiteOpenHelper _dbHelper = null;

    /**
     * Decides which database save, delete and deleteAll write to, and which side's values win when
     * records are merged.
     */
    private DbType _type;
    private Context _context = null;

	public SessionStatusDao(Context context, DbType type) {
        if (type == DbType.UserDb) {
            _dbHelper = new UserDatabaseOpenHelper(context);
        } else {
            _dbHelper = new ConfitDatabaseOpenHelper(context);
        }
        _type = type;
        _context = context;
	}

	/**
	 * Writes every column of the status to the _type database. With a null id the row is inserted
	 * and the new row id is taken from insert; otherwise the row with that id is updated. Any
	 * exception, including one from the notification step after the write, is logged and yields
	 * null.
	 */
	public SessionStatus save(SessionStatus seminar_status) {

		SQLiteOpenHelper dbHelper = getDbHelper(_type);

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("seminar_code", seminar_status.getSeminarCode());
			values.put("bookmark_flg", seminar_status.getBookmarkFlg());
			values.put("schedule_flg", seminar_status.getScheduleFlg());
			values.put("bookmark_send_flg",
					seminar_status.getBookmarkSendFlg());
			values.put("schedule_send_flg",
					seminar_status.getScheduleSendFlg());
			values.put("bookmark_updated_at",
					seminar_status.getBookmarkUpdatedAt());
			values.put("schedule_updated_at",
					seminar_status.getScheduleUpdatedAt());
            values.put("bookmark_last_save",
                    seminar_status.getBookmarkLastSave());
            values.put("schedule_last_save",
                    seminar_status.getScheduleLastSave());

			Long id = seminar_status.getId();
			if (id == null) {
				id = db.insert("seminar_statuses", null, values);
			} else {
				db.update("seminar_statuses", values, "id = ?",
						new String[] { String.valueOf(id) });
			}

            // 通知を設定または解除する
            PropertyDao pDao = new PropertyDao(_context);
            Property nProperty = pDao.findByKey("setting_notification");
            // Alarms are touched only when the notification setting exists and isn't the "no"
            // value; that setting's value is passed on to setSessionNotification. A schedule flag
            // other than TRUE cancels the alarm keyed by the session's id.
            if (nProperty != null && ( !_context.getString(R.string.setting_notification_no).equals(nProperty.getValue()))) {
                SessionDao sDao = new SessionDao(_context);
                Session seminar = sDao.findByCode(seminar_status.getSeminarCode());
                if (seminar_status.getScheduleFlg() == SessionStatus.TRUE) {
                    NoticeAlarmManager.setSessionNotification(_context, seminar, nProperty.getValue());
                } else {
                    NoticeAlarmManager.cancelNotification(_context, seminar.getId().intValue());
                }
            }

			// Reading back by id means the returned object reflects both databases rather than
			// being the argument itself, and an id that matches no row gives null.
			return findById(id);
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#save, error=" + e.getMessage());
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Deletes by id from the _type database only. True means no exception was thrown, not that a
	 * row was removed: a status with a null id matches no row and still returns true.
	 */
	public boolean delete(SessionStatus seminar_status) {

		SQLiteOpenHelper dbHelper = getDbHelper(_type);

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.delete("seminar_statuses", "id=?",
					new String[] { String.valueOf(seminar_status.getId()) });
			return true;
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#delete, error=" + e.getMessage());
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Clears every row of seminar_statuses in the _type database; the other database is left
	 * untouched.
	 */
	public boolean deleteAll() {

		SQLiteOpenHelper dbHelper = getDbHelper(_type);

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.delete("seminar_statuses", null, null);
			return true;
		} catch (Exception e) {
			Logger.error("SessionStatusDao#deleteAll, error=" + e.getMessage());
			return false;
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * The id is a row of the _type database; that row's seminar code is then read from both
	 * databases and merged.
	 */
	public SessionStatus findById(Long id) {
        SessionStatus seminar_status = findById(id, _type);
        // Null when the id matches no row or the lookup failed.
        return (seminar_status == null) ? null : find_by_code(seminar_status.getSeminarCode());
	}

	/**
	 * Looks the code up in each database independently and combines the two results with
	 * mergeSessionStatus; the result is null only when neither lookup returns a row.
	 */
	public SessionStatus find_by_code(String seminar_code) {
        SessionStatus userDbSessionStatus = find_by_code(seminar_code, DbType.UserDb);
        SessionStatus confitDbSessionStatus = find_by_code(seminar_code, DbType.ConfitDb);
        return mergeSessionStatus(userDbSessionStatus, confitDbSessionStatus);
	}

	/**
	 * The created status is not stored and its id stays null, so passing it to save inserts a new
	 * row.
	 */
	public SessionStatus find_by_code_or_create(String seminar_code) {
		SessionStatus seminar_status = find_by_code(seminar_code);

		if (seminar_status == null) {
			seminar_status = new SessionStatus();
			seminar_status.setSeminarCode(seminar_code);
		}

		return seminar_status;
	}

    /**
     * UserDbかConfitDbに現在のセミナーがお気に入りに登録されているかどうかは
     * セミナーステータス(SeminarStatus)ではなく、セミナーコマステータス(SubjectStatus)
     * で判断する必要があります（複数セミナーコマが同一ではないため）。
     */
	public ArrayList<String> findBookmarkCodeList() {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(_context, _type);

        ArrayList<String> bookmarkCodeList = new ArrayList<String>();
        // Several subjects can share one session code; contains keeps each code once, in order of
        // first appearance, e.g. subjects with sessions S1, S2, S1 yield [S1, S2].
        for (SubjectStatus subjectStatus : subjectStatusDao.findBookmarkList()) {
            if (!bookmarkCodeList.contains(subjectStatus.getSessionCode())) {
                bookmarkCodeList.add(subjectStatus.getSessionCode());
            }
        }
        return bookmarkCodeList;
	}

    /**
     * UserDbかConfitDbに現在のセミナーが予定に登録されているかどうかは
     * セミナーステータス(SeminarStatus)ではなく、セミナーコマステータス(SubjectStatus)
     * で判断する必要があります（複数セミナーコマが同一ではないため）。
     */
    public ArrayList<String> findScheduleCodeList() {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(_context, _type);

        ArrayList<String> scheduleCodeList = new ArrayList<String>();
        // Same de-duplication as findBookmarkCodeList, over scheduled subjects.
        for (SubjectStatus subjectStatus : subjectStatusDao.findScheduleList()) {
            if (!scheduleCodeList.contains(subjectStatus.getSessionCode())) {
                scheduleCodeList.add(subjectStatus.getSessionCode());
            }
        }
        return scheduleCodeList;
    }

	/**
	 * Counts distinct seminar codes bookmarked in either database; a code present in both is
	 * counted once because the merge joins equal codes, e.g. user [A, C] and confit [B, C] give 3.
	 * Both lists come sorted by seminar_code, which the merge requires.
	 */
	public int getBookmarkCount() {
        ArrayList<SessionStatus> userDbSessionStatuses = mybookmark_list(DbType.UserDb);
        ArrayList<SessionStatus> confitDbSessionStatuses = mybookmark_list(DbType.ConfitDb);

		return mergeSessionStatusList(userDbSessionStatuses, confitDbSessionStatuses).size();
	}

	/**
	 * Same counting as getBookmarkCount, using the schedule filter.
	 */
	public int getScheduleCount() {
        ArrayList<SessionStatus> userDbSessionStatuses = myschedule_list(DbType.UserDb);
        ArrayList<SessionStatus> confitDbSessionStatuses = myschedule_list(DbType.ConfitDb);

        return mergeSessionStatusList(userDbSessionStatuses, confitDbSessionStatuses).size();
	}

    /**
     * 絞り込み済
     */
	public ArrayList<SessionStatus> bookmark_no_sync_list() {

		// Returns rows of the _type database whose bookmark_send_flg equals FALSE, oldest
		// bookmark_updated_at first. Rows with a NULL send flag are not matched by "=" in SQL. On
		// an exception, the rows collected so far are returned.
		ArrayList<SessionStatus> result = new ArrayList<SessionStatus>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = _dbHelper.getReadableDatabase();
			String sql = "select * from seminar_statuses where bookmark_send_flg="
					+ SessionStatus.FALSE + " order by bookmark_updated_at asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (true) {
				if (cursor.isAfterLast()) {
					break;
				}
				result.add(getSeminarStatus(cursor));
				cursor.moveToNext();
			}
			// Closing and clearing here keeps the finally block from closing the cursor a second
			// time.
			cursor.close();
            cursor = null;
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#bookmark_no_sync_list, error=" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		return result;
	}

    /**
     * 絞り込み済
     */
	public ArrayList<SessionStatus> schedule_no_sync_list() {

		// Same as bookmark_no_sync_list, using schedule_send_flg and schedule_updated_at.
		ArrayList<SessionStatus> result = new ArrayList<SessionStatus>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = _dbHelper.getReadableDatabase();
			String sql = "select * from seminar_statuses where schedule_send_flg="
					+ SessionStatus.FALSE + " order by schedule_updated_at asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (true) {
				if (cursor.isAfterLast()) {
					break;
				}
				result.add(getSeminarStatus(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#schedule_no_sync_list, error=" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		return result;
	}

	/**
	 * Reads one row by id from the given database without merging; returns null when no row
	 * matches or on any exception.
	 */
	private SessionStatus findById(Long id, DbType type) {

		Cursor cursor = null;
		SQLiteDatabase db = null;
		SQLiteOpenHelper dbHelper = getDbHelper(type);

        SessionStatus seminar_status = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.query("seminar_statuses", null, "id=?",
					new String[] { String.valueOf(id) }, null, null, null);

			// The early return still runs the finally block, so the cursor and the connection are
			// closed.
			if (cursor.getCount() == 0)
            {
				return null;
            }

			cursor.moveToFirst();
            seminar_status = getSeminarStatus(cursor);
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#findById, error=" + e.getMessage());
            seminar_status = null;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

        return seminar_status;
	}

	/**
	 * Returns the first row with this code in the given database, or null when none matches or the
	 * query fails.
	 */
	private SessionStatus find_by_code(String seminar_code, DbType type) {

		SessionStatus seminar_status = null;
		SQLiteOpenHelper dbHelper = getDbHelper(type);

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.query("seminar_statuses", null, "seminar_code=?",
					new String[] { seminar_code }, null, null, null);

			if (cursor.getCount() == 0)
				return null;

			cursor.moveToFirst();
			seminar_status = getSeminarStatus(cursor);

		} catch (Exception e) {
			Logger.error("SeminarStatusDao#findByTargetCode, error="
					+ e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return seminar_status;
	}

    /**
     * 絞り込み済
     */
	private ArrayList<SessionStatus> mybookmark_list(DbType type) {
		// Returns the rows of the given database that getBookmarkWhere selects, sorted by
		// seminar_code ascending as mergeSessionStatusList relies on. A failure yields the rows
		// read so far.
		ArrayList<SessionStatus> result = new ArrayList<SessionStatus>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SQLiteOpenHelper dbHelper = getDbHelper(type);

		try {
			db = dbHelper.getReadableDatabase();
			String sql = "select * from seminar_statuses" + getBookmarkWhere()
					+ " order by seminar_code asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (true) {
				if (cursor.isAfterLast()) {
					break;
				}
				result.add(getSeminarStatus(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#mybookmark_list, error=" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		return result;
	}

    /**
     * 絞り込み済
     */
	private ArrayList<SessionStatus> myschedule_list(DbType type) {
		// Schedule counterpart of mybookmark_list, filtered by getScheduleWhere.
		ArrayList<SessionStatus> result = new ArrayList<SessionStatus>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		SQLiteOpenHelper dbHelper = getDbHelper(type);

		try {
			db = dbHelper.getReadableDatabase();
			String sql = "select * from seminar_statuses" + getScheduleWhere()
					+ " order by seminar_code asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (true) {
				if (cursor.isAfterLast()) {
					break;
				}
				result.add(getSeminarStatus(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("SeminarStatusDao#myschedule_list, error=" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		return result;

	}

    /**
     * ログインしていなければ、未送信のお気に入りのみに絞り込みます。
     */
	private String getBookmarkWhere() {
		// When logged in, only bookmark_flg is tested; when logged out, a NULL bookmark_send_flg
		// also counts as not yet sent.
		String where = " where bookmark_flg=" + SessionStatus.TRUE;
		if (!(new ConfitAccountManager(_context)).isLogin()) {
			where += " and (bookmark_send_flg is null or bookmark_send_flg="
					+ SessionStatus.FALSE + ")";
		}
		return where;
	}

	/**
	 * Logged in, this selects every row with schedule_flg TRUE; logged out, only those whose
	 * schedule_send_flg is NULL or FALSE. The string starts with " where", so it is appended
	 * straight after the table name.
	 */
	private String getScheduleWhere() {
		String where = " where schedule_flg=" + SessionStatus.TRUE;
		if (!(new ConfitAccountManager(_context)).isLogin()) {
			where += " and (schedule_send_flg is null or schedule_send_flg="
					+ SessionStatus.FALSE + ")";
		}
		return where;
	}

	/**
	 * Maps columns by position, so it depends on seminar_statuses keeping the order id,
	 * seminar_code, bookmark_flg, schedule_flg, the two send flags, the two updated_at columns and
	 * the two last_save columns.
	 */
	private SessionStatus getSeminarStatus(Cursor cursor) {
		SessionStatus seminar_status = new SessionStatus();
		seminar_status.setId(cursor.getLong(0));
		seminar_status.setSeminarCode(cursor.getString(1));
		seminar_status.setBookmarkFlg(cursor.getInt(2));
		seminar_status.setScheduleFlg(cursor.getInt(3));
		// NULL send flags are not copied, leaving whatever SessionStatus holds by default.
		if (!cursor.isNull(4)) {
			seminar_status.setBookmarkSendFlg(cursor.getInt(4));
		}
		if (!cursor.isNull(5)) {
			seminar_status.setScheduleSendFlg(cursor.getInt(5));
		}
		seminar_status.setBookmarkUpdatedAt(cursor.getString(6));
		seminar_status.setScheduleUpdatedAt(cursor.getString(7));
        seminar_status.setBookmarkLastSave(cursor.getString(8));
        seminar_status.setScheduleLastSave(cursor.getString(9));
		return seminar_status;
	}

	/**
	 * Reuses the shared helper only for the instance's own type; the other database gets a new
	 * helper on every call.
	 */
	private SQLiteOpenHelper getDbHelper(DbType type) {
        return (type == _type)
                ? _dbHelper
                : (type == DbType.UserDb)
                    ? new UserDatabaseOpenHelper(_context)
                    : new ConfitDatabaseOpenHelper(_context);
    }

    /**
     * UserDb(userDbObjects)とConfitDb(confitDbObjects)のオブジェクトをマージして返します。
     * 両方にデータが含まれている場合は、DbTypeで指定された方の値を優先します。
     * UserDbとConfitDbのデータはコード順にソートされていることが前提となっています。
     */
    public ArrayList<SessionStatus> mergeSessionStatusList(ArrayList<SessionStatus> userDbObjects, ArrayList<SessionStatus> confitDbObjects) {

        // Walks both sorted lists with one index each, like the merge step of merge sort. The
        // smaller code is added and its index advanced; equal codes become one merged entry and
        // both indexes advance. Example with _type UserDb, user [A, C] and confit [B, C]: A is
        // added, then B, then user C merged with confit C, and then both run out and the loop
        // ends. Elements from the side that isn't _type are reset before use, which changes the
        // caller's objects.
        ArrayList<SessionStatus> mergedObjects = new ArrayList<SessionStatus>();

        int userIndex = 0;
        int confitIndex = 0;
        while (true) {
            SessionStatus userDbObject = null;
            if (userDbObjects.size() > userIndex) {
                userDbObject = userDbObjects.get(userIndex);

                // 対象がConfitDbの場合はUserDb側の状態をリセットする
                if (_type == DbType.ConfitDb) {
                    userDbObject.reset();
                }
            }

            SessionStatus confitDbObject = null;
            if (confitDbObjects.size() > confitIndex) {
                confitDbObject = confitDbObjects.get(confitIndex);

                // 対象がUserDbの場合はConfitDb側の状態をリセットする
                if (_type == DbType.UserDb) {
                    confitDbObject.reset();
                }
            }

            if (userDbObject == null && confitDbObject == null) {
                // 両方ともnullの場合はループを抜ける（データが存在しない場合に発生）
                break;
            } else if (userDbObject != null && confitDbObject == null) {
                // UserDbのみのデータがある場合
                mergedObjects.add(userDbObject);
                userIndex++;
            } else if (userDbObject == null && confitDbObject != null) {
                // ConfitDbのみのデータがある場合
                mergedObjects.add(confitDbObject);
                confitIndex++;
            } else if (userDbObject.getSeminarCode().equals(confitDbObject.getSeminarCode())) {
                // 両方同じコードのデータが入っている場合は指定されたタイプを優先
                if (_type == DbType.UserDb) {
                    // The _type side calls merge with the other record as argument, and merge's
                    // return value is what gets added.
                    mergedObjects.add(userDbObject.merge(confitDbObject));
                } else {
                    mergedObjects.add(confitDbObject.merge(userDbObject));
                }
                userIndex++;
                confitIndex++;
            } else if (userDbObject.getSeminarCode().compareTo(confitDbObject.getSeminarCode()) < 0) {
                // コードの小さいUserDb側のデータを追加
                mergedObjects.add(userDbObject);
                userIndex++;
            } else {
                // コードの小さいConfitDb側のデータを追加
                mergedObjects.add(confitDbObject);
                confitIndex++;
            }
        }
        return mergedObjects;
    }

    /**
     * Single-record form of the list merge. No record gives null. A single record is returned
     * after reset() when it comes from the database that isn't _type. Two records give the _type
     * side's merge() with the other.
     */
    public SessionStatus mergeSessionStatus(SessionStatus userDbObject, SessionStatus confitDbObject) {

        if (userDbObject != null && confitDbObject == null) {
            if (_type == DbType.ConfitDb) userDbObject.reset();
        } else if (userDbObject == null && confitDbObject != null) {
            if (_type == DbType.UserDb) confitDbObject.reset();
            userDbObject = confitDbObject;
        } else if (userDbObject == null && confitDbObject == null) {
            userDbObject = null;
        } else {
            if (_type == DbType.UserDb) {
                userDbObject = userDbObject.merge(confitDbObject);
            } else {
                userDbObject = confitDbObject.merge(userDbObject);
            }
        }
        return userDbObject;
    }
}
