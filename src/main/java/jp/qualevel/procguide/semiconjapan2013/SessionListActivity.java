package jp.qualevel.procguide.semiconjapan2013;

/**
 * セッション一覧画面
 */
public final class SessionListActivity extends CommonMenuActivity {
}
