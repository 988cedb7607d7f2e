/*
 * Shows a map in a WebView, with a marker at the venue of a Session passed in the Intent. onCreate
 * looks up the session's place and decides from its place code whether the venue is in the
 * exhibition area. It copies the place's coordinates into the inherited marker fields, then loads
 * either the exhibition-hall page or the page from buildBackgroundHtml. That page tiles a 6 by 12
 * grid of 200-pixel map images and overlays a centred marker image. hasMarker and the page builder
 * both treat coordinates (0, 0) as no marker.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import java.text.DecimalFormat;

import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.util.DeviceUtils;

/**
 * ブース説明を表示するActivityです。
 */
@SuppressLint("SetJavaScriptEnabled")
public final class SessionBoothActivity extends BoothMapActivity {

    // ///////////////////////////////////////////////////////////////////////////
    // 定数

    private static final int MAP_PART_WIDTH = 200;

    /**
     * Combined with the 6 by 12 tile counts, the full map is 1200 pixels wide and 2400 pixels
     * high.
     */
    private static final int MAP_PART_HEIGHT = 200;

    private static final int WIDTH_PARTS_COUNT = 6;

    private static final int HEIGHT_PARTS_COUNT = 12;

    /**
     * Extra zoom applied on top of the device scale when a marker is shown, so the map opens
     * closer in.
     */
    private static final double INITIAL_SCALE_SEMINAR = 1.5;

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    private boolean _isInExhibition = false;

    private Session _seminar = null;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View設定
        setContentView(R.layout.booth);
        setTitle(R.string.eventinfo_programmap);

        // Intentから情報を取得
        Intent getIntent = getIntent();

        if (getIntent.hasExtra("SESSION")) {
            // 講演情報取得
            _seminar = (Session) getIntent.getSerializableExtra("SESSION");

            // 講堂確認のために、会場情報取得
            String placeCode = new PlaceDao(this).findById(_seminar.getPlaceId()).getPlaceCode();
            // Any of these place codes selects the exhibition-hall title and page. Every other
            // code keeps the program map.
            if ("H1".equals(placeCode)
                    || "H1W".equals(placeCode)
                    || "H6E".equals(placeCode)
                    || "H6".equals(placeCode)
                    || "HS".equals(placeCode)
                    || "H".equals(placeCode)
                    || "HK".equals(placeCode)) {
                // 展示スペースの会場だった場合
                _isInExhibition = true;
            }

            PlaceDao placeDao = new PlaceDao(this);
            Place place = placeDao.findById(_seminar.getPlaceId());

            // ブース座標をもとにマーカーの位置を算出
            _markerPositionX = place.getLx();
            // The coordinates are in the pixel space of the tiled map, which is why the marker's
            // top and left are taken from them directly.
            _markerPositionY = place.getLy();
        }

        // Without a SESSION extra, _isInExhibition stays false, so the program map loads without a
        // marker.
        if (!_isInExhibition) {
            // プログラムマップのタイトル
            setTitle(R.string.eventinfo_programmap);
        }
        else {
            // 展示会場マップのタイトル
            setTitle(R.string.dashboard_menu_exhibitor_map);
        }

        // WebViewにコンテンツを設定
        if (!_isInExhibition)
            loadMap(buildBackgroundHtml());
        // 会場専用のHTML
        else
            loadMap(buildExhibitionHallBackgroundHtml());
    }

    /**
     * A place at exactly (0, 0) counts as having no marker.
     */
    @Override
    protected boolean hasMarker() {
        // 講演情報がある場合のみ
        return _seminar != null && (_markerPositionX != 0 || _markerPositionY != 0);
    }

    /**
     * ブースHTMLを作成します。通常のマップ用のHTML
     * 
     * @return ブースHTML
     */
    private String buildBackgroundHtml() {
        DecimalFormat df = new DecimalFormat("00");
        // The integer device scale is divided by 100 as a double, and 1200 matches the map's pixel
        // width. For example, a returned 90 gives a minimum scale of 0.9 and, with a marker, an
        // initial scale of 0.9 × 1.5 = 1.35.
        double scale = (double) DeviceUtils.getWebViewScale(this, 1200) / 100;
        double initialScale;
        if (_seminar != null && (_markerPositionX != 0 || _markerPositionY != 0)) {
            // (基本倍率 * 1.5)
            initialScale = scale * INITIAL_SCALE_SEMINAR;
        }
        else {
            initialScale = scale * INITIAL_SCALE_NORMAL;
        }

        String html = "";
        html = "<!DOCTYPE html>";
        html += "<html>";
        html += "<head>";
        html += "<meta charset=\"UTF-8\" />";
        html += "<meta name=\"viewport\" content=\"width=device-width, target-densitydpi=device-dpi, minimum-scale="
                + scale + ", initial-scale=" + initialScale
                + ", user-scalable=yes\" />";
        html += "<link rel=\"stylesheet\" type=\"text/css\" href=\"html_files/booth.css\" />";
        html += "<script src=\"html_files/booth.js\"></script>";
        html += "</head>";
        html += "<body>";
        html += "<div style=\"position:relative\">";

        // The outer loop walks columns and the inner loop rows, adding 72 tiles. File numbers are
        // one-based and zero-padded to two digits; for example, i = 2, j = 4 places map-03-05.png
        // at top 800px, left 400px.
        for (int i = 0; i < WIDTH_PARTS_COUNT; i++) {
            for (int j = 0; j < HEIGHT_PARTS_COUNT; j++) {
                html += "<div style=\"position:absolute;top:" + (MAP_PART_HEIGHT * j)
                        + "px; left:" + (MAP_PART_WIDTH * i) + "px\">";
                html += "<img src=\"map_files/map-" + df.format(i + 1) + "-" + df.format(j + 1)
                        + ".png\" />";
                html += "</div>";
            }
        }

        // 講演情報がある場合のみ
        if (_seminar != null && (_markerPositionX != 0 || _markerPositionY != 0)) {

            // 基本マップの座標系での上位置と左位置
            int baseTop = _markerPositionY;
            int baseLeft = _markerPositionX;

            // Subtracting half the marker size centres the image on the point. The halves use
            // integer division, so an odd size rounds down.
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
