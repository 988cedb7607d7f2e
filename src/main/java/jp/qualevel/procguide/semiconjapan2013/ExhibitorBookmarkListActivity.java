package jp.qualevel.procguide.semiconjapan2013;

/**
 * 出展社ブックマーク一覧画面
 */
public final class ExhibitorBookmarkListActivity extends CommonMenuActivity {
}
