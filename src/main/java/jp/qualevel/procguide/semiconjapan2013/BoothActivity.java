/*
 * Shows the exhibition hall map, and marks an exhibitor's booth when the EXHIBITOR intent extra
 * carries one.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.os.Bundle;

import jp.qualevel.procguide.model.Exhibitor;

/**
 * 展示場マップ画面
 */
public final class BoothActivity extends BoothMapActivity {

    /**
     * Intentに"EXHIBITOR"が無ければnullのまま。マーカーは描かない。
     */
    private Exhibitor _exhibitor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View設定
        setContentView(R.layout.booth);
        setTitle(R.string.dashboard_menu_exhibitor_map);

        // 出展社のブース座標をもとにマーカーの位置を設定
        if (getIntent().hasExtra("EXHIBITOR")) {
            // The marker coordinates must be set before the HTML is built, because hasMarker and
            // the marker image both read them.
            _exhibitor = (Exhibitor) getIntent().getSerializableExtra("EXHIBITOR");
            _markerPositionX = _exhibitor.getLx();
            _markerPositionY = _exhibitor.getLy();
        }

        loadMap(buildExhibitionHallBackgroundHtml());
    }

    /**
     * An exhibitor at (0, 0) counts as having no booth position, so no marker is drawn and no
     * scroll happens.
     */
    @Override
    protected boolean hasMarker() {
        // 出展社情報がある場合のみ
        return _exhibitor != null && (_markerPositionX != 0 || _markerPositionY != 0);
    }
}
