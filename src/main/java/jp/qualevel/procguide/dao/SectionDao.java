/*
 * Reads and writes ZSECTIONS rows through DatabaseOpenHelper. save inserts or updates a row and
 * re-reads it via findById, findByCode and findById each fetch a single row, list returns all rows
 * ordered by ZSECTION_SORT, and getSection maps a cursor row to a Section. Every method opens and
 * closes its own database handle and, after logging any exception, returns null, false, or the
 * list built so far instead of throwing.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.model.Section;
import jp.qualevel.procguide.util.Logger;

/**
 * SectionのDao
 */
public final class SectionDao {
  private DatabaseOpenHelper _helper = null;
  private Context _context;

  public SectionDao(Context context) {
    _helper = new DatabaseOpenHelper(context);
    _context = context;
  }

  /**
   * With no id the row id returned by insert is used; otherwise all five columns of the row with
   * that Z_PK are overwritten. The result comes from findById, so a failed insert (-1) or an id
   * with no row gives null.
   */
  public Section save(Section section) {
    SQLiteDatabase db = null;
    Section savedObj = null;

    try {
      db = _helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("ZSECTION_CODE", section.getCode());
      values.put("ZNAME_JA", section.getNameJa());
      values.put("ZNAME_EN", section.getNameEn());
      values.put("ZSECTION_SORT", section.getSort());
      values.put("ZSPECIAL", section.getSpecial());
      Long id = section.getId();
      if (id == null) {
        id = db.insert("ZSECTIONS", null, values);
      }
      else {
        db.update("ZSECTIONS", values,
            "Z_PK = ?", new String[]{String.valueOf(id)});
      }
      savedObj = findById(id);
    }
    catch (Exception e) {
      Logger.error("SectionDao#save, error=" + e.getMessage());
    }
    finally {
      if (db != null) {
        db.close();
      }
    }
    return savedObj;
  }

  /**
   * true means only that no exception occurred, not that a row was removed.
   */
  public boolean delete(Section section) {
    SQLiteDatabase db = null;
    boolean result = true;
    try {
      db = _helper.getWritableDatabase();
      db.delete("ZSECTIONS",
          "Z_PK = ?", new String[]{String.valueOf(section.getId())});
    }
    catch (Exception e) {
      Logger.error("SectionDao#delete, error=" + e.getMessage());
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
   * Returns the first row whose ZSECTION_CODE equals code, or null when none matches or an error
   * is logged, since section is still null on both of those paths.
   */
  public Section findByCode(String code) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    Section section = null;
    try {
      db = _helper.getReadableDatabase();
      cursor = db.query("ZSECTIONS", null,
          "ZSECTION_CODE = ?", new String[]{code}, null, null, null);
      if (cursor.getCount() == 0) {
        return section;
      }

      cursor.moveToFirst();
      return getSection(cursor);
    }
    catch (Exception e) {
      Logger.error("SectionDao#findByCode, error=" + e.getMessage());
      return section;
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

  public Section findById(Long id) {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = _helper.getReadableDatabase();
      cursor = db.query("ZSECTIONS", null, "Z_PK = ?",
          new String[]{String.valueOf(id)}, null, null, null);
      if (cursor.getCount() == 0) {
        return null;
      }

      cursor.moveToFirst();
      return getSection(cursor);
    }
    catch (Exception e) {
      Logger.error("SectionDao#findById, error=" + e.getMessage());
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
   * Section情報を取得する
   * 
   * @return ArrayList<Section>
   */
  public ArrayList<Section> list() {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    ArrayList<Section> sections = new ArrayList<Section>();
    try {
      db = _helper.getReadableDatabase();
      // Rows come back in ascending ZSECTION_SORT; sections with equal sort values have no fixed
      // order relative to each other.
      String sql = "select * from ZSECTIONS order by ZSECTION_SORT asc";
      cursor = db.rawQuery(sql, null);

      Section section;
      // An empty table leaves the cursor after the last row, so an empty list is returned; an
      // exception partway through returns the sections read so far.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        section = getSection(cursor);

        sections.add(section);
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      Logger.error("SectionDao#list, error=" + e.getMessage());
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return sections;
  }

  /**
   * Looks each column up by name, which works with the select * and null projections used here;
   * the cursor must already be on a row.
   */
  private Section getSection(Cursor cursor) {
    Section section = new Section();
    section.setId(cursor.getLong(cursor.getColumnIndex("Z_PK")));
    section.setSort(cursor.getInt(cursor.getColumnIndex("ZSECTION_SORT")));
    section.setNameJa(cursor.getString(cursor.getColumnIndex("ZNAME_JA")));
    section.setNameEn(cursor.getString(cursor.getColumnIndex("ZNAME_EN")));
    section.setCode(cursor.getString(cursor.getColumnIndex("ZSECTION_CODE")));
    section.setSpecial(cursor.getString(cursor.getColumnIndex("ZSPECIAL")));
    return section;
  }
}
