package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.WithdrawSessionListAdapter;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.util.DateUtils;

/**
 * タイムテーブル画面
 */
public final class TimeTableActivity extends CommonMenuActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** セッションのある日付のリスト */
    private ArrayList<String> _dates;

    /** 表示中の日付の位置 */
    private int _dateIndex = 0;

    private ArrayAdapter<SessionListItem> _adapter;
    private TextView _dateView;
    private Button _prevButton;
    private Button _nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timetable);
        setTitle(getString(R.string.dashboard_menu_timetable));

        _dateView = (TextView) findViewById(R.id.timetable_date);
        _prevButton = (Button) findViewById(R.id.prev_day_btn);
        _nextButton = (Button) findViewById(R.id.next_day_btn);
        _prevButton.setOnClickListener(this);
        _nextButton.setOnClickListener(this);

        _adapter = new WithdrawSessionListAdapter(this, new ArrayList<SessionListItem>());
        ListView listView = (ListView) findViewById(R.id.timetable_list);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);

        _dates = new SessionDao(this).uniqueDates();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ブックマーク・スケジュールの変更を反映するため毎回作り直す
        updateAdapter();
    }

    @Override
    public void onClick(View v) {
        // 前日・翌日へ
        _dateIndex += v.getId() == R.id.prev_day_btn ? -1 : 1;
        updateAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // セッション詳細画面へ
        SessionListItem item = (SessionListItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, SessionActivity.class);
        intent.putExtra("SESSION", item.getSession());
        startActivity(intent);
    }

    private void updateAdapter() {
        _adapter.clear();
        _prevButton.setEnabled(_dateIndex > 0);
        _nextButton.setEnabled(_dateIndex < _dates.size() - 1);
        if (_dates.isEmpty()) {
            return;
        }

        String date = _dates.get(_dateIndex);
        _dateView.setText(DateUtils.getScreenDate(DateUtils.string2Date(date, "yyyy/MM/dd")));

        SessionStatusDao sessionStatusDao = new SessionStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        ArrayList<String> bookmarkCodeList = sessionStatusDao.findBookmarkCodeList();
        ArrayList<String> scheduleCodeList = sessionStatusDao.findScheduleCodeList();

        for (Session session : new SessionDao(this).findTimeTableByDate(date)) {
            SessionListItem item = new SessionListItem();
            item.setSession(session);
            item.setBookmarkFlg(bookmarkCodeList.contains(session.getCode()));
            item.setScheduleFlg(scheduleCodeList.contains(session.getCode()));
            _adapter.add(item);
        }
        _adapter.notifyDataSetChanged();
    }
}
