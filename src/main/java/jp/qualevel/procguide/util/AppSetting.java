/*
 * Holds a compile-time switch for sending screen views to analytics; the class cannot be
 * instantiated.
 */
package jp.qualevel.procguide.util;

/**
 * アプリ設定
 */
public final class AppSetting
{
    /** 画面表示をアナリティクスへ送るか */
    public static final boolean ANALYTICS_FLG = true;

    private AppSetting()
    {
    }
}
