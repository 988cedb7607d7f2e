package standin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the data update download (TopMenuActivity's DataUpdateTask): the zip at
 * https://confit.vendor.example/guide/event-img/updateZipfile/EVENT and at
 * https://linkchecker.vendor.example/proc/download/updatezip/semiconjapan2013.zip, made at each call from
 * the published data set (dataSet) in the form EventApi's publishType names: "replace" gives
 * ConfitAppVer121.sqlite, the app's own empty database (src/main/assets/dbfiles) holding the data set;
 * "update" gives one XML file a table of that database, a row each, in the form XmlUpdateHelper reads.
 * It builds the database with Android's SQLite, so it runs where the app runs: under Robolectric.
 */
public final class UpdateZip {

    /** The published data set: SQL statements over the app's event tables, each ending in ";" and a new line. */
    public String dataSet;

    private final StandIn _standIn;

    UpdateZip(StandIn standIn) {
        _standIn = standIn;
        try {
            dataSet = read("stubs/sample/event.sql");
        } catch (Exception e) {
            throw new IllegalStateException("no sample data set", e);
        }
        standIn.on("confit.vendor.example", "/guide/event-img/updateZipfile/", this::zip);
        standIn.on("linkchecker.vendor.example", "/proc/download/updatezip/semiconjapan2013.zip", this::zip);
    }

    private void zip(StandIn.Call call) throws Exception {
        File file = File.createTempFile("standin-data", ".sqlite");
        try {
            build(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            if ("replace".equals(_standIn.event.publishType)) {
                add(zip, "ConfitAppVer121.sqlite", Files.readAllBytes(file.toPath()));
            } else {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                try {
                    Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'Z%'", null);
                    while (tables.moveToNext()) {
                        add(zip, tables.getString(0) + ".xml", xml(db, tables.getString(0)));
                    }
                    tables.close();
                } finally {
                    db.close();
                }
            }
            zip.close();
            call.answer(200, "application/zip", bytes.toByteArray());
        } finally {
            file.delete();
        }
    }

    /** The app's bundled empty database (its two halves joined) with the data set run on it. */
    private void build(File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(Files.readAllBytes(Paths.get("src/main/assets/dbfiles/splitdb1")));
            out.write(Files.readAllBytes(Paths.get("src/main/assets/dbfiles/splitdb2")));
        } finally {
            out.close();
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            for (String statement : dataSet.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } finally {
            db.close();
        }
    }

    /** A table's rows: &lt;table name="T"&gt;&lt;row&gt;&lt;COLUMN&gt;value&lt;/COLUMN&gt;...&lt;/row&gt;...&lt;/table&gt;, NULL columns left out. */
    private static byte[] xml(SQLiteDatabase db, String table) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.startTag(null, "table").attribute(null, "name", table);
        Cursor rows = db.rawQuery("SELECT * FROM " + table, null);
        try {
            while (rows.moveToNext()) {
                xml.startTag(null, "row");
                for (int i = 0; i < rows.getColumnCount(); i++) {
                    if (!rows.isNull(i)) {
                        xml.startTag(null, rows.getColumnName(i)).text(rows.getString(i)).endTag(null, rows.getColumnName(i));
                    }
                }
                xml.endTag(null, "row");
            }
        } finally {
            rows.close();
        }
        xml.endTag(null, "table");
        xml.endDocument();
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
