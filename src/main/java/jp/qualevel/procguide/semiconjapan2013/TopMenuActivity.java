/*
 * Builds and refreshes the top menu of an event guide: a list view with a header, section rows and
 * menu rows that start screens or open web pages, some carrying count badges. onCreate sets up the
 * list, offers a data update when the launching intent carries an update status, starts the news
 * fetch and on first launch may open the login screen. onResume rebuilds the menu right away, then
 * starts two background counts that each rebuild it again when they finish, and binds the sync
 * service. The service's finish callback rebuilds the menu and unbinds. Every path that changes
 * data or counts ends in makeMenu, which always rebuilds the adapter from nothing.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;

import jp.qualevel.procguide.adapter.TopMenuListAdapter;
import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.confit.ConfitNewsManager;
import jp.qualevel.procguide.confit.ConfitSyncCallbackHandler;
import jp.qualevel.procguide.confit.ConfitSyncManager;
import jp.qualevel.procguide.confit.ConfitSyncService;
import jp.qualevel.procguide.confit.ConfitUpdateHelper;
import jp.qualevel.procguide.confit.model.UpdateStatus;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.NewsInfoDao;
import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.XmlUpdateHelper;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.model.TopMenuListItem;
import jp.qualevel.procguide.task.GetNewsInfoTask;
import jp.qualevel.procguide.util.CustomHttpClient;
import jp.qualevel.procguide.util.FileUtils;
import jp.qualevel.procguide.util.GlobalPreferences;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONException;

/**
 * トップメニュー
 */
public final class TopMenuActivity extends AnalyticsTrackingBaseActivity implements AdapterView.OnItemClickListener, ConfitSyncCallbackHandler.OnConfitSyncFinishListener {

    /** アンケート用URL */
    private static final String QUESTIONNAIRE_URL = "https://docs.google.com/spreadsheet/viewform?formkey=YOUR_FORM_KEY_JA";

    /** 広告リンク先URL */
    private static final String ADVERTISE1_URL = "http://www.advertiser.example/index.htm";

    /** 広告リンク先URL */
    private static final String ADVERTISE2_URL = "http://www.advertiser.example/index.htm";

    /** ZIPファイル名 */
    private static final String ZIP_FILE_NAME = "semiconjapan2013.zip";

    /** パラメータ */
    private static final String PARAM = "?f=aa&n=";

    /** 広告１ */
    private static final String ADVERTISE1 = "広告1";

    /** 広告２ */
    private static final String ADVERTISE2 = "広告2";

    private Handler _handler;

    /** 最新データの場合 */
    private static final int ALREADY_LATEST = 2;

    /** 更新失敗 */
    private static final int UPDATE_FAILED = 0;

    /** 更新成功 */
    private static final int UPDATE_SUCCESS = 1;

    /**
     * Result of the update task when the update status has no publish time, so no toast is shown.
     */
    private static final int DO_NOTHING = 3;

    /** お知らせ取得タスク */
    private GetNewsInfoTask _newsInfoTask = null;

    /** パスワード入力用 */
    private EditText _passwordEditText;

    /**
     * Non-null exactly while the footer is attached to the list; onResume uses this to add or
     * remove it as the login state changes.
     */
    private View _footerView;

    private ImageView _adImage;

    /**
     * Badge count for the news row, 0 until GetNewsCountTask finishes and then the value from its
     * last run.
     */
    private int _newsCount;

    /**
     * Badge count for the withdrawn-items row, 0 until GetWithdrawCountTask finishes.
     */
    private int _withdrawCount;

    private ListView _listView;

    private ArrayAdapter<TopMenuListItem> _adapter;

    /** 更新ステータス */
    UpdateStatus _updateStatus;

    /**
     * Set only in onServiceConnected, so it stays null until the bind has completed.
     */
    private ConfitSyncService _service = null;

    /**
     * True while a bind is held; checked by onPause and onConfitSyncFinish so that unbindService
     * runs only once per bind.
     */
    private boolean _bound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.top_menu);

        // リストを出力
        _listView = (ListView) findViewById(R.id.topmenu_list);
        // The header is added before setAdapter, as older ListView versions require, so list
        // positions start with the header at position 0.
        _listView.addHeaderView(makeHeaderView());
        _adapter = new TopMenuListAdapter(this, new ArrayList<TopMenuListItem>());
        _listView.setAdapter(_adapter);
        _listView.setOnItemClickListener(this);

        // 入力制限を行うためのテキストボックス
        _passwordEditText = new EditText(this);
        _passwordEditText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        );

        // The status comes from the launching intent's "UPDATE_STATUS" extra; with no extra or no
        // update flag, no dialog is shown and the field may stay null.
        if (getIntent() != null) {
            // データ更新ステータスの受取
            _updateStatus = (UpdateStatus) getIntent().getSerializableExtra("UPDATE_STATUS");

            //新しいデータが公開されているか判定
            if (_updateStatus != null && _updateStatus.isUpdateFlg()) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.label_dataupdate);
                dialogBuilder.setMessage(R.string.msg_dataupdate);
                dialogBuilder.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming runs the same download-and-apply task as onUpdateBtnClick;
                        // cancelling leaves the data as it is.
                        DataUpdateTask task = new DataUpdateTask();
                        task.execute();
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // なにもしない
                    }
                });

                dialogBuilder.show();
            }
        }

        // 広告イメージ
        _adImage = (ImageView) findViewById(R.id.ad_image);
        _adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chooses the link from the image's content description, which onResume sets
                // together with the drawable, so the two stay matched; any other description opens
                // nothing.
                if (ADVERTISE1.equals(v.getContentDescription())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ADVERTISE1_URL));
                    startActivity(intent);
                } else if (ADVERTISE2.equals(v.getContentDescription())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ADVERTISE2_URL));
                    startActivity(intent);
                }

            }
        });

        // ニュース取得処理
        _newsInfoTask = new GetNewsInfoTask(this, "", "", "10");
        _newsInfoTask.execute();

        // 初回起動かどうか判定
        boolean firstLogin = !(GlobalPreferences.getInstance(this).getAttribute("first_login", "false").equals("true"));
        // Runs only while the "first_login" preference is not "true" and the resource enables the
        // web service; the flag is written only on this branch, so the login screen opens at most
        // once.
        if (firstLogin
                && "1".equals(getString(R.string.app_use_confitweb))) {
            startActivity(new Intent(this, LoginActivity.class));
            GlobalPreferences.getInstance(this).setAttribute("first_login", "true");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // メニュー作成
        makeMenu();

        // Runs on every resume and always shows the second ad, overriding whatever was shown
        // before.
        _adImage.setImageResource(R.drawable.ad2);
        _adImage.setContentDescription(ADVERTISE2);

        // お知らせ取得
        new GetNewsCountTask().execute();

        // 公開取消リスト取得
        new GetWithdrawCountTask().execute();

        Intent intent = new Intent(this, ConfitSyncService.class);
        // The result of bindService is stored right away; onServiceConnected also sets the flag
        // once the connection arrives.
        _bound = bindService(intent, _connection, Context.BIND_AUTO_CREATE);

        // The footer holds the sync button, so it is shown only while an account is logged in.
        boolean isLogin = new ConfitAccountManager(this).isLogin();
        if (isLogin && _footerView == null) {
            _footerView = makeFooterView();
            _listView.addFooterView(_footerView);
        } else if (!isLogin && _footerView != null) {
            _listView.removeFooterView(_footerView);
            _footerView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinding here pairs with the bind in onResume; if onConfitSyncFinish already unbound,
        // the flag is false and nothing runs.
        if (_bound == true) {
            unbindService(_connection);
            _bound = false;
        }
    }

    private void makeMenu() {
        // Clears everything first, so repeated calls never duplicate rows; the order of the add
        // calls below is the order on screen.
        _adapter.clear();

        // イベント情報
        _adapter.add(new TopMenuListItem(true, R.drawable.icon, R.string.dashboard_sec_eventinfo, new Intent(this,
                TopMenuActivity.class)));

        // イベント概要
        _adapter.add(new TopMenuListItem(false, R.drawable.top_committee_btn, R.string.dashboard_menu_outline, new Intent(this,
                OutlineActivity.class)));

        // アクセスマップ
        _adapter.add(new TopMenuListItem(false, R.drawable.top_accessmap_btn, R.string.eventinfo_accessmap, new Intent(this,
                AccessMapActivity.class)));

        // お知らせ
        new NewsInfoDao(this);
        // The news row shows the count from the last finished GetNewsCountTask in red, and passes
        // the event code as an extra.
        _adapter.add(new TopMenuListItem(false, R.drawable.top_news_btn, R.string.dashboard_menu_organizernews, new Intent(
                this, NewsListActivity.class).putExtra("EVENT_CODE", getString(R.string.confit_event_code)), _newsCount,
                Color.RED));

        // アンケート
        Intent qIntent;
        // Only the default locales ja_JP and ja pick the Japanese page; any other locale, such as
        // en_US, gets the other page.
        if(!Locale.JAPAN.equals(Locale.getDefault())
                && !Locale.JAPANESE.equals(Locale.getDefault())){
            // 英語版
            qIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/spreadsheet/viewform?formkey=YOUR_FORM_KEY_EN"));
        }else{
            // 日本語版
            qIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(QUESTIONNAIRE_URL));
        }
        _adapter.add(new TopMenuListItem(false, R.drawable.top_questionnaire_btn, R.string.dashboard_menu_questionnaire, qIntent));

        // 展示会
        _adapter.add(new TopMenuListItem(true, R.drawable.icon, R.string.dashboard_sec_exhibitor, new Intent(this,
                TopMenuActivity.class)));

        // 出展社一覧
        _adapter.add(new TopMenuListItem(false, R.drawable.top_exhibitor_btn, R.string.dashboard_menu_booth, new Intent(this,
                ExhibitorCategoryActivity.class)));

        // 展示場マップ
        _adapter.add(new TopMenuListItem(false, R.drawable.top_map_btn, R.string.dashboard_menu_exhibitor_map, new Intent(this,
                BoothActivity.class)));

        // 出展社・商品検索
        _adapter.add(new TopMenuListItem(false, R.drawable.top_search_btn, R.string.dashboard_menu_boothsearch, new Intent(
                this, SearchExhibitorActivity.class)));

        // 出展社ブックマーク
        ExhibitorStatusDao esDao = new ExhibitorStatusDao(getApplicationContext());
        // Bookmark, note and schedule counts are read from the DAOs on the UI thread each time the
        // menu is rebuilt, so they show grey badges with current values.
        _adapter.add(new TopMenuListItem(false, R.drawable.top_bookmark_btn, R.string.dashboard_menu_exhibit_bookmark,
                new Intent(this, ExhibitorBookmarkListActivity.class), esDao.getBookmarkCount(), Color.GRAY));

        // 出展社メモ
        NoteDao dao = new NoteDao(this);
        int noteCount = dao.getNoteCount(Note.EXHIBITOR_TARGET);
        Intent boothIntent = new Intent(this, ExhibitorNoteListActivity.class);
        _adapter.add(new TopMenuListItem(false, R.drawable.top_note_btn, R.string.dashboard_menu_note, boothIntent, noteCount, Color.GRAY));

        // プログラム
        _adapter.add(new TopMenuListItem(true, R.drawable.icon, R.string.dashboard_sec_program, new Intent(this, TopMenuActivity.class)));

        // セッションリスト
        _adapter.add(new TopMenuListItem(false, R.drawable.top_seminars_btn, R.string.dashboard_menu_sessionlist, new Intent(this,
                SessionCategoryActivity.class)));

        // タイムテーブル
        _adapter.add(new TopMenuListItem(false, R.drawable.top_timetable_btn, R.string.dashboard_menu_timetable, new Intent(this,
                TimeTableActivity.class)));

        // プログラム検索
        _adapter.add(new TopMenuListItem(false, R.drawable.top_search_btn, R.string.dashboard_menu_programsearch, new Intent(this,
                SearchActivity.class)));

        // プログラムマップ
        _adapter.add(new TopMenuListItem(false, R.drawable.top_accessmap_btn, R.string.eventinfo_programmap, new Intent(this,
                SessionBoothActivity.class)));

        // マイプログラム
        SubjectStatusDao ssDao = new SubjectStatusDao(getApplicationContext(), ConfitDatabaseOpenHelper.DbType.UserDb);
        _adapter.add(new TopMenuListItem(false, R.drawable.top_schedulelist_btn, R.string.dashboard_menu_schedule, new Intent(this,
                ScheduleListActivity.class), ssDao.getScheduleCount(), Color.GRAY));

        // Good List
        if (!"0".equals(getString(R.string.app_use_goodlist))) {
            // The row is added unless the resource value is exactly "0".
            _adapter.add(new TopMenuListItem(false, R.drawable.top_good_btn, R.string.dashboard_menu_bookmark, new Intent(this,
                    BookmarkListActivity.class), ssDao.getBookmarkCount(), Color.GRAY));
        }

        // 公開取消
        _adapter.add(new TopMenuListItem(false, R.drawable.top_seminars_btn, R.string.dashboard_menu_withdraw, new Intent(this,
                WithdrawListActivity.class), _withdrawCount, Color.RED));

        // プログラムメモ
        int subjectCount = dao.getNoteCount(Note.SUBJECT_TARGET);
        // The program memo badge is the subject note count plus the seminar note count, for
        // example 2 + 3 shows 5, while the screen it opens gets SUBJECT_TARGET as its note target.
        int sessionCount = dao.getNoteCount(Note.SEMINAR_TARGET);
        Intent subjectIntent = new Intent(this, NoteTabActivity.class);
        subjectIntent.putExtra("intNOTE_TARGET", Note.SUBJECT_TARGET);
        _adapter.add(new TopMenuListItem(false, R.drawable.top_note_btn, R.string.dashboard_menu_note, subjectIntent,
                (subjectCount + sessionCount), Color.GRAY));

        // その他
        _adapter.add(new TopMenuListItem(true, R.drawable.icon, R.string.dashboard_sec_others, new Intent(this, TopMenuActivity.class)));

        // グルメ情報
        Intent rIntent;
        // Uses the same locale test as the questionnaire row to choose between two restaurant
        // pages.
        if(!Locale.JAPAN.equals(Locale.getDefault())
                && !Locale.JAPANESE.equals(Locale.getDefault())){
            // 英語版
            rIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.jnto.go.jp/restaurant-search/eng/list.php?page=1&limit=10&pref_code=12&resort_code=109&distance=2000&rate_min=&rate_max=&keyword=&btnSubmitMap_x=32&btnSubmitMap_y=11&view=list"));
        }else{
            // 日本語版
            rIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hotpepper.jp/SA14/Y115/X232/"));
        }
        _adapter.add(new TopMenuListItem(false, R.drawable.top_restaurant_btn, R.string.dashboard_menu_restaurant, rIntent));

        // 設定
        _adapter.add(new TopMenuListItem(false, R.drawable.top_setting_btn, R.string.dashboard_menu_settings, new Intent(this,
                SettingActivity.class)));

        // ユーザーガイド
        _adapter.add(new TopMenuListItem(false, R.drawable.top_userguide_btn, R.string.dashboard_menu_userguide,
                new Intent(this, UserGuideActivity.class)));

        // Tells the list view to redraw from the rebuilt rows.
        _adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.top_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.about:
            // Opens the page with PARAM followed by the app name; super is still called after this
            // switch for every item.
            Uri uri = Uri.parse("http://apps.publisher.example/" + PARAM + getString(R.string.app_name));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            break;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * ヘッダービューの作成
     * 
     * @return ヘッダービュー
     */
    public View makeHeaderView() {
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        return ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.top_header, null);
    }

    /**
     * フッタービューの作成
     * 
     * @return フッタービュー
     */
    private View makeFooterView() {
        View footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.top_footer, null);

        // Each tap starts a new ConfitDataTask that runs a sync and then rebuilds the menu.
        footerView.findViewById(R.id.sync_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfitDataTask task = new ConfitDataTask();
                task.execute();
            }
        });

        return footerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header and footer views were added without data, so their positions return null here and
        // are ignored.
        TopMenuListItem topListItem = (TopMenuListItem) parent.getItemAtPosition(position);
        // Section title rows carry true as the first flag and are skipped; only rows built with
        // false start their intent.
        if (topListItem != null && topListItem.getInitialflg().equals(false)) {
            // 初期表示のメニュー項目以外を処理の対象とする
            startActivity(topListItem.getIntent());

        }
    }

    /**
     * データ更新ボタン押下時の処理
     * 
     * @param v
     */
    public void onUpdateBtnClick(View v) {
        // Runs the same task as the update dialog's OK button.
        DataUpdateTask task = new DataUpdateTask();
        task.execute();
    }

    /**
     * Dataの更新処理を行う<br>
     * ダイアログの表示、更新結果のメッセージ
     * 
     */
    private class DataUpdateTask extends AsyncTask<Object, Integer, Integer> {

        // ダイアログ
        private ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TopMenuActivity.this);
            progressDialog.setMessage(getString(R.string.label_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the progress dialog closes the whole activity; the background
                    // work itself is not stopped.
                    finish();
                }
            });

        }

        @Override
        protected Integer doInBackground(Object... params) {

            // The stored "web_update_date" property is compared with the publish time from the
            // update status; with no property the stored value is "", so any non-null publish time
            // counts as new.
            String pubDate = (_updateStatus != null) ? _updateStatus.getUpdateTime() : null;
            String propertyPubDate = "";
            PropertyDao pdao = new PropertyDao(TopMenuActivity.this);
            Property updateProperty = pdao.findByKey("web_update_date");
            if (updateProperty != null) {
                propertyPubDate = updateProperty.getValue();
            }

            Integer resultFlg = DO_NOTHING;

            // 公開日時が無い場合
            if (pubDate == null) {
                resultFlg = DO_NOTHING;

                // 差分判定
            } else if (pubDate != null && !propertyPubDate.equals(pubDate)) {
                try {

                    // Confitデータの更新を行う場合
                    if ("1".equals(getString(R.string.app_use_confitweb))) {
                        // Both branches download the zip into the app's files directory and unzip
                        // it there; they differ only in the download URL.
                        String confitUpdateUrl = "https://confit.vendor.example/guide/event-img/updateZipfile/" + getString(R.string.confit_event_code);

                        // ZIPファイルのダウンロード
                        CustomHttpClient.downloadFile(confitUpdateUrl, ZIP_FILE_NAME, getFilesDir().toString());

                        FileUtils.unzipDataFile(ZIP_FILE_NAME, getApplicationContext());

                        // 差分更新の場合
                        if ("update".equals(_updateStatus.getType())) {

                            XmlUpdateHelper updateHelper = new XmlUpdateHelper(TopMenuActivity.this);
                            updateHelper.updateData();

                            // 全データ置換の場合
                        } else {

                            ConfitUpdateHelper updateHelper = new ConfitUpdateHelper(getApplicationContext());
                            updateHelper.replaceSQLiteData();
                        }

                        // Confitを使用しない場合
                    } else {
                        String updateUrl = "https://linkchecker.vendor.example/proc/download/updatezip/" + ZIP_FILE_NAME;
                        // ZIPファイルのダウンロード
                        CustomHttpClient.downloadFile(updateUrl, ZIP_FILE_NAME, getFilesDir().toString());

                        FileUtils.unzipDataFile(ZIP_FILE_NAME, getApplicationContext());

                        // 差分更新の場合
                        if ("update".equals(_updateStatus.getType())) {

                            XmlUpdateHelper updateHelper = new XmlUpdateHelper(TopMenuActivity.this);
                            updateHelper.updateData();

                            // 全データ置換の場合
                        } else {
                            ConfitUpdateHelper updateHelper = new ConfitUpdateHelper(getApplicationContext());
                            updateHelper.replaceSQLiteData();
                        }

                    }

                } catch (IOException e) {
                    // On a failed download or unzip, the method returns before saving the publish
                    // time, so the same update is tried again next time.
                    return UPDATE_FAILED;
                } catch (URISyntaxException e) {
                    return UPDATE_FAILED;
                }

                // publishedDateを書き換える
                if (updateProperty != null) {
                    updateProperty.setValue(pubDate);
                    pdao.save(updateProperty);
                } else {
                    Property property = new Property();
                    property.setKey("web_update_date");
                    property.setValue(pubDate);
                    pdao.save(property);
                }

                resultFlg = UPDATE_SUCCESS;

                // 前回と同じ場合
            } else {
                resultFlg = ALREADY_LATEST;
            }

            return resultFlg;
        }

        @Override
        protected void onPostExecute(Integer loadFlg) {

            // The dialog is dismissed before any result is handled, including DO_NOTHING.
            progressDialog.dismiss();

            // 更新失敗の場合
            if (loadFlg == UPDATE_FAILED) {
                Toast.makeText(TopMenuActivity.this, R.string.msg_error_dataupdate, Toast.LENGTH_SHORT).show();

                // 更新成功の場合
            } else if (loadFlg == UPDATE_SUCCESS) {

                // 適用済みのデータについて更新を案内しない
                GlobalPreferences.getInstance(TopMenuActivity.this).setAttribute("date_update_needed", "0");
                // The menu is rebuilt so its counts reflect the new data.
                makeMenu();
                Toast.makeText(TopMenuActivity.this, R.string.msg_success_dataupdate, Toast.LENGTH_SHORT).show();

                // 最新状態の場合
            } else if (loadFlg == ALREADY_LATEST) {

                Toast.makeText(TopMenuActivity.this, R.string.msg_latest_dataupdate, Toast.LENGTH_SHORT).show();
            } else if (loadFlg == DO_NOTHING) {
                // なにもしない
            }
        }

    }

    /**
     * Runs a sync in the background behind a progress dialog that can't be cancelled, then
     * rebuilds the menu.
     */
    private class ConfitDataTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TopMenuActivity.this);
            progressDialog.setMessage(getString(R.string.label_transmitting));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            ConfitSyncManager manager = new ConfitSyncManager(getApplicationContext());

            try {
                // A JSONException is only logged; the task always returns null and onPostExecute
                // does not read the result.
                manager.sync();
            } catch (JSONException e) {
                Logger.error("ERROR: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The menu is rebuilt whether or not the sync succeeded.
            makeMenu();
        }

    }

    /**
     * Fetches the news count for the event code in the background and stores it as the news badge.
     */
    private class GetNewsCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            ConfitNewsManager newsManager = new ConfitNewsManager();
            newsManager.setConference(getString(R.string.confit_event_code));

            return newsManager.getCount();
        }

        @Override
        protected void onPostExecute(Integer result) {
            _newsCount = result;
            // Rebuilds the whole menu to show the new badge.
            makeMenu();
        }
    }

    /**
     * Counts withdrawn sessions plus withdrawn subjects, for example 1 + 2 shows 3 on the
     * withdrawn row.
     */
    private class GetWithdrawCountTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            SessionDao sessionDao = new SessionDao(TopMenuActivity.this);
            SubjectDao subjectDao = new SubjectDao(TopMenuActivity.this);
            return sessionDao.getWithdrawListCount(true) + subjectDao.getWithdrawListCount(true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            _withdrawCount = result;
            makeMenu();
        }
    }

    /**
     * Gives the bound service a callback handler wrapping this activity, which leads to
     * onConfitSyncFinish; the handler is cleared when the service disconnects.
     */
    private ServiceConnection _connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            _service = ((ConfitSyncService.ConfitSyncBinder) binder).getService();
            _bound = true;

            _service.setCallbackHandler(new ConfitSyncCallbackHandler(TopMenuActivity.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            _service.setCallbackHandler(null);
            _bound = false;
        }
    };

    /**
     * The isFinished value is not read: the menu is always rebuilt, and the bind is released early
     * so onPause won't unbind again.
     */
    @Override
    public void onConfitSyncFinish(boolean isFinished) {
        makeMenu();

        if (_bound == true) {
            unbindService(_connection);
            _bound = false;
        }
    }

}
