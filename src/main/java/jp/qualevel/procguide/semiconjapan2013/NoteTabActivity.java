/*
 * Shows subject notes and session notes as two tabs, each running ProgramNoteRefineActivity with
 * its note target in the intNOTE_TARGET extra.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.semiconjapan2013.tab.ProgramNoteRefineActivity;

/**
 * プログラムメモ画面
 */
public final class NoteTabActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.dashboard_menu_note));

        // 講演メモとセッションメモのタブ（タグはメモの対象）
        TabHost tabHost = getTabHost();
        int[] targets = { Note.SUBJECT_TARGET, Note.SEMINAR_TARGET };
        int[] labels = { R.string.note_tab_subject, R.string.note_tab_session };
        for (int i = 0; i < targets.length; i++) {
            Intent intent = new Intent(this, ProgramNoteRefineActivity.class).putExtra("intNOTE_TARGET", targets[i]);
            // Each tab's tag is its target number as text, which lets the caller's intNOTE_TARGET
            // extra choose the opening tab; without that extra, the subject tab opens.
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(targets[i])).setIndicator(getString(labels[i]))
                    .setContent(intent));
        }

        // 指定された対象のタブを表示
        tabHost.setCurrentTabByTag(String.valueOf(getIntent().getIntExtra("intNOTE_TARGET", Note.SUBJECT_TARGET)));
    }
}
