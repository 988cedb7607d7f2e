/*
 * Collects exhibitor search criteria (booth number, keyword text and an optional zone) and starts
 * SearchExhibitorResultActivity with them. onCreate fills the zone spinner from the distinct zones
 * returned by ExhibitorDao, with an "unspecified" label inserted at position 0. onClick does one
 * of three things: it forwards the criteria, clears the form, or shows an alert when every field
 * is empty. Spinner position 0 means "no zone filter" everywhere: when the list is built, when the
 * form is validated, when the condition is submitted and when the form is cleared.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.ZoneSpinnerAdapter;
import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.model.SearchExhibitorCondition;
import jp.qualevel.procguide.util.StringUtils;

/**
 * 出展者情報を検索するActivityです。
 */
public final class SearchExhibitorActivity extends SearchFormActivity implements View.OnClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** Viewsブース番号のテキスト */
    private EditText _searchBooth;

    /** Viewsキーワードのテキスト */
    private EditText _searchExhibitorContent;

    /** Viewsクリアボタン */
    private ImageButton _clearButton;

    /** Views検索ボタン */
    private ImageButton _searchButton;

    /** Viewsゾーン選択スピナー */
    private Spinner _searchExhibitorZoneSpinner;

    /**
     * Zone names backing the spinner. Index 0 is the inserted unspecified label, so spinner
     * positions line up with this list.
     */
    private ArrayList<String> _zoneList;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    /**
     * onCreateメソッド
     * 
     * @param savedInstanceState
     *            Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 親クラスのメソッド呼び出し
        super.onCreate(savedInstanceState);

        // Inherited helper that installs the given layout and title string for the search form.
        // The views looked up below come from this layout, so this call must run first.
        setSearchContentView(R.layout.search_exhibitor, R.string.dashboard_menu_boothsearch);

        // Viewsの初期化
        _searchBooth = (EditText) findViewById(R.id.search_booth);
        _searchExhibitorContent = (EditText) findViewById(R.id.search_exhibitor_content);
        _clearButton = (ImageButton) findViewById(R.id.clear_btn);
        _searchButton = (ImageButton) findViewById(R.id.search_btn);
        _searchExhibitorZoneSpinner = (Spinner) findViewById(R.id.search_exhibitor_zone);

        // View初期設定
        _searchBooth.setOnFocusChangeListener(this);

        _searchExhibitorContent.setOnFocusChangeListener(this);

        _clearButton.setOnClickListener(this);
        _searchButton.setOnClickListener(this);

        ExhibitorDao exhibitorDao = new ExhibitorDao(this);
        _zoneList = exhibitorDao.uniqueZones();

        // 先頭に「未指定」を追加
        _zoneList.add(0, getString(R.string.label_unspecified));

        ArrayAdapter<String> zoneAdapter = new ZoneSpinnerAdapter(this, _zoneList);
        _searchExhibitorZoneSpinner.setPrompt(getString(R.string.exhibitor_zone));
        _searchExhibitorZoneSpinner.setAdapter(zoneAdapter);
    }

    /**
     * onClickメソッド
     * 
     * @param v
     *            View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_btn:
            // 検索系ボタン
            if (isBlankKeyword()) {
                // 未入力の場合はアラート
                showBlankAlert();
            } else {
                // 画面遷移
                Intent intent = new Intent(this, SearchExhibitorResultActivity.class);

                // 入力した条件をResultActivityに引き継ぐ
                SearchExhibitorCondition condition = new SearchExhibitorCondition();

                // Empty fields are stored as empty strings rather than left unset. Only the zone
                // stays unset when nothing is chosen.
                condition.setBooth(_searchBooth.getText().toString());
                condition.setExhibitorContent(_searchExhibitorContent.getText().toString());
                // スピナーの選択が先頭以外の時のみ検索条件のzoneにセットする
                if (_searchExhibitorZoneSpinner.getSelectedItemPosition() != 0)
                    condition.setZone((String) _searchExhibitorZoneSpinner.getSelectedItem());
                // The condition travels as a Serializable extra under this key, which
                // SearchExhibitorResultActivity reads back.
                intent.putExtra("SEARCH_CONDITION", condition);

                startActivity(intent);
            }
            break;

        case R.id.clear_btn:
            // クリアボタン
            _searchBooth.setText("");
            _searchExhibitorContent.setText("");
            // Resetting to position 0 returns the spinner to the unspecified entry, so
            // isBlankKeyword treats a cleared form as empty.
            _searchExhibitorZoneSpinner.setSelection(0);

            break;

        default:
            // 処理なし
            break;
        }
    }

    /**
     * 未入力の場合は検索を実行させないためのフラグ用メソッドです。
     * 
     * @return 未入力の場合はTrue、入力があるか指定済みの場合はFalse
     */
    private boolean isBlankKeyword() {
        // The search is refused only when all three criteria are empty at once. Any single booth,
        // keyword or zone choice is enough; for example, with only zone position 2 selected this
        // returns false.
        if (StringUtils.isBlank(_searchBooth.getText().toString())
                && StringUtils.isBlank(_searchExhibitorContent.getText().toString())
                && _searchExhibitorZoneSpinner.getSelectedItemPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
