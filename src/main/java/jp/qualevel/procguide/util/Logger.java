/*
 * Writes debug, info and error messages to Android's log under one tag; String.valueOf turns a
 * null message into "null" instead of failing.
 */
package jp.qualevel.procguide.util;

import android.util.Log;

/**
 * ログ出力ユーティリティ
 */
public final class Logger
{
    private static final String TAG = "procguide";

    private Logger()
    {
    }

    public static void debug(String message)
    {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message)
    {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message)
    {
        Log.e(TAG, String.valueOf(message));
    }
}
