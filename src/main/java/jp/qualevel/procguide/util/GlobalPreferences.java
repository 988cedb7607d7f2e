/*
 * Keeps one process-wide wrapper around the app's default SharedPreferences and reads, writes and
 * deletes string values by key. getInstance creates the shared wrapper on first call and rebinds
 * its preferences from the given context on every call, so callers obtain it through getInstance
 * before each use. Each accessor checks the bound preferences for null and then does nothing or
 * returns a fallback instead of throwing.
 */
package jp.qualevel.procguide.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 設定値管理クラス<br><br>
 * アプリ全アクティビティ共通の {@link GlobalPreferences}
 */
public final class GlobalPreferences
{
    /** GlobalPreferencesオブジェクトインスタンス */
    private static GlobalPreferences _globalPreferences = null;
    /** Preferencesオブジェクト */
    private SharedPreferences _sharedPreferences = null;

    // プライベートコンストラクタのみ
    private GlobalPreferences()
    {
    }

    /**
     * Preferencesオブジェクト破棄
     */
    public void dispose()
    {
        // Only the static reference is cleared; a caller still holding this object keeps its bound
        // preferences, and the next getInstance builds a new wrapper.
        _globalPreferences = null;
    }

    /**
     * Preferencesオブジェクトが存在しない場合は生成、存在する場合はPreferencesの値が変更されているかもしれないので、Preferencesオブジェクトを新しく作りなおす
     * @param context アプリコンテキスト
     * @return GlobalPreferencesインスタンス
     */
    public static GlobalPreferences getInstance(Context context)
    {
        if (_globalPreferences == null)
        {
            _globalPreferences = new GlobalPreferences();
        }

        // すでに存在する場合にはReleasePreferences
        if (_globalPreferences._sharedPreferences != null)
        {
            _globalPreferences._sharedPreferences = null;
        }
        // 設定値読み込み
        _globalPreferences._sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return _globalPreferences;
    }

    /**
     * 設定項目の値を保存する。
     * @param key 設定項目の名前
     * @param value 設定項目の値
     */
    public void setAttribute(String key, String value)
    {
        // nullチェック
        if (_sharedPreferences != null)
        {
            SharedPreferences.Editor editor = _sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously before returning, so a following getAttribute sees the
            // new value.
            editor.commit();
        }
    }

    /**
     * キーと対になった設定項目の文字列を取得する。
     * @param key 設定項目の名前
     * @return 設定項目の値
     */
    public String getAttribute(String key)
    {
        // An empty string comes back both when preferences are unbound and when the key is absent,
        // so an unset key looks the same as a stored empty value.
        String ret = "";
        // nullチェック
        if (_sharedPreferences != null)
        {
            ret = _sharedPreferences.getString(key, "");
        }

        return ret;
    }

    /**
     * キーと対になった設定項目の文字列を取得する。
     * @param key 設定項目の名前
     * @param defValue デフォルト値
     * @return 設定項目の値 または デフォルト値
     */
    public String getAttribute(String key, String defValue)
    {
        // When preferences are unbound the result is "" rather than defValue; defValue only
        // applies to a missing key.
        String ret = "";
        if (_sharedPreferences != null)
        {
            ret = _sharedPreferences.getString(key, defValue);
        }

        return ret;
    }

    /**
     * 設定項目を取り除く。
     * @param key 設定項目の名前
     */
    public void deleteAttribute(String key)
    {
        if (_sharedPreferences != null)
        {
            SharedPreferences.Editor editor = _sharedPreferences.edit();
            editor.remove(key);
            // Removal is committed synchronously like setAttribute; removing an absent key leaves
            // the store unchanged.
            editor.commit();
        }
    }
}
