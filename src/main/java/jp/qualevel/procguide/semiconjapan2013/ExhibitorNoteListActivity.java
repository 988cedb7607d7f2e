/*
 * Lists exhibitor notes with each exhibitor's booth number, name and note text, and opens the
 * exhibitor's detail screen on a tap. onResume builds the row maps and _exhibitors in the same
 * loop, so a row's position is also its exhibitor's index.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.Note;

/**
 * 出展社メモ一覧画面
 */
public final class ExhibitorNoteListActivity extends CommonMenuActivity implements
        AdapterView.OnItemClickListener {

    /** Views */
    private ListView _listView;

    /** 一覧の行と同じ並びの出展社 */
    private ArrayList<Exhibitor> _exhibitors = new ArrayList<Exhibitor>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面表示の設定
        setContentView(R.layout.exhibitor_saved_list);
        setTitle(getString(R.string.dashboard_menu_note));

        _listView = (ListView) findViewById(R.id.saved_list);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText(R.string.exhibitor_note_empty);
        _listView.setEmptyView(emptyText);
        _listView.setOnItemClickListener(this);
    }

    /**
     * 詳細画面でのメモ変更を反映するため、再表示のたびに読み直します。
     */
    @Override
    protected void onResume() {
        super.onResume();
        ExhibitorDao exhibitorDao = new ExhibitorDao(this);
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        // Cleared in the same pass that rebuilds the rows, so the two lists stay aligned.
        _exhibitors.clear();
        // Rows keep the order in which list_sort_by_target returns the notes.
        for (Note note : new NoteDao(this).list_sort_by_target(Note.EXHIBITOR_TARGET)) {
            Exhibitor exhibitor = exhibitorDao.findByCode(note.getTargetCode());
            // データ更新で無くなった出展社のメモは表示しない
            if (exhibitor == null) {
                // Skipping before either add keeps _exhibitors and rows the same length.
                continue;
            }
            _exhibitors.add(exhibitor);
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("booth", getString(R.string.exhibitor_list_boothnumber) + exhibitor.getBoothNumber());
            // fromHtml followed by toString turns the stored name into plain text for the row.
            row.put("name", Html.fromHtml(exhibitor.getName()).toString());
            row.put("note", note.getDetail());
            rows.add(row);
        }
        // A new adapter on each resume replaces the old rows. The keys booth, name and note fill
        // the title, body and subtext views in that order.
        _listView.setAdapter(new SimpleAdapter(this, rows, R.layout.exhibitor_note_item, new String[] {
                "booth", "name", "note" }, new int[] { R.id.title_text, R.id.body_text, R.id.body_subtext }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ExhibitorActivity.class);
        // position indexes _exhibitors directly, which relies on the alignment kept in onResume.
        intent.putExtra("EXHIBITOR", _exhibitors.get(position));
        startActivity(intent);
    }
}
