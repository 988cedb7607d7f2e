package jp.qualevel.procguide.semiconjapan2013;

/**
 * 公開取消一覧画面
 */
public final class WithdrawListActivity extends CommonMenuActivity {
}
