/*
 * Shows the event outline page from the app's bundled HTML assets, picking the English or Japanese
 * file from the device's default locale.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.os.Bundle;
import android.webkit.WebView;

import java.util.Locale;

/**
 * イベント概要画面
 */
public final class OutlineActivity extends CommonMenuActivity {

    /** ベースURL */
    private static final String OUTLINE_BASE_URL = "file:///android_asset/html_files/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        setTitle(R.string.dashboard_menu_outline);

        WebView webView = (WebView) findViewById(R.id.webview);
        String fileName;
        // Only a default locale exactly equal to ja_JP (JAPAN) or ja (JAPANESE) gets the Japanese
        // page; for example en_US or zh_CN falls through to outline-en.html.
        if(!Locale.JAPAN.equals(Locale.getDefault())
                && !Locale.JAPANESE.equals(Locale.getDefault())){
            // 英語版の場合
            fileName = "outline-en.html";
        }else{
            // 日本語版の場合
            fileName = "outline-ja.html";
        }
        webView.loadUrl(OUTLINE_BASE_URL + fileName);
    }

}
