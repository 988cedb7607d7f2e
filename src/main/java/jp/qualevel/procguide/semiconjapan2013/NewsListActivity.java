/*
 * Fetches the organizer's news for the EVENT_CODE intent extra in a background task, then adds
 * each item to the list adapter once the fetch returns.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import jp.qualevel.procguide.adapter.NewsListAdapter;
import jp.qualevel.procguide.confit.ConfitNewsManager;
import jp.qualevel.procguide.model.News;

/**
 * 主催者からのお知らせ一覧画面
 */
public final class NewsListActivity extends CommonMenuActivity {

    private NewsListAdapter _adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_list);

        setTitle(R.string.dashboard_menu_organizernews);

        _adapter = new NewsListAdapter(this, new ArrayList<News>());
        ((ListView) findViewById(R.id.news_list)).setAdapter(_adapter);

        new GetNewsListTask().execute(getIntent().getStringExtra("EVENT_CODE"));
    }

    private class GetNewsListTask extends AsyncTask<String, Void, ArrayList<News>> {

        @Override
        protected ArrayList<News> doInBackground(String... params) {
            ConfitNewsManager newsManager = new ConfitNewsManager();
            // The event code from the intent chooses which conference's news is fetched.
            newsManager.setConference(params[0]);
            return newsManager.getNewsList();
        }

        @Override
        protected void onPostExecute(ArrayList<News> result) {
            // Items are added on the UI thread. The empty view is attached only after this loop,
            // so the empty message does not show while the fetch is running.
            for (News news : result) {
                _adapter.add(news);
            }
            // 読み込み後、空ならメッセージを表示
            ((ListView) findViewById(R.id.news_list)).setEmptyView(findViewById(R.id.news_empty));
        }
    }
}
