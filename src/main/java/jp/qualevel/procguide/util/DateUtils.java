/*
 * Converts between strings and Dates with SimpleDateFormat and formats dates for screens in the
 * device locale. Parsing returns null instead of throwing on null or unparsable text.
 */
package jp.qualevel.procguide.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付ユーティリティ
 */
public final class DateUtils
{
    /** 画面表示用の日付書式 */
    private static final String SCREEN_DATE_PATTERN = "yyyy/MM/dd (EEE)";

    private DateUtils()
    {
    }

    /**
     * 文字列を日付に変換する。変換できない場合はnull。
     */
    public static Date string2Date(String text, String pattern)
    {
        if (text == null)
        {
            return null;
        }
        try
        {
            // The English locale fixes month and weekday names for parsing; non-lenient parsing
            // rejects a value such as "2013/02/30" instead of rolling it over into March.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(text);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public static String date2String(Date date, String pattern, Locale locale)
    {
        // date must not be null here; getScreenDate checks for null before calling.
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * 画面表示用の日付。例 "2013/12/04 (Wed)"。nullは空欄。
     */
    public static String getScreenDate(Date date)
    {
        return date == null ? "" : date2String(date, SCREEN_DATE_PATTERN, Locale.getDefault());
    }
}
