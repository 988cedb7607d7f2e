package jp.qualevel.procguide.semiconjapan2013;

/**
 * プログラムメモ画面
 */
public final class NoteTabActivity extends CommonMenuActivity {
}
