package jp.qualevel.procguide.semiconjapan2013;

/**
 * セッション詳細画面
 */
public final class SessionActivity extends CommonMenuActivity {
}
