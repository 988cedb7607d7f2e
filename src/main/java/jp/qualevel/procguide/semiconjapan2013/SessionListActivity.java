package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;

import jp.qualevel.procguide.adapter.WithdrawSessionListAdapter;
import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.util.DateUtils;

/**
 * セッション一覧画面。カテゴリー（"srtSESSION_CATEGORY_CODE"）、開催場所（"strSESSION_PLACECODE"）
 * または分野（小）（"strSESSION_SECTION2"）のセッションを日付の区切り付きで表示します。
 */
public final class SessionListActivity extends CommonMenuActivity implements AdapterView.OnItemClickListener {

    private ArrayAdapter<SessionListItem> _adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seminar_list);
        _adapter = new WithdrawSessionListAdapter(this, new ArrayList<SessionListItem>());
        ListView listView = (ListView) findViewById(R.id.seminar_list);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);

        // タイトル
        Intent intent = getIntent();
        if (intent.hasExtra("strSESSION_CATEGORY")) {
            setTitle(Html.fromHtml(intent.getStringExtra("strSESSION_CATEGORY")));
        } else if (intent.hasExtra("strSESSION_PLACECODE")) {
            Place place = new PlaceDao(this).findByCode(intent.getStringExtra("strSESSION_PLACECODE"));
            if (place != null) {
                setTitle(Html.fromHtml(place.getScreenPlace()));
            }
        } else if (intent.hasExtra("strSESSION_SECTION2")) {
            setTitle(Html.fromHtml(intent.getStringExtra("strSESSION_SECTION2")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 他の画面で変わったお気に入り、予定を反映するため毎回作り直す
        updateAdapter();
    }

    private void updateAdapter() {
        _adapter.clear();

        Intent intent = getIntent();
        SessionDao dao = new SessionDao(this);
        ArrayList<Session> items;
        if (intent.hasExtra("srtSESSION_CATEGORY_CODE")) {
            items = dao.findByCategoryCode(intent.getStringExtra("srtSESSION_CATEGORY_CODE"));
        } else if (intent.hasExtra("strSESSION_PLACECODE")) {
            items = dao.findByPlaceCode(intent.getStringExtra("strSESSION_PLACECODE"));
        } else {
            items = dao.findBySection2(intent.getStringExtra("strSESSION_SECTION2"));
        }

        SessionStatusDao sessionStatusDao = new SessionStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        ArrayList<String> bookmarkCodeList = sessionStatusDao.findBookmarkCodeList();
        ArrayList<String> scheduleCodeList = sessionStatusDao.findScheduleCodeList();

        // セッションは日付順なので、日付が変わるたびに区切りを入れる
        String sep = null;
        for (Session item : items) {
            if (!item.getDate().equals(sep)) {
                sep = item.getDate();
                SessionListItem sepItem = new SessionListItem();
                sepItem.setSepFlg(true);
                Date d = DateUtils.string2Date(sep, "yyyy/MM/dd");
                sepItem.setSepItem(DateUtils.getScreenDate(d));
                _adapter.add(sepItem);
            }

            SessionListItem sessionListItem = new SessionListItem();
            sessionListItem.setSession(item);
            sessionListItem.setBookmarkFlg(bookmarkCodeList.contains(item.getCode()));
            sessionListItem.setScheduleFlg(scheduleCodeList.contains(item.getCode()));
            _adapter.add(sessionListItem);
        }
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SessionListItem item = (SessionListItem) parent.getItemAtPosition(position);

        // 区切り行はセッションを持たない
        if (item.getSession() != null) {
            Intent intent = new Intent(this, SessionActivity.class);
            intent.putExtra("SESSION", item.getSession());
            startActivity(intent);
        }
    }
}
