/*
 * Extracts every file entry of a ZIP in the app's files directory into the fixed data folder,
 * keeping each entry's name. Each entry is copied through StreamUtils.copy with its own streams
 * closed in finally. The ZIP itself is closed after all entries or on the first failure.
 */
package jp.qualevel.procguide.util;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ファイル操作ユーティリティ
 */
public final class FileUtils {

    /** データベースの保存先 */
    private static final String DATA_FOLDER = "/data/data/jp.qualevel.procguide.semiconjapan2013/files/";

    private FileUtils() {
    }

    /**
     * filesディレクトリのZIPファイルをデータベースの保存先に展開します。ZIPでなければIOExceptionです。
     */
    public static void unzipDataFile(String fileName, Context context) throws IOException {
        ZipFile zipFile = new ZipFile(new File(context.getFilesDir(), fileName));
        try {
            // The folder is created if missing; the result is not checked, so a failure surfaces
            // when the first entry's output is opened.
            new File(DATA_FOLDER).mkdirs();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped and no subfolders are created, so an entry named
                // "a/b.db" needs folder a to exist under the data folder already.
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = zipFile.getInputStream(entry);
                    // An existing file with the entry's name is replaced.
                    os = new BufferedOutputStream(new FileOutputStream(new File(DATA_FOLDER, entry.getName())));
                    StreamUtils.copy(is, os);
                } finally {
                    StreamUtils.close(is);
                    StreamUtils.close(os);
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
