package jp.qualevel.procguide.util;

import java.util.Locale;

/**
 * データのロケールフィルター
 */
public final class LocaleFilter
{
    /**
     * コンストラクタ
     */
    private LocaleFilter()
    {
    }

    /**
     * ロケールに適したデータを返す
     * @param locale ロケール
     * @param ja 日本語データ
     * @param en 英語データ
     * @return 日本語ロケールの場合は日本語データ、日本語データが無い場合は英語データ、それ以外のロケールの場合は英語データ、英語データが無い場合は日本語データ
     */
    public static String filter(Locale locale, String ja, String en)
    {
        String ret;

        // Only plain "ja" and "ja_JP" count as Japanese; other variants get English. A
        // whitespace-only value is not blank, so it wins.
        if (locale.equals(Locale.JAPANESE) || locale.equals(Locale.JAPAN))
        {
            // 日本
            ret = StringUtils.isBlank(ja) ? en : ja;
        }
        else
        {
            // それ以外
            ret = StringUtils.isBlank(en) ? ja : en;
        }

        return ret;
    }
}
