package jp.qualevel.procguide.semiconjapan2013;

/**
 * 講演詳細画面
 */
public final class SubjectActivity extends CommonMenuActivity {
}
