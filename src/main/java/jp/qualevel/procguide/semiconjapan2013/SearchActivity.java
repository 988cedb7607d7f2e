package jp.qualevel.procguide.semiconjapan2013;

/**
 * プログラム検索画面
 */
public final class SearchActivity extends CommonMenuActivity {
}
