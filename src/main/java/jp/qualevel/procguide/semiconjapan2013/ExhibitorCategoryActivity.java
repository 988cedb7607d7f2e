package jp.qualevel.procguide.semiconjapan2013;

/**
 * 出展社カテゴリ一覧画面
 */
public final class ExhibitorCategoryActivity extends CommonMenuActivity {
}
