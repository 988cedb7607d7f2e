package jp.qualevel.procguide.semiconjapan2013;

/**
 * 出展社詳細画面
 */
public final class ExhibitorActivity extends CommonMenuActivity {
}
