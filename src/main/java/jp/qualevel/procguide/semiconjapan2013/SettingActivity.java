package jp.qualevel.procguide.semiconjapan2013;

/**
 * 設定画面
 */
public final class SettingActivity extends CommonMenuActivity {
}
