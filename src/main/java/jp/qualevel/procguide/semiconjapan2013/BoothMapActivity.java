/*
 * Base for screens that show a map in a WebView. A subclass sets the marker position, builds the
 * hall page with buildExhibitionHallBackgroundHtml and passes it to loadMap. The page lays 80
 * floor tiles over 4000 x 6000 px, takes its viewport scales from the device, and adds a marker
 * image when hasMarker is true. loadMap shows a progress dialog during each page load. When there
 * is a marker, it also scrolls once, on the first drawn picture, to centre the marker. The marker
 * fields must be set before both calls, since hasMarker and the page read them.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.DecimalFormat;
import java.util.Locale;

import jp.qualevel.procguide.util.DeviceUtils;

/**
 * マップをWebViewに表示するActivityの基底クラスです。展示会場マップのHTMLもここで作ります。
 */
@SuppressLint("SetJavaScriptEnabled")
abstract class BoothMapActivity extends CommonMenuActivity {

    // ///////////////////////////////////////////////////////////////////////////
    // 定数

    protected static final double INITIAL_SCALE_NORMAL = 1.0;

    /**
     * The marker is centred on its point with integer halves: 23 / 2 = 11 left and 35 / 2 = 17 up.
     */
    protected static final int MARKER_WIDTH = 23;

    protected static final int MARKER_HEIGHT = 35;

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    private WebView _webView;

    /**
     * Holds the dialog of the load in progress; it is null before the first load and again after
     * each load finishes.
     */
    private ProgressDialog _progressDialog = null;

    /**
     * Cleared after the first picture, so centring on the marker happens only once.
     */
    private boolean _first = true;

    /** ブースピンのX座標 */
    protected int _markerPositionX;

    /** ブースピンのY座標 */
    protected int _markerPositionY;

    /**
     * マーカーを表示するかを返します。
     */
    protected abstract boolean hasMarker();

    /**
     * WebViewを設定し、HTMLを表示します。
     * 
     * @param html 表示するHTML
     */
    protected void loadMap(String html) {
        // Viewsの取得
        _webView = (WebView) findViewById(R.id.booth_map);

        // WebView 設定
        WebSettings webSettings = _webView.getSettings();
        // Zooming is allowed down to the viewport's minimum scale, through both the built-in
        // controls and the user-scalable flag in the page.
        webSettings.setBuiltInZoomControls(true);
        // Needed for html_files/booth.js, which the generated page loads.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport and overview mode make the WebView apply the width, scale and zoom limits
        // in the generated viewport meta tag.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A new progress dialog opens for each page load and closes when that load finishes.
        _webView.setWebViewClient(new WebViewClient() {
            // Runs at the start of every load, including the one started by loadDataWithBaseURL
            // below.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 親メソッドを呼び出す
                super.onPageStarted(view, url, favicon);

                // 読み込み中を表示
                _progressDialog = new ProgressDialog(BoothMapActivity.this);
                _progressDialog.setMessage(getResources().getText(R.string.label_loading));
                // Indeterminate, because the load reports no progress amount to the dialog.
                _progressDialog.setIndeterminate(true);
                _progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 親メソッドを呼び出す
                super.onPageFinished(view, url);

                // 読み込み中ダイアログを破棄する
                _progressDialog.dismiss();
                // Cleared so the next onPageStarted creates a fresh dialog.
                _progressDialog = null;
            }
        });

        // WebViewにコンテンツを設定
        _webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        // マーカーがある場合のみ
        if (hasMarker()) {

            // ピクチャーリスナー追加（初回描画時にマーカー位置が画面中央に来るようスクロール）
            _webView.setPictureListener(new WebView.PictureListener() {

                @Override
                public void onNewPicture(WebView wv, Picture pic) {
                    // Only the first picture scrolls, so later redraws from zooming or panning do
                    // not pull the view back.
                    if (_first) {
                        // The centring uses the full display size, not the WebView's own size.
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        // The WebView's scale at the first picture converts the marker's page
                        // pixels into screen pixels for the scroll offset.
                        double scale = _webView.getScale();
                        // Centres the scaled marker point. For example, point (600, 900) at scale
                        // 1.5 on a 720 x 1280 display scrolls to (540, 710).
                        _webView.scrollTo((int) (_markerPositionX * scale - display.getWidth() / 2.0),
                                (int) (_markerPositionY * scale - display.getHeight() / 2.0));

                        _first = false;
                    }
                }
            });
        }
    }

    /**
     * ブースHTMLを作成します。展示会場マップ用のHTML
     * 
     * @return ブースHTML
     */
    protected String buildExhibitionHallBackgroundHtml() {
        // Pads tile numbers to two digits, so column 1, row 10 becomes hall-01-10.png.
        DecimalFormat df = new DecimalFormat("00");
        // 4000 is the hall map width, 8 tiles x 500 px.
        double scale = (double) DeviceUtils.getWebViewScale(this, 4000) / 100;
        double initialScale;
        // hasMarker is asked again when the marker image is added, so the zoom and the image
        // always agree.
        if (hasMarker()) {
            // The hall map zooms in further on a marker than the program map does: 4.5 times the
            // base scale instead of 1.5.
            initialScale = scale * 4.5; // (基本倍率 * 4.5)
        }
        else {
            initialScale = scale * INITIAL_SCALE_NORMAL;
        }

        String html = "";
        html = "<!DOCTYPE html>";
        html += "<html>";
        html += "<head>";
        html += "<meta charset=\"UTF-8\" />";
        // The minimum scale is the device base scale. For example, a base of 1.5 with a marker
        // gives minimum-scale=1.5 and initial-scale=6.75.
        html += "<meta name=\"viewport\" content=\"width=device-width, target-densitydpi=device-dpi, minimum-scale="
                + scale + ", initial-scale=" + initialScale
                + ", user-scalable=yes\" />";
        html += "<link rel=\"stylesheet\" type=\"text/css\" href=\"html_files/booth.css\" />";
        html += "<script src=\"html_files/booth.js\"></script>";
        html += "</head>";
        html += "<body>";
        html += "<div style=\"position:relative\">";

        // The hall map is 8 columns by 10 rows of 500 x 600 px tiles, so 4000 x 6000 px.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 10; j++) {
                // Column i sets left and row j sets top. For example, i = 2 and j = 3 place a tile
                // at left 1000, top 1800, using hall-03-04.png.
                html += "<div style=\"position:absolute;top:" + (600 * j) + "px; left:"
                        + (500 * i) + "px\">";

                // 日本語と英語で読み込む画像を変える
                if (Locale.JAPAN.equals(Locale.getDefault())
                        || Locale.JAPANESE.equals(Locale.getDefault())) {
                    // Only a default locale of exactly ja_JP or plain ja picks the Japanese tiles.
                    // Any other locale, including ja with another country, gets the hall_en-
                    // tiles.
                    html += "<img src=\"floor_files/hall-";
                }
                else {
                    html += "<img src=\"floor_files/hall_en-";
                }

                // Tile names give the column first and the row second, both counted from 1.
                html += df.format(i + 1) + "-" + df.format(j + 1) + ".png\" />";
                html += "</div>";
            }
        }

        // マーカーがある場合のみ
        if (hasMarker()) {

            // 基本マップの座標系での上位置と左位置
            int baseTop = _markerPositionY;
            // For example, a booth at (600, 900) puts the marker image at top 883, left 589.
            int baseLeft = _markerPositionX;

            // Same centring offsets as the program map, with Lx and Ly taken in hall-map pixels.
            html += "<img id=\"marker\" style=\"position:absolute;" + "top:"
                    + (baseTop - (MARKER_HEIGHT / 2)) + "px;" + "left:"
                    + (baseLeft - (MARKER_WIDTH / 2)) + "px\" "
                    + "src=\"html_files/marker.png\" width=\"" + MARKER_WIDTH + "\" height=\""
                    + MARKER_HEIGHT + "\" />";
        }

        html += "</body>";
        html += "</html>";

        return html;

    }

}
