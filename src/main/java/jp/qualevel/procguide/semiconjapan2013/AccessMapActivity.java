/*
 * Shows a venue access map as a grid of PNG tiles inside a WebView. onCreate sets the WebView up
 * once for zooming and wide viewports. Each onResume starts a DataLoadTask, which shows a loading
 * dialog and builds the tile HTML off the UI thread. It then loads that HTML with the asset folder
 * as its base URL. The tiles are 5 columns of 200px by 10 rows of 430px, so the page is 1000px
 * wide and 4300px tall.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.text.DecimalFormat;
import java.util.Locale;

import jp.qualevel.procguide.util.DeviceUtils;

@SuppressLint("SetJavaScriptEnabled")
public final class AccessMapActivity extends CommonMenuActivity {

    /**
     * Tile size in CSS pixels. buildAccessMapHtml multiplies these by the row and column indexes
     * to place each tile, so they must match the real image sizes or the tiles will overlap or
     * leave gaps.
     */
    private static final int MAP_PART_HEIGHT = 430;
    private static final int MAP_PART_WIDTH = 200;
    private static final int HEIGHT_PARTS_COUNT = 10;
    private static final int WIDTH_PARTS_COUNT = 5;

    private WebView _webView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_map);

        setTitle(R.string.eventinfo_accessmap);

        _webView = (WebView) findViewById(R.id.access_map);

        final WebSettings webSettings = _webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // データ読み込み
        final DataLoadTask task = new DataLoadTask();
        // The task runs on every resume, not only on first creation, so the page is rebuilt and
        // reloaded each time the activity comes back to the foreground.
        task.execute();
    }

    private class DataLoadTask extends AsyncTask<Object, Integer, String> {

        private ProgressDialog progressDialog = null;

        private String accessMapHtml = "";

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AccessMapActivity.this);
            progressDialog.setMessage(getString(R.string.label_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(final Object... params) {
            // The HTML is kept in a field as well as returned. onPostExecute reads the field,
            // which holds the same string as its html parameter.
            accessMapHtml = buildAccessMapHtml();
            return accessMapHtml;
        }

        @Override
        protected void onPostExecute(final String html) {
            // ProgressDialogを閉じる
            progressDialog.dismiss();
            _webView.loadDataWithBaseURL("file:///android_asset/", accessMapHtml, "text/html", "utf-8", null);
        }
    }

    private String buildAccessMapHtml() {
        // マップファイル名末尾用の数値
        final DecimalFormat df = new DecimalFormat("00");
        // 端末の解像度からスケールを決定する
        final String scale = String.valueOf(DeviceUtils.getWebViewScale(this, 1000) / 100.0);

        String html = "<!DOCTYPE html>"
                + "<html><head><meta charset=\"UTF-8\" /><meta name=\"viewport\""
                + " content=\"width=device-width, target-densitydpi=device-dpi, minimum-scale="
                + scale + ", initial-scale=" + scale + ", user-scalable=yes\" />"
                + "<body><div style=\"position:relative\">";
        // The outer loop walks columns and the inner loop walks rows. For example, i=2 and j=3
        // give top 1290px, left 400px and the file access_map-03-04.png, column first.
        for (int i = 0; i < WIDTH_PARTS_COUNT; i++) {
            for (int j = 0; j < HEIGHT_PARTS_COUNT; j++) {
                // 位置はpxで指定
                html += "<div style=\"position:absolute;top:" + j * MAP_PART_HEIGHT + "px; left:" + i * MAP_PART_WIDTH + "px\">";
                // Only the exact locales ja_JP and ja pick the Japanese tiles. Any other locale,
                // including other Japanese variants, falls back to the default tile set.
                if (Locale.JAPAN.equals(Locale.getDefault())
                        || Locale.JAPANESE.equals(Locale.getDefault())) {
                    html += "<img src=\"access_map_files/access_map_ja-" + df.format(i + 1);
                } else {
                    html += "<img src=\"access_map_files/access_map-" + df.format(i + 1);
                }
                html += "-" + df.format(j + 1) + ".png\" /></div>";
            }
        }
        html += "</body></html>";

        return html;
    }
}
