package jp.qualevel.procguide.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * お知らせ取得タスク
 */
public final class GetNewsInfoTask extends AsyncTask<Void, Void, Void> {

    public GetNewsInfoTask(Context context, String since, String until, String count) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
