/*
 * Shows the unique second-level sections returned by SessionDao.uniqueSmallDeps, grouped under
 * header rows for their first-level section, and opens SessionListActivity filtered by the tapped
 * section. The adapter mixes separator rows and session rows, both stored as SessionListItem.
 * Headers are built while walking the DAO result in order, so the grouping is only as tidy as that
 * order.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.SessionSection2ListAdapter;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.SessionListActivity;

/**
 * 展示プログラムのジャンル絞込みActivity<br/>
 */
public final class SessionSectionRefineActivity extends
		AnalyticsTrackingBaseActivity {
	private ArrayAdapter<SessionListItem> _adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seminar_refine_list);
		_adapter = new SessionSection2ListAdapter(this,
				new ArrayList<SessionListItem>());

		ListView listView = (ListView) findViewById(R.id.seminar_list);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(_adapter);

		// 展示プログラムジャンルの重複のないリストを取得
		SessionDao dao = new SessionDao(getApplicationContext());
		ArrayList<Session> items = dao.uniqueSmallDeps();

		// Holds the Section1 of the previous row, so a header is written whenever it changes.
		String preLargeSection = "";
		for (Session item : items) {

			// Example: Section1 values A, A, B give rows header A, A1, A2, header B, B1. If equal
			// values are not adjacent, such as A, B, A, a second A header is added.
			if (!preLargeSection.equals(item.getSection1())) {
				SessionListItem sepItem = new SessionListItem();
				sepItem.setSepFlg(true);
				sepItem.setSepItem(item.getSection1());
				_adapter.add(sepItem);

				preLargeSection = item.getSection1();
			}

			SessionListItem si = new SessionListItem();
			si.setSession(item);
			_adapter.add(si);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SessionListItem listItem = (SessionListItem) parent
						.getItemAtPosition(position);

				Session item = listItem.getSession();
				// Separator rows never have a session set, so this check is meant to let taps on
				// headers do nothing.
				if (item != null) {
					Intent intent = new Intent(
							SessionSectionRefineActivity.this,
							SessionListActivity.class);
					// Only Section2 is passed; Section1 serves only to group rows on this screen.
					intent.putExtra("strSESSION_SECTION2", item.getSection2());
					startActivity(intent);
				}
			}
		});
	}
}
