/*
 * Lists bookmarked exhibitors. onCreate sets up an empty adapter with an empty-list message,
 * onResume refills it from the bookmarked codes, and a tap opens that exhibitor's detail screen.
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

import jp.qualevel.procguide.adapter.ExhibitorBookmarkListAdapter;
import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.model.Exhibitor;

/**
 * 出展社ブックマーク一覧画面
 */
public final class ExhibitorBookmarkListActivity extends CommonMenuActivity implements
        AdapterView.OnItemClickListener {

    /** Adapter */
    private ArrayAdapter<Exhibitor> _adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面表示の設定
        setContentView(R.layout.exhibitor_saved_list);
        setTitle(getString(R.string.dashboard_menu_exhibit_bookmark));

        ListView listView = (ListView) findViewById(R.id.saved_list);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText(R.string.exhibitor_bookmark_empty);
        listView.setEmptyView(emptyText);
        _adapter = new ExhibitorBookmarkListAdapter(this, new ArrayList<Exhibitor>());
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 詳細画面でのブックマーク変更を反映するため、再表示のたびに読み直します。
     */
    @Override
    protected void onResume() {
        super.onResume();
        ExhibitorDao exhibitorDao = new ExhibitorDao(this);
        // Clearing first stops repeated resumes from adding the same exhibitors twice.
        _adapter.clear();
        for (String code : new ExhibitorStatusDao(this).findBookmarkCodeList()) {
            Exhibitor exhibitor = exhibitorDao.findByCode(code);
            // Codes whose exhibitor can no longer be found are left out of the list.
            if (exhibitor != null) {
                _adapter.add(exhibitor);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ExhibitorActivity.class);
        // The adapter item is passed whole, so the detail screen shows it without a second lookup.
        intent.putExtra("EXHIBITOR", (Exhibitor) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
