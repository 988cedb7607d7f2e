/*
 * Stores key/value Property rows in the properties table, reached through UserDatabaseOpenHelper
 * rather than the helper the other DAOs use. save writes by id and re-reads through findById, the
 * finders look up a row by id, by exact key or by key prefix, and getProperty turns a cursor row
 * into a Property. Each call opens and closes its own handle and reports failure only through
 * Logger and a null or false result.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.util.Logger;

/**
 * プロパティー
 */
public class PropertyDao {
  private UserDatabaseOpenHelper _helper = null;

  public PropertyDao(Context context) {
    _helper = new UserDatabaseOpenHelper(context);
  }

  /**
   * Inserts when id is null and otherwise updates by id, then returns the re-read row, or null if
   * the insert failed (id -1), the id has no row, or an exception was logged. Saving two new
   * Properties with the same key inserts two rows, because nothing here checks for an existing
   * key.
   */
  public Property save(Property property) {
    SQLiteDatabase db = null;
    Property savedObj = null;

    try {
      db = _helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("key", property.getKey());
      values.put("value", property.getValue());

      Long id = property.getId();
      if (id == null) {
        id = db.insert("properties", null, values);
      }
      else {
        db.update("properties", values,
            "id=?", new String[]{String.valueOf(id)});
      }
      savedObj = findById(id);
    }
    catch (Exception e) {
      Logger.error("PropertyDao#save, error=" + e.getMessage());
    }
    finally {
      if (db != null) {
        db.close();
      }
    }
    return savedObj;
  }

  /**
   * true only means no exception was thrown, not that a row with that id existed.
   */
  public boolean delete(Property property) {
    SQLiteDatabase db = null;
    boolean result = true;
    try {
      db = _helper.getWritableDatabase();
      db.delete("properties", "id = ?",
          new String[]{String.valueOf(property.getId())});
    }
    catch (Exception e) {
      Logger.error("PropertyDao#delete, error=" + e.getMessage());
      result = false;
    }
    finally {
      if (db != null) {
        db.close();
      }
    }
    return result;
  }

  public Property findById(Long id) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _helper.getReadableDatabase();
      cursor =
          db.query("properties", null, "id"
              + " = ?", new String[]{String.valueOf(id)}, null, null, null);
      if (cursor.getCount() == 0) {
        return null;
      }

      cursor.moveToFirst();
      return getProperty(cursor);
    }
    catch (Exception e) {
      Logger.error("PropertyDao#findById, error=" + e.getMessage());
      return null;
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * The key is bound as given; if several rows share it, the first row the cursor returns is used.
   */
  public Property findByKey(String key) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _helper.getReadableDatabase();
      cursor =
          db.query("properties", null, "key"
              + " = ?", new String[]{key}, null, null, null);
      if (cursor.getCount() == 0) {
        return null;
      }

      cursor.moveToFirst();
      return getProperty(cursor);
    }
    catch (Exception e) {
      Logger.error("PropertyDao#findByKey, error=" + e.getMessage());
      return null;
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Matches keys that begin with prefix_key through LIKE, so % or _ inside the prefix also act as
   * wildcards, and SQLite's LIKE ignores ASCII letter case by default. Returns null, not an empty
   * array, when nothing matches or an error is logged, so callers must check for null.
   */
  public Property[] getProperties(String prefix_key) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _helper.getReadableDatabase();
      cursor =
          db.query("properties", null, "key"
              + " like ?", new String[]{prefix_key + "%"}, null, null, null);
      if (cursor.getCount() == 0) {
        return null;
      }

      cursor.moveToFirst();

      // The array is sized from the row count, so the loop fills each slot exactly once; for 3
      // matches it writes indices 0, 1 and 2.
      Property[] ret = new Property[cursor.getCount()];
      int i = 0;
      while (!cursor.isAfterLast()) {
        ret[i] = getProperty(cursor);
        cursor.moveToNext();
        i++;
      }
      return ret;
    }
    catch (Exception e) {
      Logger.error("PropertyDao#getPropertes, error=" + e.getMessage());
      return null;
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }

  }

  /**
   * Reads columns by position, so it depends on the table's columns being id, key and value in
   * that order; the null projection in every query here selects all columns, which keeps those
   * positions.
   */
  private Property getProperty(Cursor cursor) {
    Property property = new Property();
    property.setId(cursor.getLong(0));
    property.setKey(cursor.getString(1));
    property.setValue(cursor.getString(2));
    return property;
  }
}
