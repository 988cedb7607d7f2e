/*
 * Shows the session categories returned by SessionDao.uniqueCategories and opens
 * SessionListActivity filtered to the category the user taps. onCreate attaches an adapter over an
 * empty list to the list view first, then fills it from the DAO. The click listener reads the
 * tapped SessionCategory back from the adapter and passes its code and name to the next screen as
 * intent extras.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.SessionCategoryListAdapter;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.model.SessionCategory;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.SessionListActivity;

/**
 * 展示プログラムのカテゴリー絞込みActivity<br/>
 */
public final class SessionCategoryRefineActivity extends
		AnalyticsTrackingBaseActivity {
	private ArrayAdapter<SessionCategory> _adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seminar_refine_list);
		_adapter = new SessionCategoryListAdapter(this,
				new ArrayList<SessionCategory>());

		ListView listView = (ListView) findViewById(R.id.seminar_list);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(_adapter);

		// 展示プログラムカテゴリーの重複なしのリストを取得
		SessionDao dao = new SessionDao(this);
		ArrayList<SessionCategory> items = dao.uniqueCategories();
		// ArrayAdapter.add notifies the attached list view by default, so rows show up without a
		// separate refresh call.
		for (SessionCategory item : items) {
			_adapter.add(item);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SessionCategory item = (SessionCategory) parent
						.getItemAtPosition(position);

				Intent intent = new Intent(SessionCategoryRefineActivity.this,
						SessionListActivity.class);
				// These keys are matched by exact string in the receiving activity, so renaming
				// one here without changing it there loses the filter.
				intent.putExtra("srtSESSION_CATEGORY_CODE", item.getCode());
				intent.putExtra("strSESSION_CATEGORY", item.getName());
				startActivity(intent);
			}
		});
	}
}
