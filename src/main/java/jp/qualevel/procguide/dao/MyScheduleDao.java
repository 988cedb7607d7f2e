/*
 * Stores personal schedule entries in the my_schedules table of the user database and keeps a
 * local notification in step with each saved or deleted entry. Every public method opens its own
 * database handle from the helper and closes it in a finally block, so no handle outlives a call.
 * Writes go through save or delete, which after touching the row read the setting_notification
 * property and then set or cancel the entry's alarm. Reads map each row through getMySchedule, and
 * errors are logged and turned into null, false or an empty list instead of being thrown.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.NoticeAlarmManager;

public class MyScheduleDao {

	/**
	 * Helper for the user database; each call asks it for a new readable or writable handle.
	 */
	private UserDatabaseOpenHelper _helper = null;
	/**
	 * Kept for building PropertyDao, reading string resources and passing to NoticeAlarmManager.
	 */
	private Context _context = null;

	public MyScheduleDao(Context context) {
		_helper = new UserDatabaseOpenHelper(context);
		_context = context;
	}

	/**
	 * Inserts when the schedule has no id and updates otherwise, then re-reads the row. If the
	 * notification setting is present and not "no", it also schedules that row's alarm.
	 */
	public MySchedule save(MySchedule my_schedule) {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("date",my_schedule.getDate());
			values.put("start_term", my_schedule.getStartTerm());
			values.put("end_term", my_schedule.getEndTerm());
			values.put("title", my_schedule.getTitle());
			values.put("place", my_schedule.getPlace());
			values.put("memo", my_schedule.getMemo());
			// A null id marks an entry not yet stored; insert returns the new row id, or -1 if the
			// insert fails, and that value is what gets re-read at the end.
			Long id = my_schedule.getId();
			if (id == null) {
				id = db.insert("my_schedules", null, values);
				Logger.debug("-id: " + id);
			} else {
				db.update("my_schedules", values, "id=?", new String[]{String.valueOf(id)});
			}
			PropertyDao prop_dao = new PropertyDao(_context);
			Property nProperty = prop_dao.findByKey("setting_notification");
			if ( nProperty != null ) {
				// Empty branch: when the setting equals the "no" resource text, no alarm is
				// scheduled.
				if ( _context.getString(R.string.setting_notification_no).equals(nProperty.getValue())) {

				} else {
					// Date and start term are joined before parsing, so together they must read as
					// a date in the form yyyy年MM月dd日 followed by a time such as 10:00.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.JAPANESE);
					try {
						// If parsing fails the ParseException is swallowed, so the row stays saved
						// and is still returned, only without an alarm.
						Date date = sdf.parse(my_schedule.getDate() + my_schedule.getStartTerm());
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						// The offset in minutes derived from the setting's text is subtracted, so
						// a 10:00 start with an offset of 15 gives an alarm at 09:45.
						calendar.add(Calendar.MINUTE, 0 - NoticeAlarmManager.getOffsetMinuteFromMessage(_context, nProperty.getValue()) );

						// Notification ids are the row id plus 100000, so row 7 gets 100007;
						// delete uses the same formula, which lets its cancel reach the alarm set
						// here.
						int nId = id.intValue() + 100000;
						NoticeAlarmManager.setNotification( _context, nId, calendar.getTimeInMillis());
					} catch (ParseException e) {
					}
				}
			}
			// Re-reading returns the values as stored, with the id filled in, so callers get back
			// what is actually in the table.
			return findById(id);
		} catch (Exception e) {
			Logger.error("MyScheduleDao#save, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return null;
	}

	/**
	 * Removes the row and, when the notification setting is present and not "no", cancels its alarm. Returns
	 * true once the delete call returns, even if no row matched.
	 */
	public boolean delete(MySchedule my_schedule) {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			db.delete("my_schedules", "id=?", new String[] { String.valueOf(my_schedule.getId()) });
			PropertyDao prop_dao = new PropertyDao(_context);
			Property nProperty = prop_dao.findByKey("setting_notification");
			if ( nProperty != null ) {
				if ( _context.getString(R.string.setting_notification_no).equals(nProperty.getValue())) {

				} else {
					// Must match the id computed in save for the same row, or the cancel would
					// target a different alarm.
					int nId = my_schedule.getId().intValue() + 100000;
					NoticeAlarmManager.cancelNotification( _context, nId);
				}
			}
			return true;
		} catch (Exception e) {
			Logger.error("MyScheduleDao#delete, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	public MySchedule findById(Long id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			cursor = db.query("my_schedules", null, "id = ?", new String[] { String.valueOf(id) }, null, null, null);
			// An empty result gives null, just as an exception does, so null alone does not tell
			// the two apart.
			if (cursor.getCount() == 0) {
				return null;
			}
			cursor.moveToFirst();
			return getMySchedule(cursor);
		} catch (Exception e) {
			Logger.error("MyScheduleDao#findById, error=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return null;
	}

	public ArrayList<MySchedule> listByDate(String date) {
		Cursor cursor = null;
		ArrayList<MySchedule> list = new ArrayList<MySchedule>();
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			// start_term is compared as text, so zero-padded times such as 09:30 sort before
			// 10:00.
			String sql = "select * from my_schedules where date = ? order by start_term asc";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(date) });
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// runs zero times and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MySchedule my_schedule = getMySchedule(cursor);
				list.add(my_schedule);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("MyScheduleDao#listByDate, error=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public ArrayList<MySchedule> list() {
		Cursor cursor = null;
		ArrayList<MySchedule> list = new ArrayList<MySchedule>();
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			// With no date filter, entries of all dates are mixed and ordered by start time alone.
			String sql = "select * from my_schedules order by start_term asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				MySchedule my_schedule = getMySchedule(cursor);
				list.add(my_schedule);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("MyScheduleDao#list, error=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	public MySchedule findByDateAndStartTerm(String date, String startTerm){
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			// When several rows share the date and start term, only the first one the cursor
			// returns is mapped.
			cursor = db.query("my_schedules", null, "date = ? and start_term = ?", new String[] { date, startTerm }, null, null, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			cursor.moveToFirst();
			return getMySchedule(cursor);
		} catch (Exception e) {
			Logger.error("MyScheduleDao#findByDateAndStartTerm, error=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return null;
	}
	
	/**
	 * Reads columns by position, assuming the table order id, date, start_term, end_term, title,
	 * place, memo; a different column order would shift every field.
	 */
	private MySchedule getMySchedule(Cursor cursor) {
		MySchedule my_schedule = new MySchedule();
		my_schedule.setId(cursor.getLong(0));
		my_schedule.setDate(cursor.getString(1));
		my_schedule.setStartTerm(cursor.getString(2));
		my_schedule.setEndTerm(cursor.getString(3));
		my_schedule.setTitle(cursor.getString(4));
		my_schedule.setPlace(cursor.getString(5));
		my_schedule.setMemo(cursor.getString(6));
		return my_schedule;
	}

}
