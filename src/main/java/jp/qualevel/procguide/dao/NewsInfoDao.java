/*
 * Keeps news items in the news_info table of the user database, each with a read flag and a
 * division value used to group items. save inserts or updates a row and re-reads it through
 * findById, while the count methods and updateAllAreadyRead work on already_read, where 0 means
 * unread. Paged lists come from limitedListByDivision, and every row is mapped by getNewsInfo.
 * Each method opens and closes its own database handle, and failures are logged and turned into
 * null, 0 or an empty list.
 */
package jp.qualevel.procguide.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.NewsInfo;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StringUtils;

public class NewsInfoDao {
	
	/**
	 * Helper for the user database, asked for a new handle on every call.
	 */
	private UserDatabaseOpenHelper _helper = null;
	
	public NewsInfoDao(Context context) {
		_helper = new UserDatabaseOpenHelper(context);
	}

	public NewsInfo save(NewsInfo newsInfo) {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("number", newsInfo.getNumber());
			values.put("title", newsInfo.getTitle());
			values.put("link", newsInfo.getLink());
			values.put("description", newsInfo.getDescription());
			values.put("pubdate", newsInfo.getPubDate());
			values.put("guid", newsInfo.getGuid());
			values.put("twitter_name", newsInfo.getTwitterName());
			values.put("twitter_screen_name", newsInfo.getTwitterScreenName());
			values.put("twitter_user_image", newsInfo.getTwitterUserImage());
			values.put("twitter_division", newsInfo.getTwitterDivision());
			values.put("already_read", newsInfo.getAlreadyRead());
			// A null id means a new item; otherwise the row with that id is overwritten with every
			// field, including already_read.
			Long id = newsInfo.getId();
			if (id == null) {
				id = db.insert("news_info", null, values);
			} else {
				db.update("news_info", values, "id=?", new String[]{String.valueOf(id)});
			}
			// The re-read returns what the table now holds; if insert failed, its -1 result is the
			// id looked up.
			return findById(id);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#save, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return null;
	}

	public void updateAllAreadyRead() {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("already_read", 1);
			// A null where clause makes the update touch every row, so after this call countUnread
			// yields 0.
			db.update("news_info", values, null, null);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#updateAllAlreadRead, error=" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public NewsInfo findById(Long id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			cursor = db.query("news_info", null, "id = ?", new String[] { String.valueOf(id) }, null, null, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
			cursor.moveToFirst();
			return getNewsInfo(cursor);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#findById, error=" + e.getMessage());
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

	public int countUnread() {
		Cursor cursor = null;
		int count = 0;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			String sql = "select count(id) from news_info where already_read = 0";
			cursor = db.rawQuery(sql, null);
			// A count query without grouping produces exactly one row, so moving to the last row
			// puts the cursor on that single result.
			cursor.moveToLast();
			// count stays 0 if the query or the read throws.
			count = cursor.getInt(0);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#countUnread(), error=" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return count;
	}

	public int countUnreadByDivision(String division) {
		Cursor cursor = null;
		int count = 0;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			String sql = "select count(id) from news_info where already_read = 0 and twitter_division = ?";
			// String.valueOf turns a null division into the text "null", which is then compared
			// like any other value.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(division) });
			cursor.moveToLast();
			count = cursor.getInt(0);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#countUnreadByDivision(), error=" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return count;
	}

	public NewsInfo findByNumberAndDivision(int number, String division) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			String sql = "select * from news_info where number = ? and twitter_division = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(number), String.valueOf(division) });
			// moveToFirst does nothing harmful on an empty cursor; the count check after it
			// decides the null return, and with several matches only the first row is mapped.
			cursor.moveToFirst();
			if (cursor.getCount() == 0) {
				return null;
			}
			return getNewsInfo(cursor);
		} catch (Exception e) {
			Logger.error("NewsInfoDao#findByNumber, error=" + e.getMessage());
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

	public ArrayList<NewsInfo> limitedListByDivision(String division, int limit, int offset) {
		Cursor cursor = null;
		ArrayList<NewsInfo> list = new ArrayList<NewsInfo>();
		SQLiteDatabase db = null;
		try {
			db = _helper.getReadableDatabase();
			String sql = "select * from news_info";
			String[] args = null;
			// A null or blank division drops the filter, so items of all divisions are listed
			// together.
			if (!StringUtils.isBlank(division)) {
				sql += " where " + "twitter_division" + " = ?";
				args = new String[] { division };
			}
			// limit and offset go straight into the SQL; with limit 20 and offset 40 the query
			// skips the 40 highest numbers and returns the next 20, the third page, newest number
			// first.
			sql += " order by " + "number" + " desc" + " limit " + limit + " offset " + offset;
			cursor = db.rawQuery(sql, args);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				NewsInfo newsInfo = getNewsInfo(cursor);
				list.add(newsInfo);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Logger.error("NewsInfoDao#limitedListByDivision, error=" + e);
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
	 * Column positions assume the table order id, number, title, link, description, pubdate, guid,
	 * twitter_name, twitter_screen_name, twitter_user_image, twitter_division, already_read.
	 */
	private NewsInfo getNewsInfo(Cursor cursor) {
		NewsInfo newsInfo = new NewsInfo();
		newsInfo.setId(cursor.getLong(0));
		newsInfo.setNumber(cursor.getInt(1));
		newsInfo.setTitle(cursor.getString(2));
		newsInfo.setLink(cursor.getString(3));
		newsInfo.setDescription(cursor.getString(4));
		newsInfo.setPubDate(cursor.getString(5));
		newsInfo.setGuid(cursor.getString(6));
		newsInfo.setTwitterName(cursor.getString(7));
		newsInfo.setTwitterScreenName(cursor.getString(8));
		newsInfo.setTwitterUserImage(cursor.getString(9));
		newsInfo.setTwitterDivision(cursor.getString(10));
		newsInfo.setAlreadyRead(cursor.getInt(11));
		return newsInfo;
	}

}
