/*
 * Shows the user guide in a JavaScript-enabled WebView, loading the Japanese page for ja_JP or ja
 * default locales and the English page otherwise.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * ユーザーガイド画面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public final class UserGuideActivity extends CommonMenuActivity {

    private WebView _webView;

    /** ベースURL */
    private static final String GUIDE_BASE_URL = "http://confit-apps.vendor.example/guide-nologin/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        setTitle(R.string.dashboard_menu_userguide);

        _webView = (WebView) findViewById(R.id.webview);
        _webView.getSettings().setJavaScriptEnabled(true);
        String fileName;
        // Same locale test as the top menu: only ja_JP and ja get guide-ja.html.
        if(!Locale.JAPAN.equals(Locale.getDefault())
                && !Locale.JAPANESE.equals(Locale.getDefault())){
            // 英語版の場合
            fileName = "guide-en.html";
        }else{
            // 日本語版の場合
            fileName = "guide-ja.html";
        }
        _webView.loadUrl(GUIDE_BASE_URL + fileName);
        // With a WebViewClient set, link taps load inside this WebView instead of an external
        // browser.
        _webView.setWebViewClient(new WebViewClient() {

        });
    }

}
