package jp.qualevel.procguide.semiconjapan2013;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.CategorySpinnerAdapter;
import jp.qualevel.procguide.adapter.PlaceSpinnerAdapter;
import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.SessionCategory;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**
 * プログラム検索画面
 */
public final class SearchActivity extends CommonMenuActivity implements View.OnFocusChangeListener,
        View.OnClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** Views入力欄（タイトル、スピーカー、所属、キーワード） */
    private EditText[] _texts;

    /** Viewsスピナー（カテゴリ、場所、日付） */
    private Spinner _categorySpinner;
    private Spinner _placeSpinner;
    private Spinner _dateSpinner;

    /** 日付リスト（先頭は「未指定」の null） */
    private ArrayList<String> _dateList;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window Featuresの設定
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // ソフトキーボードが自動で表示されることを抑制
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.search);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.search_window_title);
        TextView windowTitle = (TextView) findViewById(R.id.window_title);
        windowTitle.setText(getString(R.string.dashboard_menu_programsearch));

        // Viewsの初期化
        _texts = new EditText[] { (EditText) findViewById(R.id.search_title),
                (EditText) findViewById(R.id.search_speaker), (EditText) findViewById(R.id.search_affiliation),
                (EditText) findViewById(R.id.search_keyword) };
        for (EditText text : _texts) {
            text.setOnFocusChangeListener(this);
        }
        ((ImageButton) findViewById(R.id.clear_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.search_btn)).setOnClickListener(this);

        String unspecified = getString(R.string.label_unspecified);
        SessionDao sessionDao = new SessionDao(this);

        // カテゴリ（先頭に「未指定」を追加）
        ArrayList<SessionCategory> categories = sessionDao.uniqueCategories();
        SessionCategory noCategory = new SessionCategory();
        noCategory.setNameJa(unspecified);
        noCategory.setNameEn(unspecified);
        categories.add(0, noCategory);
        _categorySpinner = (Spinner) findViewById(R.id.search_category);
        _categorySpinner.setPrompt(getString(R.string.program_search_category));
        _categorySpinner.setAdapter(new CategorySpinnerAdapter(this, categories));

        // 場所（先頭に「未指定」を追加）
        ArrayList<Place> places = new PlaceDao(this).list();
        Place noPlace = new Place();
        noPlace.setHallJa(unspecified);
        noPlace.setHallEn(unspecified);
        places.add(0, noPlace);
        _placeSpinner = (Spinner) findViewById(R.id.search_place);
        _placeSpinner.setPrompt(getString(R.string.program_search_place));
        _placeSpinner.setAdapter(new PlaceSpinnerAdapter(this, places));

        // 日付（先頭に「未指定」を追加）
        _dateList = sessionDao.uniqueDates();
        _dateList.add(0, null);
        ArrayList<String> screenDates = new ArrayList<String>();
        screenDates.add(unspecified);
        for (int i = 1; i < _dateList.size(); i++) {
            screenDates.add(DateUtils.getScreenDate(DateUtils.string2Date(_dateList.get(i), "yyyy/MM/dd")));
        }
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                screenDates);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _dateSpinner = (Spinner) findViewById(R.id.search_date);
        _dateSpinner.setPrompt(getString(R.string.program_search_date));
        _dateSpinner.setAdapter(dateAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // フォーカスが消えたら、ソフトキーボードを隠す
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_btn:
            if (isBlankKeyword()) {
                // 未入力の場合はアラート
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setMessage(R.string.msg_keyword_blank);
                builder.show();
            } else {
                // 入力した条件をSearchResultActivityに引き継ぐ
                SearchCondition condition = new SearchCondition();
                condition.setSemiarDetailTitle(_texts[0].getText().toString());
                condition.setAuthor(_texts[1].getText().toString());
                condition.setAffiliation(_texts[2].getText().toString());
                condition.setKeyword(_texts[3].getText().toString());
                // スピナーの選択が先頭以外の時のみ条件にセットする
                if (_categorySpinner.getSelectedItemPosition() != 0) {
                    condition.setCategory(((SessionCategory) _categorySpinner.getSelectedItem()).getCode());
                }
                if (_placeSpinner.getSelectedItemPosition() != 0) {
                    condition.setPlaceId(((Place) _placeSpinner.getSelectedItem()).getId());
                }
                condition.setDate(_dateList.get(_dateSpinner.getSelectedItemPosition()));

                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("SEARCH_CONDITION", condition);
                startActivity(intent);
            }
            break;

        case R.id.clear_btn:
            // クリアボタン
            for (EditText text : _texts) {
                text.setText("");
            }
            _categorySpinner.setSelection(0);
            _placeSpinner.setSelection(0);
            _dateSpinner.setSelection(0);
            break;

        default:
            break;
        }
    }

    /**
     * 未入力の場合は検索を実行させないためのフラグ用メソッドです。
     * 
     * @return 未入力の場合はTrue
     */
    private boolean isBlankKeyword() {
        for (EditText text : _texts) {
            if (!StringUtils.isBlank(text.getText().toString())) {
                return false;
            }
        }
        return _categorySpinner.getSelectedItemPosition() == 0 && _placeSpinner.getSelectedItemPosition() == 0
                && _dateSpinner.getSelectedItemPosition() == 0;
    }
}
