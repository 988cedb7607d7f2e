/*
 * Checks whether the server has event data newer than what the app last recorded, and swaps a
 * downloaded SQLite database into place. Both check methods fetch a JSON status, compare its
 * updatedAt value with the stored web_update_date property as integers, and return that JSON only
 * when the server side is newer; any failure ends in null. replaceSQLiteData works only on files,
 * keeping a .bak copy until the swap succeeds.
 */
package jp.qualevel.procguide.confit;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.db.ContextWrapWrapper;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StreamUtils;

import org.json.JSONObject;

public final class ConfitUpdateHelper {
	private Context _context;

	public ConfitUpdateHelper (Context context) {
		_context = context;
	}

	/**
	 * Returns the status JSON only when its updatedAt is strictly greater than the stored
	 * web_update_date; a missing property or unparseable text counts as 0, so stored "100" against
	 * server "150" returns the data, while equal values or both unparseable (0 < 0) give null.
	 */
	public JSONObject getUpdateStatusData() {
		try {
	           ConfitResult result = ConfitApi.get(UPDATE_STATUS_ACTION + _context.getString(R.string.confit_event_code));
	           if (result.getResponseCode() == ConfitResult.RESPONSE_OK) {
		           String strUpdatedAt = (String)result.getData().get(UPDATED_AT);

				   PropertyDao propertyDao = new PropertyDao(_context.getApplicationContext());
				   Property prop = propertyDao.findByKey("web_update_date");
				   String updateTime = "";
				   if (prop != null) {
					   updateTime = prop.getValue();
				   }

				   int appTime = 0;
				   try {
						appTime = Integer.parseInt(updateTime);
				   }catch(NumberFormatException ex) {}

				   int updatedAt = 0;
				   try {
						updatedAt = Integer.parseInt(strUpdatedAt);
				   }catch(NumberFormatException ex) {}

				   if(appTime < updatedAt) return result.getData();
	           }
        } catch (Exception ex) {
     	   // Also catches a missing updatedAt key or a non-string value failing the cast, so the
     	   // caller just sees null.
     	   Logger.error("Unknown error = " +  ex);
        }

		return null;
	}

	/**
	 * Same comparison as getUpdateStatusData, but the status comes from a fixed address through
	 * getByUrl rather than an event-coded action.
	 */
	public JSONObject getStaticUpdateStatusData() {
		try {
	           ConfitResult result = ConfitApi.getByUrl("https://updates.example/proc/app/updatejson/semiconjapan2013_1.1");
	           if (result.getResponseCode() == ConfitResult.RESPONSE_OK) {
		           String strUpdatedAt = (String)result.getData().get(UPDATED_AT);

				   PropertyDao propertyDao = new PropertyDao(_context.getApplicationContext());
				   Property prop = propertyDao.findByKey("web_update_date");
				   String updateTime = "";
				   if (prop != null) {
					   updateTime = prop.getValue();
				   }

				   int appTime = 0;
				   try {
						appTime = Integer.parseInt(updateTime);
				   }catch(NumberFormatException ex) {}

				   int updatedAt = 0;
				   try {
						updatedAt = Integer.parseInt(strUpdatedAt);
				   }catch(NumberFormatException ex) {}

				   if(appTime < updatedAt) return result.getData();
	           }
        } catch (Exception ex) {
     	   Logger.error("Unknown error = " +  ex);
        }

		return null;
	}

	private static final String DATA_FOLDER = "/data/data/jp.qualevel.procguide.semiconjapan2013/files/";
	private static final String DB_NAME = "procguide2.db";

	// Swaps the downloaded database file in place of the current one
	public void replaceSQLiteData() throws IOException {
		BufferedInputStream is = null;
		BufferedOutputStream os =null;

		Context context = new ContextWrapWrapper(_context)  ;
		File currentFile = context.getDatabasePath(DB_NAME);
		File backFile = context.getDatabasePath(DB_NAME + ".bak");

		File downloadFile = new File(DATA_FOLDER + "ConfitAppVer" + "121" + ".sqlite");
		try {
			// The current database is moved aside first so the downloaded file can take its exact
			// name, and the backup is what gets restored if that move fails.
			currentFile.renameTo(backFile);
			if (!downloadFile.renameTo(context.getDatabasePath(DB_NAME))) {
				// Nothing to swap in: the current database goes back in place
				backFile.renameTo(currentFile);
				throw new IOException("No database to swap in: " + downloadFile);
			}
			// Reached only once the new file sits at the database path.
			backFile.delete();

		} finally {
			StreamUtils.close(is);
			StreamUtils.close(os);
		}
	}

	public static final String REPLACE = "replace";
	public static final String UPDATE = "update";
	public static final String TYPE = "type";
	public static final String UPDATED_AT = "updatedAt";
	private static final String UPDATE_STATUS_ACTION = "update_status?eventCode=";
}
