/*
 * Background task that calls GetNewsInfo.updateNewsInfo off the main thread with the target name,
 * start number and count given to the constructor, all passed on as strings. It reports nothing
 * back: there is no result, no progress and no completion callback.
 */
package jp.qualevel.procguide.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.qualevel.procguide.db.GetNewsInfo;

/**
 * お知らせ取得タスク
 */
public final class GetNewsInfoTask extends AsyncTask<Void, Void, Void> {

    private Context _context;

    /** 取得対象名 */
    private String _targetName;

    /** 取得開始番号 */
    private String _no;

    /** 取得件数 */
    private String _count;

    public GetNewsInfoTask(Context context, String targetName, String no, String count) {
        _context = context;
        _targetName = targetName;
        _no = no;
        _count = count;
    }

    @Override
    protected Void doInBackground(Void... params) {
        new GetNewsInfo(_context).updateNewsInfo(_targetName, _no, _count);
        return null;
    }
}
