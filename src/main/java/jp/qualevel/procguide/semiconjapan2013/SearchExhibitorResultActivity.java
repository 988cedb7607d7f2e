/*
 * Lists the exhibitors matching a SearchExhibitorCondition received from the search form, and
 * opens an exhibitor's detail screen when a row is tapped. Each onResume runs search() again,
 * which re-reads the condition from the Intent, queries ExhibitorDao, and marks each result with
 * bookmark, schedule and visited flags from ExhibitorStatusDao. Because of this, status changed on
 * the detail screen shows on return. The list adapter, with its section code-to-name map, is built
 * on the first resume only, and the hit-count toast appears only then. Later resumes just replace
 * the adapter's contents.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.adapter.ExhibitorListAdapter;
import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.SectionDao;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.ExhibitorListItem;
import jp.qualevel.procguide.model.SearchExhibitorCondition;
import jp.qualevel.procguide.model.Section;

/**
 * 出展者検索結果を表示するActivityです。
 * 
 */
public final class SearchExhibitorResultActivity extends CommonMenuActivity implements
        AdapterView.OnItemClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** Views */
    private ListView _listView;

    /** Adapter */
    private ArrayAdapter<ExhibitorListItem> _adapter;

    /** 検索条件 */
    private SearchExhibitorCondition _condition;

    /** 展示情報リスト */
    private ArrayList<Exhibitor> _exhibitors;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    /**
     * onCreateメソッド
     * 
     * @param savedInstanceState
     *            Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 親クラスのメソッド呼び出し
        super.onCreate(savedInstanceState);

        // 画面表示の設定
        setContentView(R.layout.exhibitor_list);

        // 見出し設定
        setTitle(getString(R.string.label_search_result));

        // 絞り込みエリア非表示
        findViewById(R.id.refine_parts).setVisibility(View.GONE);

        // Viewsの初期化
        _listView = (ListView) findViewById(R.id.exhibitor_list);

        // View初期設定
        _listView.setScrollingCacheEnabled(false);
        _listView.setOnItemClickListener(this);

    }

    /**
     * onResumeメソッド
     */
    @Override
    protected void onResume() {
        // 親クラスのメソッド呼び出し
        super.onResume();
        // search() runs before the adapter check so that _exhibitors is already set when the toast
        // count is computed below.
        ArrayList<ExhibitorListItem> results = search();
        // The adapter is absent only on the first resume of this instance, so this block runs
        // once.
        if (_listView.getAdapter() == null) {
            SectionDao sectionDao = new SectionDao(this);
            ArrayList<Section> exhibitorSections = sectionDao.list();
            // Maps each section code to its display name for the adapter. If a code appears twice,
            // the later section's name wins.
            HashMap<String, String> categoryMap = new HashMap<String, String>();
            for (int i = 0; i < exhibitorSections.size(); i++) {
                categoryMap.put(exhibitorSections.get(i).getCode(), exhibitorSections.get(i)
                        .getName());
            }
            // The adapter starts with an empty list. The loop at the end of this method adds the
            // rows on every resume, including this first one.
            _adapter = new ExhibitorListAdapter(this, new ArrayList<ExhibitorListItem>(),
                    categoryMap);
            _listView.setAdapter(_adapter);

            String toastMessage;
            if (_exhibitors != null && _exhibitors.size() == 0) {
                toastMessage = getString(R.string.msg_nohit);
            }
            else {
                // The count is prefixed to a message resource. For example, 12 hits gives "12"
                // followed by the msg_hitcount text.
                toastMessage = _exhibitors.size() + getString(R.string.msg_hitcount);
            }
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        }

        // 検索結果をアダプタに格納する
        _adapter.clear();
        for (ExhibitorListItem resultItem : results) {
            _adapter.add(resultItem);
        }
    }

    /**
     * onItemClickメソッド
     * 
     * @param parent
     *            AdapterView<?>
     * @param view
     *            View
     * @param position
     *            int
     * @param id
     *            long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExhibitorListItem resultItem = (ExhibitorListItem) parent.getItemAtPosition(position);
        // Rows without an exhibitor do nothing when tapped.
        if (resultItem.getExhibitor() != null) {
            // 出展者詳細画面へ遷移させます
            Intent intent = new Intent(this, ExhibitorActivity.class);
            // The condition is passed along with the tapped exhibitor, so the detail screen
            // receives the same search context.
            intent.putExtra("SEARCH_CONDITION", _condition);
            intent.putExtra("EXHIBITOR", resultItem.getExhibitor());
            startActivity(intent);
        }
    }

    /**
     * 検索を行います。
     * 
     * @return 条件に当てはまる出展者リスト
     */
    private ArrayList<ExhibitorListItem> search() {
        ArrayList<ExhibitorListItem> exhibitorListItems = new ArrayList<ExhibitorListItem>();

        // 検索画面からの引き継ぎデータ取得
        _condition = (SearchExhibitorCondition) getIntent().getSerializableExtra(
                "SEARCH_CONDITION");

        // DAOに検索条件からの検索を依頼します。
        ExhibitorDao exhibitorDao = new ExhibitorDao(this);

        // _exhibitors holds the raw DAO results. onResume uses its size for the hit count.
        _exhibitors = exhibitorDao.search(_condition);

        ExhibitorStatusDao exhibitorStatusDao = new ExhibitorStatusDao(this);
        // The three status code lists are fetched once per search. Each exhibitor is then checked
        // with ArrayList.contains, a linear scan of each list.
        ArrayList<String> bookmarkList = exhibitorStatusDao.findBookmarkCodeList();
        ArrayList<String> scheduleList = exhibitorStatusDao.findScheduleCodeList();
        ArrayList<String> visitedList = exhibitorStatusDao.findVisitedCodeList();

        for (Exhibitor exhibitor : _exhibitors) {
            ExhibitorListItem exhibitorListItem = new ExhibitorListItem();

            // Exhibitor情報を格納
            exhibitorListItem.setExhibitor(exhibitor);

            // ブックマークか否かの判定
            exhibitorListItem.setBookmarkFlg(bookmarkList.contains(exhibitor.getCode()));

            // マイスケジュールに登録されているか否かの判定
            exhibitorListItem.setScheduleFlg(scheduleList.contains(exhibitor.getCode()));

            // 訪問済みリストに入っているかの判定
            exhibitorListItem.setVisitedFlg(visitedList.contains(exhibitor.getCode()));

            // Result order follows the order returned by ExhibitorDao.search.
            exhibitorListItems.add(exhibitorListItem);
        }

        return exhibitorListItems;
    }

}
