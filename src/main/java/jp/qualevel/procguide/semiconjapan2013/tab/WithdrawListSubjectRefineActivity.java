/*
 * Lists the withdrawn subjects from SubjectDao and marks each row as bookmarked or scheduled using
 * the status lists kept in the user database. Each onResume rebuilds the rows and _subjectCodeList
 * through updateAdapter. onPause saves that code list through WithdrawDao, and skips the save if
 * no reload has run yet. Unlike the session screen, rows keep the DAO's order and are not sorted
 * here.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.WithdrawSubjectListAdapter;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.dao.WithdrawDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * 取消SUBJECTの画面表示用クラス <br/>
 */
public class WithdrawListSubjectRefineActivity extends AnalyticsTrackingBaseActivity {
	private TextView _emptyView;
	private ArrayAdapter<SubjectListItem> _adapter;

	/** SUBJECTコードのリスト */
	private ArrayList<String> _subjectCodeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウト設定
		setContentView(R.layout.withdraw_list);
		_adapter = new WithdrawSubjectListAdapter(this, new ArrayList<SubjectListItem>());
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

		// 取消SUBJECTコードを更新
		if (_subjectCodeList != null) {
			WithdrawDao withdrawDao = new WithdrawDao(this);
			withdrawDao.saveWithdrawSubjectCodeList(_subjectCodeList);
		}
	}

	private void updateAdapter() {
		// Rebuilt from scratch on every reload so the saved codes match exactly the rows now
		// shown.
		_subjectCodeList = new ArrayList<String>();
		_adapter.clear();

		SubjectDao dao = new SubjectDao(this);

		SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
		// Both code lists are read once per reload, not per row; membership is then tested with
		// contains, a linear scan for each subject.
		ArrayList<String> bookmarkCodeList = subjectStatusDao.findBookmarkCodeList();
		ArrayList<String> scheduleCodeList = subjectStatusDao.findScheduleCodeList();

		ArrayList<Subject> items = dao.getWithdrawList(true);
		// Each subject yields one row and one code, added in the same order, so the row count and
		// the code list size stay equal.
		for (int i = 0; i < items.size(); i++) {
			SubjectListItem item = new SubjectListItem();
			item.setSeminarDetail(items.get(i));
			// A subject is flagged when its code appears in the bookmark list; example: bookmarks
			// S1, S3 and subjects S1, S2 flag only S1.
			item.setBookmarkFlg(bookmarkCodeList.contains(items.get(i).getCode()));
			item.setScheduleFlg(scheduleCodeList.contains(items.get(i).getCode()));
			_adapter.add(item);
			_subjectCodeList.add(items.get(i).getCode());
		}
		// Tells the list view once, after every row is added, that the data has changed.
		_adapter.notifyDataSetChanged();

		// リストが空の時の処理
		if (items.size() == 0) {
			_emptyView.setVisibility(View.VISIBLE);
		} else {
			_emptyView.setVisibility(View.GONE);
		}
	}
}
