/*
 * Device helpers: a percentage scale that fits a given content width to the screen, and a check
 * for an active, connected network.
 */
package jp.qualevel.procguide.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 端末ユーティリティ
 */
public final class DeviceUtils
{
    private DeviceUtils()
    {
    }

    /**
     * 指定幅のコンテンツを画面幅に合わせる拡大率(%)。例 画面幅500pxで1000pxなら50。
     */
    public static int getWebViewScale(Context context, int contentWidthPx)
    {
        int screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic truncates, e.g. a 720px screen and 980px content give 73, not 73.47;
        // a contentWidthPx of 0 throws ArithmeticException.
        return screenWidthPx * 100 / contentWidthPx;
    }

    public static boolean isNetWorkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as not connected.
        return info != null && info.isConnected();
    }
}
