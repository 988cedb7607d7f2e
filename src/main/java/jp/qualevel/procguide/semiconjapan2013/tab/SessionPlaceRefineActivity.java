/*
 * Shows every place returned by PlaceDao.list and opens SessionListActivity filtered to the place
 * the user taps. onCreate attaches an adapter over an empty list to the list view, fills it from
 * the DAO, and then installs a click listener. The listener reads the tapped Place back from the
 * adapter, so row positions always match the order the DAO returned.
 */
package jp.qualevel.procguide.semiconjapan2013.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.SessionPlaceListAdapter;
import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.semiconjapan2013.AnalyticsTrackingBaseActivity;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.semiconjapan2013.SessionListActivity;

/**
 * 展示プログラムの開催場所絞込みActivity<br/>
 */
public final class SessionPlaceRefineActivity extends
		AnalyticsTrackingBaseActivity {
	private ArrayAdapter<Place> _adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seminar_refine_list);
		_adapter = new SessionPlaceListAdapter(this, new ArrayList<Place>());

		ListView listView = (ListView) findViewById(R.id.seminar_list);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(_adapter);

		// 開催場所一覧を取得
		PlaceDao placeDao = new PlaceDao(this);
		ArrayList<Place> items = placeDao.list();
		for (Place item : items) {
			_adapter.add(item);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Place item = (Place) parent.getItemAtPosition(position);

				Intent intent = new Intent(SessionPlaceRefineActivity.this,
						SessionListActivity.class);
				// Only the place code is passed, with no display name, unlike the category screen;
				// the key string must match the receiving activity.
				intent.putExtra("strSESSION_PLACECODE", item.getPlaceCode());
				startActivity(intent);
			}
		});
	}
}
