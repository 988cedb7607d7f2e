package jp.qualevel.procguide.semiconjapan2013;

/**
 * 展示場マップ画面
 */
public final class BoothActivity extends CommonMenuActivity {
}
