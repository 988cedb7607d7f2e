package jp.qualevel.procguide.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * ユーザー画像取得タスク
 */
public final class GetUserImageTask extends AsyncTask<String, Void, Void> {

    public GetUserImageTask(Context context, ImageView image, ProgressBar progress) {
    }

    @Override
    protected Void doInBackground(String... urls) {
        return null;
    }
}
