/*
 * Base class for search screens: sets up a custom window title, keeps the soft keyboard hidden on
 * entry, hides it again when a field loses focus, and shows the alert for an empty search.
 * Subclasses call setSearchContentView in place of setContentView, because it requests the custom
 * title feature, and Android needs window features requested before the content view is set.
 * Subclasses register themselves as each text field's focus listener to get the keyboard handling.
 * showBlankAlert is the shared response when a search has nothing to search on.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 検索条件を入力する画面の基底クラスです。
 */
abstract class SearchFormActivity extends CommonMenuActivity implements View.OnFocusChangeListener {

    /**
     * 検索画面の表示とWindow Titleを設定します。
     * 
     * @param layoutResID
     *            画面のレイアウト
     * @param titleResID
     *            Window Titleの文字列
     */
    protected void setSearchContentView(int layoutResID, int titleResID) {
        // Window Featuresの設定
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // ソフトキーボードが自動で表示されることを抑制
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 画面表示の設定
        setContentView(layoutResID);

        // Window Titleの設定
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.search_window_title);
        // window_title lives in search_window_title, so it can be found only after setFeatureInt
        // above has installed that custom title.
        TextView windowTitle = (TextView) findViewById(R.id.window_title);
        // The caller passes a string resource, so each screen titles itself without touching the
        // custom title layout.
        windowTitle.setText(getString(titleResID));
    }

    /**
     * onFocusChangeメソッド
     * 
     * @param v
     *            View
     * @param hasFocus
     *            boolean
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // フォーカスが消えたら、ソフトキーボードを隠す
        if (!hasFocus) {
            // ソフトキーボードを隠す
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Either text field losing focus closes the keyboard, using the window token of the
            // view that lost focus.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * 未入力の場合のアラートを表示します。
     */
    protected void showBlankAlert() {
        // Built on each call, so repeated blank searches show a new dialog each time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK handler does nothing. The dialog just closes and the entered criteria
        // stay as they were.
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setMessage(R.string.msg_keyword_blank);
        // The dialog only informs; the search is not run and the form keeps its state.
        builder.show();
    }
}
