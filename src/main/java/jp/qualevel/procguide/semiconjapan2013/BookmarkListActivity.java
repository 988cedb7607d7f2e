package jp.qualevel.procguide.semiconjapan2013;

/**
 * Good List 画面
 */
public final class BookmarkListActivity extends CommonMenuActivity {
}
