package jp.qualevel.procguide.semiconjapan2013;

/**
 * お知らせ一覧画面
 */
public final class NewsListActivity extends CommonMenuActivity {
}
