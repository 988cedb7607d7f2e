/*
 * Runs a session search off the UI thread and lists the matches, each row carrying its session,
 * place and subject plus the subject's bookmark and schedule flags. The SearchCondition is read
 * from the Intent in onCreate. Each onResume starts a fresh SearchTask, and onPause cancels it and
 * closes its progress dialog. The task queries SubjectDao in doInBackground and wraps each match.
 * In onPostExecute it either creates the SearchListAdapter on the first completed search or
 * refills the existing one. Tapping a row with a subject opens SubjectActivity with the condition,
 * the subject and a marker naming the search screen as caller.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.SearchListAdapter;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.SessionDetailItem;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;

public final class SearchResultActivity extends CommonMenuActivity implements AdapterView.OnItemClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** Views */
    private ListView _listView;

    /** Adapter */
    private ArrayAdapter<SessionDetailItem> _adapter;

    /** 検索条件 */
    private SearchCondition _condition;
    /**
     * Raw matches from SubjectDao. The task's background step assigns them, and onPostExecute
     * reads them for the hit count.
     */
    private ArrayList<SessionDetailItem> _seminarDetails;

    /** 実行中の検索タスク */
    private SearchTask _task;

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
        setContentView(R.layout.seminar_list);
        setTitle(getString(R.string.label_search_result));

        // Viewsの初期化
        _listView = (ListView) findViewById(R.id.seminar_list);

        // View初期設定
        _listView.setScrollingCacheEnabled(false);
        _listView.setOnItemClickListener(this);

        // 検索画面からの引き継ぎデータ取得
        _condition = (SearchCondition) getIntent().getSerializableExtra("SEARCH_CONDITION");

    }

    /**
     * onResumeメソッド
     */
    @Override
    protected void onResume() {
        // 親クラスのメソッド呼び出し
        super.onResume();

        // タスクの実行（非同期で実行されます。）
        _task = new SearchTask();
        // AsyncTask.execute calls onPreExecute on this thread before returning, so the progress
        // dialog already exists by the time onPause dismisses it.
        _task.execute();
    }

    /**
     * The search stops with the screen, so no result reaches a paused screen; onResume runs it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Passing false lets a running doInBackground finish instead of interrupting it. A
        // cancelled AsyncTask then calls onCancelled instead of onPostExecute, so the list is left
        // untouched.
        _task.cancel(false);
        _task.progressDialog.dismiss();
    }

    /**
     * The parameter and progress types are unused. doInBackground always returns null, and
     * onPostExecute ignores its argument.
     */
    private class SearchTask extends AsyncTask<Object, Integer, String> {

        private ProgressDialog progressDialog = null;
        /**
         * Each task gets its own list, so a new run after a resume starts empty.
         */
        private ArrayList<SessionDetailItem> results = new ArrayList<SessionDetailItem>();

        public SearchTask() {
        }

        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the work starts. onPostExecute, or onPause, dismisses it.
            this.progressDialog = new ProgressDialog(SearchResultActivity.this);
            this.progressDialog.setMessage(getString(R.string.label_searching));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(Object... params) {
            SubjectDao seminarDetailDao = new SubjectDao(SearchResultActivity.this);
            _seminarDetails = seminarDetailDao.search(_condition);

            // Bookmark and schedule status come from the user database, through a DAO separate
            // from the one used for the search.
            SubjectStatusDao subjectStatusDao = new SubjectStatusDao(getApplicationContext(),
                    ConfitDatabaseOpenHelper.DbType.UserDb);
            ArrayList<String> bookmarkList = subjectStatusDao.findBookmarkCodeList();
            ArrayList<String> scheduleList = subjectStatusDao.findScheduleCodeList();

            for (SessionDetailItem sessionDetail : _seminarDetails) {
                // A new item is built for each match rather than reusing the DAO item. Only
                // session and place are copied, and a SubjectListItem holding the subject and its
                // flags is added.
                SessionDetailItem detailItem = new SessionDetailItem();
                detailItem.setSession(sessionDetail.getSession());
                detailItem.setPlace(sessionDetail.getPlace());

                SubjectListItem seminarDetailResultItem = new SubjectListItem();

                // SeminarDetail情報を格納
                seminarDetailResultItem.setSeminarDetail(sessionDetail.getSubject());

                // ブックマークか否かの判定
                seminarDetailResultItem.setBookmarkFlg(bookmarkList.contains(sessionDetail.getSubject()
                        .getCode()));

                // マイスケジュールに登録されているか否かの判定
                seminarDetailResultItem.setScheduleFlg(scheduleList.contains(sessionDetail.getSubject()
                        .getCode()));

                detailItem.setSubjectItem(seminarDetailResultItem);
                results.add(detailItem);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            this.progressDialog.dismiss();

            String toastMessage;
            if (_seminarDetails != null && _seminarDetails.size() == 0) {
                toastMessage = getString(R.string.msg_nohit);
            }
            else {
                toastMessage = _seminarDetails.size() + getString(R.string.msg_hitcount);
            }

            // On later runs the existing adapter is refilled and the method returns early, so the
            // hit-count toast appears only after the first completed search.
            if (_listView.getAdapter() != null) {
                _adapter.clear();

                // 検索結果をアダプタに追加
                for (SessionDetailItem sessionDetail : results) {
                    _adapter.add(sessionDetail);
                }

                // リスト再描画
                _adapter.notifyDataSetChanged();
                return;
            }

            // The adapter receives this task's results list directly.
            _adapter = new SearchListAdapter(getApplicationContext(), results);
            _listView.setAdapter(_adapter);
            Toast.makeText(SearchResultActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onItemClickメソッド
     * 
     * @param parent
     *            AdapterView<?>
     * @param pView
     *            View
     * @param position
     *            int
     * @param id
     *            long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View pView, int position, long id) {
        SessionDetailItem sessionDetailItem = (SessionDetailItem) parent.getItemAtPosition(position);
        // Every row the task builds has a SubjectListItem, so the null test concerns only the
        // subject inside it.
        Subject subject = sessionDetailItem.getSubjectItem().getSeminarDetail();
        if (subject != null) {
            // 講演詳細画面へ遷移
            Intent intent = new Intent(this, SubjectActivity.class);
            intent.putExtra("SEARCH_CONDITION", _condition);
            // Tells SubjectActivity that the caller was the search screen.
            intent.putExtra("strPREVIOUS", "SEARCH");
            intent.putExtra("SUBJECT", subject);
            startActivity(intent);

        }
    }
}
