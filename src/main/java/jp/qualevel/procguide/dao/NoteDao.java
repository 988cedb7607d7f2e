/*
 * Stores notes in the notes table of the user database, each tied to a target number and a target
 * code. save inserts or updates a note and re-reads it through findById; the lookups find a single
 * note by id or by target and code, and the count and list methods work on one target at a time.
 * Every method opens its own handle from the helper and closes it before returning, and errors are
 * logged and give null, false, 0 or an empty list.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.util.Logger;

public class NoteDao {
	
	private UserDatabaseOpenHelper _dbHelper = null;
	
	public NoteDao(Context context) {
		_dbHelper = new UserDatabaseOpenHelper(context);
	}

	public Note save(Note note) {
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getWritableDatabase(); 
			ContentValues insertValues = new ContentValues();
			insertValues.put("target", note.getTarget());
			insertValues.put("target_code", note.getTargetCode());
			insertValues.put("detail", note.getDetail());
			// A null id inserts a new note and takes the id returned by insert; otherwise the row
			// with that id is updated in place with the same values.
			Long id = note.getId();
			if (id == null) {
				id = db.insert("notes", null, insertValues);
			} else {
				db.update("notes", insertValues, "id=?", new String[]{String.valueOf(id)});
			}
			return findById(id);
		} catch (Exception e) {
			Logger.error("NoteDao#save, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return null;
	}
	
	public boolean delete(Note note) {
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getWritableDatabase();
			db.delete("notes", "id = ?", new String[] { String.valueOf(note.getId()) });
			// true is returned once the delete call returns, whether or not a row with that id
			// existed.
			return true;
		} catch (Exception e) {
			Logger.error("NoteDao#delete, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	public Note findById(Long id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getReadableDatabase();
			cursor = db.query("notes", null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
			cursor.moveToFirst();
			Note note = getNote(cursor);
			cursor.close();
			// Setting cursor to null keeps the finally block from closing it a second time.
			cursor = null;
			return note;
		} catch (Exception e) {
			Logger.error("NoteDao#findById, error=" + e.getMessage());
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

	public Note findByTargetCode(int target, String code) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getReadableDatabase();
			// target is bound as its decimal text alongside the code; with several matching rows
			// only the first is mapped.
			cursor = db.query("notes", null, "target=? and target_code = ?", new String[]{String.valueOf(target), code}, null, null, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
			cursor.moveToFirst();
			return getNote(cursor);
		} catch (Exception e) {
			Logger.error("NoteDao#findByTargetCode, error=" + e.getMessage());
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

	// Note数カウント
	public int getNoteCount(int target) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getReadableDatabase();
			// target is an int, so it is written straight into the SQL text; count(*) yields one
			// row whose first column holds the count.
			String sql = "select count(*) from notes where target=" + target;
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Exception e) {
			Logger.error("NoteDao#list_sort_by_target, error=" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return 0;
	}

	public ArrayList<Note> list_sort_by_target(int target) {
		Cursor cursor = null;
		ArrayList<Note> list = new ArrayList<Note>();
		SQLiteDatabase db = null;
		try {
			db = _dbHelper.getReadableDatabase(); 
			// Every returned row has the same target, so ordering by target does not settle the
			// order of the notes.
			String sql = "select * from notes where target=" + target + " order by target asc";
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Note note = getNote(cursor);
				list.add(note);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("NoteDao#list_sort_by_target, error=" + e.getMessage());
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

	/**
	 * Column positions assume the table order id, target, target_code, detail.
	 */
	private Note getNote(Cursor cursor) {
		Note note = new Note();
		note.setId(cursor.getLong(0));
		note.setTarget(cursor.getInt(1));
		note.setTargetCode(cursor.getString(2));
		note.setDetail(cursor.getString(3));
		return note;
	}
}
