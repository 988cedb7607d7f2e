package jp.qualevel.procguide.handler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SessionActivityWebViewClient extends WebViewClient {
    private SessionActivityHandler _handler;

    public SessionActivityWebViewClient(SessionActivityHandler handler) {
        super();
        _handler = handler;
    }

    /** アンケートのURL (SessionActivityのフォームの送信先。onPageStartedでハンドラに知らせる) */
    public static final String QUESTIONNAIRE_URL = "http://msg.registration.example/procguide/questionnaire.php";

    /**
     * Every link but the questionnaire's is consumed here and passed to the handler. Returning true
     * stops the WebView from navigating to the link itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("bookmark")) {
            if (Uri.parse(url).getHost().equals("session")) {
                _handler.onClickSessionBookmark();
            } else {
                String[] params = url.split("/");
                String code = params[params.length - 1];
                _handler.onClickSeminarDetailBookmark(code);
            }
        } else if (url.startsWith("schedule")) {
            if (Uri.parse(url).getHost().equals("session")) {
                _handler.onClickSessionSchedule();
            } else {
                String[] params = url.split("/");
                String code = params[params.length - 1];
                _handler.onClickSeminarDetailSchedule(code);
            }
        } else if (QUESTIONNAIRE_URL.equals(url)) {
            // The questionnaire loads in the WebView, and onPageStarted tells the handler.
            return false;
        } else {
            // Any other link that is neither bookmark nor schedule counts as a seminar detail link,
            // and its code is taken the same way.
            String[] params = url.split("/");
            String seminarCode = params[params.length - 1];
            _handler.onClickSeminarDetail(seminarCode);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This is checked when the page starts loading, not in shouldOverrideUrlLoading, so the
        // questionnaire page still loads after the handler is told.
        if (QUESTIONNAIRE_URL.equals(url))
            _handler.onClickQuestionnaire();
        super.onPageStarted(view, url, favicon);
    }
}
