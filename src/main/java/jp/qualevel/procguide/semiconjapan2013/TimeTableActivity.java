package jp.qualevel.procguide.semiconjapan2013;

/**
 * タイムテーブル画面
 */
public final class TimeTableActivity extends CommonMenuActivity {
}
