package jp.qualevel.procguide.util;

import android.content.Context;

/**
 * ファイル操作ユーティリティ
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void unzipDataFile(String fileName, Context context) {
    }
}
