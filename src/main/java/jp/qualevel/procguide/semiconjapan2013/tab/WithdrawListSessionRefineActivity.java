/*
 * Lists the withdrawn sessions from SessionDao, sorted by date, and stores the codes of the shown
 * sessions through WithdrawDao when the screen is left. onCreate only wires the adapter and
 * empty-state view. Every onResume reloads the list through updateAdapter and rebuilds
 * _sessionCodeList, and onPause saves that list. Android calls onResume before onPause, so the
 * list is set by the time it is saved.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.qualevel.procguide.adapter.WithdrawSessionListAdapter;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.WithdrawDao;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * 取消セッションの画面表示用クラス <br/>
 */
public class WithdrawListSessionRefineActivity extends AnalyticsTrackingBaseActivity {
	private TextView _emptyView;
	private WithdrawSessionListAdapter _adapter;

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

		updateAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 取消セッションコードを更新
		WithdrawDao withdrawDao = new WithdrawDao(this);
		withdrawDao.saveWithdrawSessionCodeList(_sessionCodeList);
	}

	private void updateAdapter() {
		// A fresh list on each reload keeps codes from an earlier resume from piling up; the
		// adapter is cleared for the same reason.
		_sessionCodeList = new ArrayList<String>();
		_adapter.clear();

		SessionDao dao = new SessionDao(this);
		ArrayList<Session> items = dao.getWithdrawList(true);
		
		// Sorts ascending by getDate's compareTo. Collections.sort is stable, so sessions with
		// equal dates keep the DAO's order.
		Collections.sort(items, new Comparator<Session>() {
			public int compare(Session lhs, Session rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});

		_adapter.addSessions(items, true);
		// Codes are collected in the same sorted order as the rows shown.
		for (Session item : items) {
			_sessionCodeList.add(item.getCode());
		}

		// リストが空の時の処理
		if (items.size() == 0) {
			_emptyView.setVisibility(View.VISIBLE);
		} else {
			_emptyView.setVisibility(View.GONE);
		}
	}
}
