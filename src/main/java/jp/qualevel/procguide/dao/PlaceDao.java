/*
 * Reads and writes rows of the ZPLACES table through DatabaseOpenHelper, turning each row into a
 * Place with getPlace and each Place into column values in save. Every public method opens its own
 * database handle, runs one query or write, and closes cursor and handle in finally, so no
 * connection is held between calls. Failures are not passed to the caller: each method logs the
 * exception message and returns null, false, or whatever list it had built so far. save relies on
 * findById to re-read the stored row, so its result shows what the table actually holds after the
 * write.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.util.Logger;

/**
 * PlaceのDao
 */
public class PlaceDao {
  /**
   * Created once per DAO; every method asks it for a handle and closes that handle before
   * returning.
   */
  private DatabaseOpenHelper _dbHelper = null;

  public PlaceDao(Context context) {
    _dbHelper = new DatabaseOpenHelper(context);
  }

  /**
   * Inserts when the Place has no id and otherwise updates the row whose Z_PK equals the id, then
   * returns that row as re-read by findById. SQLiteDatabase.insert returns -1 on failure, so a
   * failed insert leads to findById(-1), which finds nothing and gives null; updating an id that
   * has no row also ends in null.
   */
  public Place save(Place place) {
    SQLiteDatabase db = null;
    Place savedObj = null;

    try {
      db = _dbHelper.getWritableDatabase();
      // Every column except Z_PK is written, so an update overwrites all of them with the Place's
      // current values, nulls included.
      ContentValues values = new ContentValues();
      values.put("ZPLACE_CODE", place.getPlaceCode());
      values.put("ZHALL_JA", place.getHallJa());
      values.put("ZHALL_EN", place.getHallEn());
      values.put("ZHALL_SORT", place.getHallSort());
      values.put("ZPLACE_JA", place.getPlaceJa());
      values.put("ZPLACE_EN", place.getPlaceEn());
      values.put("ZLX", place.getLx());
      values.put("ZLY", place.getLy());
      values.put("ZRX", place.getRx());
      values.put("ZRY", place.getRy());
      values.put("ZSPECIAL", place.getSpecial());

      Long id = place.getId();
      if (id == null) {
        id = db.insert("ZPLACES", null, values);
      }
      else {
        db.update("ZPLACES", values,
            "Z_PK=?", new String[]{String.valueOf(id)});
      }
      savedObj = findById(id);
    }
    catch (Exception e) {
      Logger.error("PlaceDao#save, error=" + e.getMessage());
    }
    finally {
      if (db != null) {
        db.close();
      }
    }
    return savedObj;
  }

  /**
   * Returns true whenever no exception occurs, even if no row matched the id, because the
   * deleted-row count is not checked. A null id is bound as the text "null", which matches no row.
   */
  public boolean delete(Place place) {
    SQLiteDatabase db = null;
    boolean result = true;
    try {
      db = _dbHelper.getWritableDatabase();
      db.delete("ZPLACES", "Z_PK = ?",
          new String[]{String.valueOf(place.getId())});
    }
    catch (Exception e) {
      Logger.error("PlaceDao#delete, error=" + e.getMessage());
      result = false;
    }
    finally {
      if (db != null) {
        db.close();
      }
    }
    return result;
  }

  /**
   * IDからPlaceを取得する
   *
   * @param id
   *
   * @return Place
   */
  public Place findById(Long id) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _dbHelper.getReadableDatabase();
      cursor = db.query("ZPLACES", null, "Z_PK = ?",
          new String[]{String.valueOf(id)}, null, null, null);
      // No matching row and a logged error both yield null, so a caller cannot tell the two apart.
      if (cursor.getCount() == 0) {
        return null;
      }

      // The cursor must be moved onto a row before reading, and only this first row is mapped even
      // if more matched.
      cursor.moveToFirst();
      return getPlace(cursor);
    }
    catch (Exception e) {
      Logger.error("PlaceDao#findById, error=" + e.getMessage());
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
   * Same flow as findById but keyed on ZPLACE_CODE; when several rows share a code, only the first
   * one the cursor returns is used.
   */
  public Place findByCode(String placeCode) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _dbHelper.getReadableDatabase();
      cursor =
          db.query("ZPLACES", null, "ZPLACE_CODE"
              + " = ?", new String[]{String.valueOf(placeCode)}, null, null, null);
      if (cursor.getCount() == 0) {
        return null;
      }

      cursor.moveToFirst();
      return getPlace(cursor);
    }
    catch (Exception e) {
      Logger.error("PlaceDao#findByCode, error=" + e.getMessage());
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
   * Place情報を取得する
   *
   * @return ArrayList<Place>
   */
  public ArrayList<Place> list() {
    ArrayList<Place> places = new ArrayList<Place>();
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _dbHelper.getReadableDatabase();
      String sql = "select * from ZPLACES order by ZHALL_SORT asc";
      cursor = db.rawQuery(sql, null);

      // For an empty table moveToFirst leaves the cursor after the last row, so the loop body
      // never runs and an empty list is returned.
      cursor.moveToFirst();
      Place place;
      while (!cursor.isAfterLast()) {
        place = getPlace(cursor);

        places.add(place);
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      // Rows added before the failure stay in the list, so a partial result comes back with only
      // the log to show it.
      Logger.error("PlaceDao#list, error=" + e.getMessage());
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return places;
  }

  /**
   * 検索用の小間一覧を取得する
   * 
   * @return 「小間コード（場所）」形式の文字列一覧
   */
  public ArrayList<String> listForSearch() {
    ArrayList<String> places = new ArrayList<String>();
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _dbHelper.getReadableDatabase();
      String sql = "select * from ZPLACES order by ZHALL_SORT asc";
      cursor = db.rawQuery(sql, null);
      cursor.moveToFirst();
      String screenPlace;
      while (!cursor.isAfterLast()) {
        // Each entry is the place code followed by the row's getPlace() value in full-width
        // parentheses; for code "A12" and getPlace() "X" the entry is "A12（X）".
        screenPlace = getPlace(cursor).getPlaceCode() + "（"+getPlace(cursor).getPlace() + "）";
        places.add(screenPlace);
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      Logger.error("PlaceDao#list, error=" + e.getMessage());
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return places;
  }

  /**
   * ﾕﾆｰｸなlx,lyに紐づく配列を返却する
   * 
   * @return ArrayList<Place>
   */
  public ArrayList<Place> uniquePointPlaces() {
    ArrayList<Place> points = new ArrayList<Place>();
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _dbHelper.getReadableDatabase();
      // Grouping by ZLX and ZLY yields one row per distinct (ZLX, ZLY) pair; the other columns are
      // not aggregated, so SQLite fills them from one row of each group, and which row is not
      // fixed by the query. The groups are then ordered by ZPLACE_CODE.
      String sql = "select * from ZPLACES"
          + " group by ZLX"
          + ", ZLY"
          + " order by ZPLACE_CODE";
      cursor = db.rawQuery(sql, null);
      cursor.moveToFirst();

      Place place;
      while (!cursor.isAfterLast()) {
        place = getPlace(cursor);

        points.add(place);
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      Logger.error("PlaceDao#uniquePointPlaces, error=" + e.getMessage());
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return points;
  }

  /**
   * Maps the cursor's current row to a Place by looking up each column by name, so the table's
   * column order does not matter; the cursor must already be positioned on a row.
   */
  private Place getPlace(Cursor cursor) {
    Place place = new Place();
    place.setId(cursor.getLong(cursor.getColumnIndex("Z_PK")));
    place.setPlaceCode(cursor.getString(cursor.getColumnIndex("ZPLACE_CODE")));
    place.setHallJa(cursor.getString(cursor.getColumnIndex("ZHALL_JA")));
    place.setHallEn(cursor.getString(cursor.getColumnIndex("ZHALL_EN")));
    place.setHallSort(cursor.getInt(cursor.getColumnIndex("ZHALL_SORT")));
    place.setPlaceJa(cursor.getString(cursor.getColumnIndex("ZPLACE_JA")));
    place.setPlaceEn(cursor.getString(cursor.getColumnIndex("ZPLACE_EN")));
    place.setLx(cursor.getInt(cursor.getColumnIndex("ZLX")));
    place.setLy(cursor.getInt(cursor.getColumnIndex("ZLY")));
    place.setRx(cursor.getInt(cursor.getColumnIndex("ZRX")));
    place.setRy(cursor.getInt(cursor.getColumnIndex("ZRY")));
    place.setSpecial(cursor.getString(cursor.getColumnIndex("ZSPECIAL")));
    return place;
  }
}
