package jp.qualevel.procguide.semiconjapan2013;

/**
 * イベント概要画面
 */
public final class OutlineActivity extends CommonMenuActivity {
}
