package jp.qualevel.procguide.semiconjapan2013;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.confit.ConfitApi;
import jp.qualevel.procguide.confit.ConfitParameterBuilder;
import jp.qualevel.procguide.confit.ConfitSocialManager;
import jp.qualevel.procguide.confit.model.ConfitParameter;
import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.json.JSONException;

public class ConfitSocialActivity extends Activity {

    /**
     * These values become the last path segment of the page URL; only SOCIAL_TYPE_COMMENT is
     * compared here, to decide whether the comment button is shown.
     */
    public static final String SOCIAL_TYPE_BOOKMARK = "bookmarks";
    public static final String SOCIAL_TYPE_SCHEDULE = "entries";
    public static final String SOCIAL_TYPE_COMMENT = "comment";

    /**
     * Every URL this class builds or matches is this prefix followed by the confit_event_code
     * string resource.
     */
    private static final String CONFIT_SOCIAL_URL_BASE = "https://confit.service.example/guide/mobile/";

    private WebView _webView;
    private Button _closeBtn;
    private String _subjectCode;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.confit_social);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.confit_social_window_title);

        _webView = (WebView)findViewById(R.id.social_view);
        _webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setWebViewClient(new WebViewClient() {

            // Holds the cookie of the most recently loaded resource, shared between onLoadResource
            // and onPageFinished of this client.
            private String _cookie;

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                // Each resource load overwrites the previous value, so only the last resource's
                // cookie survives until the page finishes.
                _cookie = cookieManager.getCookie(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                // The captured cookie is written back under the finished page's URL before the
                // button state is updated.
                cookieManager.setCookie(url, _cookie);
                
                // ボタンの状態更新
                resetViews(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean result = false;
                if (url.startsWith("delete://comment/")) {
                    // コメント削除
                    String commentID = url.substring("delete://comment/".length());
                    new DeleteCommentTask().execute(commentID);
                    result = true;
                }
                return result;
            }

        });
        
        findViewById(R.id.comment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        
        _closeBtn = (Button)findViewById(R.id.close_btn);
        _closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the closing uses the slide animations instead of the
                // default transition.
                ConfitSocialActivity.this.overridePendingTransition(R.anim.upslide_exit, R.anim.upslide_enter);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key first steps back through the WebView history; only when there is no history
        // left does the default handling run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && _webView.canGoBack()) {
            _webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        GlobalPreferences pref = GlobalPreferences.getInstance(this);
        String token = pref.getAttribute("user_token", null);
        // Without a stored token the page request can't be authenticated, so the activity closes,
        // and the return skips building the request.
        if (token == null) {
            finish();
            return;
        }
        
        String socialType = getIntent().getStringExtra("strCONFIT_SOCIAL_TYPE");
        _subjectCode = getIntent().getStringExtra("strSubjectCode");
        
        // With event code E, subject S and type "comment", this gives the base followed by
        // "E/subject/S/comment".
        String url = CONFIT_SOCIAL_URL_BASE + getString(R.string.confit_event_code)
                + "/subject/" + _subjectCode + "/" + socialType;

        // コメントボタンの表示制御
        if (socialType.equals(SOCIAL_TYPE_COMMENT)) {
        	// コメント表示
        	findViewById(R.id.comment_btn).setVisibility(View.VISIBLE);
        } else {
        	// コメント非表示
        	findViewById(R.id.comment_btn).setVisibility(View.GONE);
        }
        
        String postData = "eventCode=" + getString(R.string.confit_event_code)
                + "&" + "token=" + token;
        // Because this runs in onResume, coming back to the activity posts the request again and
        // reloads the page.
        _webView.postUrl(url, postData.getBytes());
    }
    
    private void showCommentDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.comment_write);
        dialog.setTitle(R.string.label_comment);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The dialog takes the full screen width and keeps its current height.
        int height = dialog.getWindow().getAttributes().height;
        dialog.getWindow().setLayout(width, height);

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView comment = (TextView) dialog.findViewById(R.id.comment_text);

                // The dialog is dismissed right after the task starts, so any failure is reported
                // later by the task's toast.
                new SendCommentTask().execute(comment.getText().toString());

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    
    /**
     * Runs after each page finishes loading. It hides the comment button on any personal page and
     * shows it on this subject's comment page. Any other URL leaves the button as it is. The
     * visibility checks skip setting a state that is already in place.
     */
    public final void resetViews(String url) {
        // コメントボタンの表示制御
        if (_webView != null) {
            if (url.startsWith(CONFIT_SOCIAL_URL_BASE + getString(R.string.confit_event_code) + "/personal/")) {
                ImageButton commentButton = (ImageButton)findViewById(R.id.comment_btn);
                if (commentButton.getVisibility() != View.GONE) {
                    commentButton.setVisibility(View.GONE);
                }
            } else if (url.startsWith(CONFIT_SOCIAL_URL_BASE + getString(R.string.confit_event_code) + "/subject/" + _subjectCode + "/comment")) {
                ImageButton commentButton = (ImageButton)findViewById(R.id.comment_btn);
                if (commentButton.getVisibility() != View.VISIBLE) {
                    commentButton.setVisibility(View.VISIBLE);
                }
                
            }
        }
    }

    /**
     * Posts one comment string for the current subject off the UI thread and returns true only if
     * the server accepted it.
     */
    private class SendCommentTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            String comment = strings[0];
            // The token comes from ConfitAccountManager here, not from the GlobalPreferences value
            // that onResume checks.
            String token = new ConfitAccountManager(ConfitSocialActivity.this).getToken();

            ConfitParameter param;
            try {
                param = ConfitParameterBuilder.getPostSubjectCommentParameter(token, _subjectCode, comment, getString(R.string.confit_event_code));
                ConfitResult result = ConfitApi.post(param);
                if (result.getResponseCode() == ConfitResult.RESPONSE_OK) {
                    // Success needs both an OK response code and a "state" of 1 in the response
                    // data. Any other code or state, or a JSONException, falls through to false.
                    return result.getData().getInt("state") == 1 ? true : false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                Toast.makeText(ConfitSocialActivity.this, R.string.msg_comment_post_error, Toast.LENGTH_SHORT).show();
            }
            // The current URL is reloaded whether or not posting succeeded, so the page shows the
            // server's actual comment list.
            _webView.loadUrl(_webView.getUrl());
        }

    }

    private class DeleteCommentTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String commentID = params[0];
            String token = new ConfitAccountManager(ConfitSocialActivity.this).getToken();
            String eventCode = getString(R.string.confit_event_code);
            // With no token the server isn't called and the task reports failure.
            if (token != null) {
                ConfitSocialManager socialManager = new ConfitSocialManager();
                if (socialManager.deleteSubjectComment(token, eventCode, commentID)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // On success the current page is reloaded to drop the deleted comment. On failure
                // the page stays as it is and the comment post error message is shown.
                _webView.loadUrl(_webView.getUrl());
            } else {
                Toast.makeText(ConfitSocialActivity.this, R.string.msg_comment_post_error, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
