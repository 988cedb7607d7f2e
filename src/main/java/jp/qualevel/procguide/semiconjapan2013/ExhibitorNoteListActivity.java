package jp.qualevel.procguide.semiconjapan2013;

/**
 * 出展社メモ一覧画面
 */
public final class ExhibitorNoteListActivity extends CommonMenuActivity {
}
