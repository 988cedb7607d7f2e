package jp.qualevel.procguide.semiconjapan2013;

/**
 * マイプログラム一覧画面
 */
public final class ScheduleListActivity extends CommonMenuActivity {
}
