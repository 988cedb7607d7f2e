package jp.qualevel.procguide.semiconjapan2013;

/**
 * 各コンテンツ画面の基底クラス
 */
public abstract class CommonMenuActivity extends AnalyticsTrackingBaseActivity {
}
