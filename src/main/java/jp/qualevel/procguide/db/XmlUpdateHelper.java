/*
 * Applies table rows from XML files in a fixed files folder to the database opened by
 * DatabaseOpenHelper, then deletes those files. updateData collects the .xml files and sorts them,
 * then runs updateTable on each inside a single transaction. A parse or SQL failure in any file
 * therefore rolls back the rows of every file. updateTable walks each document with a pull parser,
 * collects a row's child elements into ContentValues and replaces the row when it closes. Parser
 * and SQL errors reach the caller as IOException.
 */
package jp.qualevel.procguide.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import jp.qualevel.procguide.util.StreamUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XMLによるデータ差分更新
 * <p>
 * 展開済みの各XMLファイルは1つのテーブルの行を持ち、各行は同じZ_PKの行と置き換わります。要素の無い列はNULLです。
 * <pre>
 * &lt;table name="ZPLACES"&gt;
 *   &lt;row&gt;&lt;Z_PK&gt;1&lt;/Z_PK&gt;&lt;ZPLACE_CODE&gt;IC&lt;/ZPLACE_CODE&gt;...&lt;/row&gt;
 * &lt;/table&gt;
 * </pre>
 */
public final class XmlUpdateHelper {

    /** ZIPの展開先 */
    private static final String DATA_FOLDER = "/data/data/jp.qualevel.procguide.semiconjapan2013/files/";

    /**
     * Used only to build a DatabaseOpenHelper on each updateData call.
     */
    private Context _context;

    public XmlUpdateHelper(Context context) {
        _context = context;
    }

    /**
     * 展開先のXMLファイルを1トランザクションでprocguide2.dbに反映し、XMLファイルを削除します。
     */
    public void updateData() throws IOException {
        // The name test is case-sensitive, and files without the .xml ending stay in the folder
        // untouched.
        File[] files = new File(DATA_FOLDER).listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".xml");
            }
        });
        // listFiles gives null when the folder is missing or unreadable, and the method then
        // returns before opening the database.
        if (files == null) {
            return;
        }
        // Sorting by path fixes the order in which files are applied, so a row in 02.xml replaces
        // a row with the same key from 01.xml.
        Arrays.sort(files);

        SQLiteDatabase db = new DatabaseOpenHelper(_context).getWritableDatabase();
        try {
            if (db == null) {
                throw new IOException("procguide2.db cannot be opened");
            }
            // endTransaction rolls back unless setTransactionSuccessful was reached, so an
            // exception from any updateTable discards every file's rows.
            db.beginTransaction();
            try {
                for (File file : files) {
                    updateTable(db, file);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        } catch (SQLException e) {
            throw new IOException(e);
        } finally {
            // The files are deleted whether the transaction committed or rolled back, and also
            // when the database could not be opened.
            if (db != null) {
                db.close();
            }
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 1ファイル分の行を置き換えます。値はSQLのパラメータとして渡します。
     */
    private void updateTable(SQLiteDatabase db, File file) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            parser.setInput(is, "UTF-8");
            String table = null;
            ContentValues values = null;
            int eventType = parser.getEventType();
            // Tags are handled in document order: table sets the target for the following rows,
            // row starts fresh values, and any other start tag inside a row becomes a column of
            // that name.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("table".equals(tag)) {
                        table = parser.getAttributeValue(null, "name");
                    } else if ("row".equals(tag)) {
                        values = new ContentValues();
                    } else if (values != null) {
                        // nextText reads the element's text and leaves the parser on its end tag.
                        // An empty element gives an empty string, not NULL.
                        values.put(tag, parser.nextText());
                    }
                } else if (eventType == XmlPullParser.END_TAG && "row".equals(parser.getName())) {
                    // Replace removes the row that conflicts on the key and inserts the new one,
                    // so a column absent from values ends up NULL rather than keeping its old
                    // value.
                    db.replaceOrThrow(table, null, values);
                    // Cleared so that start tags between rows are not stored as columns.
                    values = null;
                }
                eventType = parser.next();
            }
        } finally {
            // Runs even when parsing or the replace throws, so the file stream is always closed.
            StreamUtils.close(is);
        }
    }
}
