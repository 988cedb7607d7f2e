package jp.qualevel.procguide.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文字列ユーティリティクラス
 */
public final class StringUtils
{
    /** HTMLタグ除去 */
    private static final String REG_HTML_TAG = "\\<.*?\\>";

    /**
     * コンストラクタ
     */
    private StringUtils()
    {
    }

    /**
     * 文字列が空欄(nullも含む)か
     * @param value 調べたい文字列
     * @return 引数 調べたい文字列 が空欄ならば true
     */
    public static boolean isBlank(String value)
    {
        return value == null || value.length() == 0;
    }
    
    /**
     * 文字列をint型に変換する。
     * 
     * @param num 数を表す文字列
     * @return 引数 数を表す文字列 をint値に変換した数値 (変換できない場合は0)
     */
    public static int parseInt(String num)
    {
        int ret = 0;
        try
        {
            // Null, decimals and out-of-range values throw, so they come back as 0.
            ret = Integer.parseInt(num);
        }
        catch (NumberFormatException e)
        {
            // 例外メッセージをログに出す
            Logger.info(e.getMessage());
        }
        
        return ret;
    }

    /**
     * 引数 string が null である場合、空欄("")に置き換えて返す<br>
     * 引数の string が null であるかどうかに関わらず、戻り値は必ずnullではない
     * @param string 文字列
     * @return string == null ? "" : string;
     */
    public static String fillNull(String string)
    {
        return string == null ? "" : string;
    }

    /**
     * 引数 string の文章内の改行代替文字を実際の改行に置き換えて返す
     * @param string 置換したい文章
     * @return 置換後の文章 (nullの場合でもブランクを返す)
     */
    public static String replaceNewline(String string)
    {
        // Matches forms like <br>, <BR/> and <br />.
        return string == null ? "" : string.replaceAll("<[bB][rR] */* *>", "\n");
    }

    /**
     * 引数 string の文章内のHTMLタグを除去して返す
     * @param string 置換したい文章
     * @return 置換後の文章 (nullの場合でもブランクを返す)
     */
    public static String stripHtmlTag(String string)
    {
        // Non-greedy, so "<b>x</b>" becomes "x". A "<" with no later ">" is kept.
        return string == null ? "" : string.replaceAll(REG_HTML_TAG, "");
    }

    /**
     * 文字列を分割する
     * @param str 分割したい文字列
     * @param separator 分割区切り文字コード
     * @param cnt 収納配列の数
     * @return 分割された配列
     */
    public static String[] splitBySpace(String str, String separator, int cnt)
    {
        ArrayList<String> retArray = new ArrayList<String>();
        if (!isBlank(str))
        {
            // separator is a regular expression. Trailing empty pieces are dropped, e.g. "a,,"
            // with "," gives only "a".
            retArray.addAll(Arrays.asList(str.split(separator)));
        }
        for (int i = retArray.size(); i < cnt; i++)
        {
            retArray.add("");
        }

        // Short results are padded to cnt with "". Longer ones are kept whole, so the array can
        // exceed cnt.
        return retArray.toArray(new String[cnt]);
    }
}
