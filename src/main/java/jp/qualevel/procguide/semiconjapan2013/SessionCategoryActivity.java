package jp.qualevel.procguide.semiconjapan2013;

/**
 * セッションカテゴリ一覧画面
 */
public final class SessionCategoryActivity extends CommonMenuActivity {
}
