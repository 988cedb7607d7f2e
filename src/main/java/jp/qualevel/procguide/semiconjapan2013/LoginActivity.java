package jp.qualevel.procguide.semiconjapan2013;

/**
 * ログイン画面
 */
public final class LoginActivity extends CommonMenuActivity {
}
