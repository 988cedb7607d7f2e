/*
 * Base screen for lists of talks, where a subclass picks which status rows to show. onCreate
 * builds an empty list and an empty-state text, and every onResume asks findStatuses for statuses
 * from the user database. It then looks each talk code up in the event data and refills the
 * adapter. Tapping a row opens SubjectActivity with that talk. Subclasses pass the title and
 * empty-text string resource ids through the constructor.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.SubjectSearchResultListAdapter;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.model.SubjectStatus;

/**
 * マイプログラム・Good List 共通の講演一覧画面
 */
abstract class SubjectStatusListActivity extends CommonMenuActivity implements AdapterView.OnItemClickListener {

    /**
     * String resource ids fixed by the subclass and read only in onCreate.
     */
    private final int _titleId;
    private final int _emptyTextId;

    private ArrayAdapter<SubjectListItem> _adapter;
    private TextView _emptyView;

    SubjectStatusListActivity(int titleId, int emptyTextId) {
        _titleId = titleId;
        _emptyTextId = emptyTextId;
    }

    /**
     * 一覧に載せる講演のステータスを取得します。
     */
    abstract ArrayList<SubjectStatus> findStatuses(SubjectStatusDao dao);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject_status_list);
        setTitle(getString(_titleId));

        // Starts empty; rows exist only once onResume has run.
        _adapter = new SubjectSearchResultListAdapter(this, new ArrayList<SubjectListItem>());
        ListView listView = (ListView) findViewById(R.id.subject_list);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);
        _emptyView = (TextView) findViewById(R.id.list_empty);
        _emptyView.setText(_emptyTextId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 講演詳細画面での変更を反映するため毎回作り直す
        _adapter.clear();
        SubjectDao subjectDao = new SubjectDao(this);
        // A fresh SubjectStatusDao on the user database is handed to the subclass on each resume,
        // and rows keep the order findStatuses returns.
        for (SubjectStatus status : findStatuses(new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb))) {
            // イベントデータにない講演は載せない
            Subject subject = subjectDao.findByCode(status.getSubjectCode());
            // Statuses whose code has no match in the event data are skipped, so there can be
            // fewer rows than statuses; e.g. 3 statuses with one unknown code give 2 rows.
            if (subject != null) {
                SubjectListItem item = new SubjectListItem();
                item.setSeminarDetail(subject);
                _adapter.add(item);
            }
        }
        _adapter.notifyDataSetChanged();

        // リストが空の時の処理
        _emptyView.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 講演詳細画面へ
        SubjectListItem item = (SubjectListItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("SUBJECT", item.getSeminarDetail());
        startActivity(intent);
    }
}
