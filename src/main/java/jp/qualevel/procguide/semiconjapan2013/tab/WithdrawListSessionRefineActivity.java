package jp.qualevel.procguide.semiconjapan2013.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import jp.qualevel.procguide.adapter.WithdrawSessionListAdapter;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.dao.WithdrawDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.DateUtils;

/**
 * 取消セッションの画面表示用クラス <br/>
 */
public class WithdrawListSessionRefineActivity extends AnalyticsTrackingBaseActivity {
	private TextView _emptyView;
	private ArrayAdapter<SessionListItem> _adapter;

	/** セッションコードのリスト */
	private ArrayList<String> _sessionCodeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウト設定
		setContentView(R.layout.withdraw_list);
		_adapter = new WithdrawSessionListAdapter(this, new ArrayList<SessionListItem>());
		ListView listView = (ListView) findViewById(R.id.withdraw_list);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(_adapter);
		_emptyView = (TextView) findViewById(R.id.list_empty);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on every resume, so bookmark and schedule flags reflect changes made on other
		// screens.
		updateAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 取消セッションコードを更新
		WithdrawDao withdrawDao = new WithdrawDao(this);
		// Saves the codes of the sessions last shown. onResume always runs before onPause, so the
		// list has been built by this point.
		withdrawDao.saveWithdrawSessionCodeList(_sessionCodeList);
	}

	private void updateAdapter() {
		_sessionCodeList = new ArrayList<String>();
		_adapter.clear();

		SessionDao dao = new SessionDao(this);
		ArrayList<Session> items = dao.getWithdrawList(true);
		
		// Dates are zero-padded yyyy/MM/dd strings, so string order matches date order. The sort
		// is stable, so sessions sharing a date keep the DAO's order.
		Collections.sort(items, new Comparator<Session>() {
			public int compare(Session lhs, Session rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});

		SessionStatusDao sessionStatusDao = new SessionStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
		ArrayList<String> bookmarkCodeList = sessionStatusDao.findBookmarkCodeList();
		ArrayList<String> scheduleCodeList = sessionStatusDao.findScheduleCodeList();

		// Starts as null, so the first session always gets a date header because equals(null) is
		// false.
		String sep = null;
		for (Session item : items) {
			// A header is added only when the date changes, which relies on the sort above.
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
			// Each contains call scans the whole code list, once per session.
			sessionListItem.setBookmarkFlg(bookmarkCodeList.contains(item.getCode()));
			sessionListItem.setScheduleFlg(scheduleCodeList.contains(item.getCode()));
			_adapter.add(sessionListItem);
			_sessionCodeList.add(item.getCode());
		}
		_adapter.notifyDataSetChanged();

		// リストが空の時の処理
		if (items.size() == 0) {
			_emptyView.setVisibility(View.VISIBLE);
		} else {
			_emptyView.setVisibility(View.GONE);
		}
	}
}
