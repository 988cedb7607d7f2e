/*
 * Lists the exhibitors of one zone, or of all zones, under separator rows for each initial, with
 * bookmark, schedule and visited marks on each row. The zone button opens a dialog over _zoneList,
 * whose entry 0 is the unspecified label that stands for a null zone. refresh rebuilds the whole
 * list on every resume and every zone choice, and reads the status code lists fresh each time.
 * Tapping an exhibitor row opens its detail screen; tapping a separator row does nothing.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.adapter.ExhibitorListAdapter;
import jp.qualevel.procguide.adapter.ZoneListAdapter;
import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.SectionDao;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.ExhibitorListItem;
import jp.qualevel.procguide.model.Section;

/**
 * 出展社カテゴリ一覧画面
 */
public final class ExhibitorCategoryActivity extends CommonMenuActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** Views */
    private ListView _listView;

    /** Viewsゾーン選択ボタン */
    private Button _zoneButton;

    /** Adapter */
    private ArrayAdapter<ExhibitorListItem> _adapter;

    /** ゾーン一覧。先頭は「未指定」 */
    private ArrayList<String> _zoneList;

    /** 選択中のゾーン。nullは全ゾーン */
    private String _zone = null;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面表示の設定
        setContentView(R.layout.exhibitor_list);
        setTitle(getString(R.string.dashboard_menu_booth));

        // Viewsの初期化
        _listView = (ListView) findViewById(R.id.exhibitor_list);
        _zoneButton = (Button) findViewById(R.id.zone_button);

        // 絞り込みエリア: 先頭に「未指定」を追加したゾーン一覧
        _zoneList = new ExhibitorDao(this).uniqueZones();
        // Inserting at index 0 shifts the DAO's zones by one, so a dialog index matches the list
        // index directly.
        _zoneList.add(0, getString(R.string.label_unspecified));
        _zoneButton.setText(_zoneList.get(0));
        _zoneButton.setOnClickListener(this);

        // セクションコードと名称の対応
        HashMap<String, String> categoryMap = new HashMap<String, String>();
        // The code-to-name map is built once here and given to the adapter for every refresh.
        for (Section section : new SectionDao(this).list()) {
            categoryMap.put(section.getCode(), section.getName());
        }
        _adapter = new ExhibitorListAdapter(this, new ArrayList<ExhibitorListItem>(), categoryMap);
        _listView.setScrollingCacheEnabled(false);
        _listView.setFastScrollEnabled(true);
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);
    }

    /**
     * 詳細画面で変えたブックマーク等を反映するため、再表示のたびに一覧を作り直します。
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * ゾーン選択ボタン押下時に、ゾーン一覧を表示します。
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exhibitor_zone);
        builder.setAdapter(new ZoneListAdapter(this, R.layout.zone_item, _zoneList),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 先頭の「未指定」は全ゾーン
                        _zone = (which == 0) ? null : _zoneList.get(which);
                        // The button shows the chosen label, including the unspecified one when
                        // all zones are chosen.
                        _zoneButton.setText(_zoneList.get(which));
                        refresh();
                    }
                });
        builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExhibitorListItem item = (ExhibitorListItem) parent.getItemAtPosition(position);
        // 頭文字の区切り行は無視
        if (item.getExhibitor() != null) {
            Intent intent = new Intent(this, ExhibitorActivity.class);
            intent.putExtra("EXHIBITOR", item.getExhibitor());
            startActivity(intent);
        }
    }

    /**
     * 選択中のゾーンの出展社を、頭文字ごとの区切り行を入れて表示します。
     */
    private void refresh() {
        ExhibitorStatusDao exhibitorStatusDao = new ExhibitorStatusDao(this);
        // The three code lists are read once per refresh, and each exhibitor's code is then
        // checked against them with contains.
        ArrayList<String> bookmarkList = exhibitorStatusDao.findBookmarkCodeList();
        ArrayList<String> scheduleList = exhibitorStatusDao.findScheduleCodeList();
        ArrayList<String> visitedList = exhibitorStatusDao.findVisitedCodeList();

        // Clearing before adding stops the list from growing on repeated resumes or zone changes.
        _adapter.clear();
        // Passes null when the unspecified entry was chosen.
        ArrayList<Exhibitor> exhibitors = new ExhibitorDao(this).findByZone(_zone);
        for (int i = 0; i < exhibitors.size(); i++) {
            Exhibitor exhibitor = exhibitors.get(i);
            // A separator goes before the first exhibitor and before each exhibitor whose initial
            // differs from the one before it. For example, initials A, A, B give separator A, two
            // rows, separator B, one row. TextUtils.equals treats two null initials as equal. An
            // initial that comes back after a different one gets a second separator.
            if (i == 0 || !TextUtils.equals(exhibitor.getInitial(), exhibitors.get(i - 1).getInitial())) {
                ExhibitorListItem separator = new ExhibitorListItem();
                separator.setInitialFlg(true);
                separator.setInitial(exhibitor.getInitial());
                _adapter.add(separator);
            }
            ExhibitorListItem item = new ExhibitorListItem();
            item.setExhibitor(exhibitor);
            item.setBookmarkFlg(bookmarkList.contains(exhibitor.getCode()));
            item.setScheduleFlg(scheduleList.contains(exhibitor.getCode()));
            item.setVisitedFlg(visitedList.contains(exhibitor.getCode()));
            _adapter.add(item);
        }
    }
}
