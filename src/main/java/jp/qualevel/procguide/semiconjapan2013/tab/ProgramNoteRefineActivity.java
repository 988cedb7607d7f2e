/*
 * Tab listing the user's notes for one kind of target, chosen by the "intNOTE_TARGET" extra, with
 * Note.SUBJECT_TARGET as the default. Each resume rebuilds _rows from NoteDao and resolves each
 * note's target code to a Subject or Session for its title. The SimpleAdapter shares _rows, so
 * clearing it, refilling it and notifying is what updates the list. A tap opens the resolved
 * item's detail screen. A note whose target is missing from the event data shows its code as the
 * title.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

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
import java.util.Map;

import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.SessionActivity;
import jp.qualevel.procguide.semiconjapan2013.SubjectActivity;

/**
 * プログラムメモのタブ（講演メモまたはセッションメモ）<br/>
 */
public final class ProgramNoteRefineActivity extends AnalyticsTrackingBaseActivity implements
		AdapterView.OnItemClickListener {

	/** メモの対象（Note.SUBJECT_TARGET または Note.SEMINAR_TARGET） */
	private int _target;

	/** 行：title、detail と、タップで開く講演またはセッション（item） */
	private ArrayList<Map<String, Object>> _rows = new ArrayList<Map<String, Object>>();

	private SimpleAdapter _adapter;
	private TextView _emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subject_status_list);
		// Any value other than Note.SUBJECT_TARGET makes onResume look the codes up as sessions.
		_target = getIntent().getIntExtra("intNOTE_TARGET", Note.SUBJECT_TARGET);

		// The adapter reads _rows by reference, so _rows must be changed in place and never
		// reassigned.
		_adapter = new SimpleAdapter(this, _rows, R.layout.program_note_item, new String[] { "title", "detail" },
				new int[] { R.id.note_title, R.id.note_detail });
		ListView listView = (ListView) findViewById(R.id.subject_list);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(this);
		_emptyView = (TextView) findViewById(R.id.list_empty);
		_emptyView.setText(R.string.msg_program_note_empty);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 詳細画面でのメモの変更を反映するため毎回作り直す
		_rows.clear();
		for (Note note : new NoteDao(this).list_sort_by_target(_target)) {
			Map<String, Object> row = new HashMap<String, Object>();
			String title = note.getTargetCode();
			if (_target == Note.SUBJECT_TARGET) {
				Subject subject = new SubjectDao(this).findByCode(note.getTargetCode());
				// Only a found item is stored under "item"; a row without it is what onItemClick
				// ignores.
				if (subject != null) {
					title = subject.getTitle();
					row.put("item", subject);
				}
			} else {
				Session session = new SessionDao(this).findByCode(note.getTargetCode());
				if (session != null) {
					title = session.getTitle();
					row.put("item", session);
				}
			}
			// Titles pass through HTML rendering to plain text, e.g. "A&amp;B" becomes "A&B"; a
			// fallback code goes through the same step.
			row.put("title", Html.fromHtml(title).toString());
			row.put("detail", note.getDetail());
			_rows.add(row);
		}
		_adapter.notifyDataSetChanged();

		// リストが空の時の処理
		_emptyView.setVisibility(_rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// メモの対象の詳細画面へ（イベントデータにない場合は何もしない）
		Object item = _rows.get(position).get("item");
		if (item instanceof Subject) {
			startActivity(new Intent(this, SubjectActivity.class).putExtra("SUBJECT", (Subject) item));
		} else if (item instanceof Session) {
			startActivity(new Intent(this, SessionActivity.class).putExtra("SESSION", (Session) item));
		}
	}
}
