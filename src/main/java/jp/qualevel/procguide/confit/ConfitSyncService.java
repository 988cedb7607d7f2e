/*
 * Bound service that runs the status sync in the background. A client binds, gets the service
 * through ConfitSyncBinder and calls setCallbackHandler. If a token is stored, this starts a
 * ConfitSyncTask, which runs ConfitSyncManager.sync, checks for newer published data and then
 * messages the handler.
 */
package jp.qualevel.procguide.confit;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.GlobalPreferences;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confit同期サービス
 */
public final class ConfitSyncService extends Service {

    private ConfitSyncCallbackHandler _handler = null;

    public final class ConfitSyncBinder extends Binder {
        public ConfitSyncService getService() {
            return ConfitSyncService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ConfitSyncBinder();
    }

    /**
     * 通知先を設定し、ログイン済みであれば同期を開始します。
     */
    public void setCallbackHandler(ConfitSyncCallbackHandler handler) {
        _handler = handler;

        // Each call with a non-null handler while logged in starts another task. Passing null only
        // stops later notifications.
        if (handler != null && new ConfitAccountManager(this).isLogin()) {
            new ConfitSyncTask().execute();
        }
    }

    private class ConfitSyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            ConfitSyncManager manager = new ConfitSyncManager(getApplicationContext());

            try {
                // A JSONException stops the rest of sync but is only logged, so the update check
                // and the notification still happen.
                manager.sync();
            } catch (JSONException e) {
                Logger.error("ConfitSyncService#ConfitSyncTask, error=" + e);
            }

            // 新しいデータが公開されていれば次の画面表示で更新を案内する
            ConfitUpdateHelper helper = new ConfitUpdateHelper(getApplicationContext());
            // The resource value "1" selects getUpdateStatusData; any other value selects
            // getStaticUpdateStatusData.
            JSONObject data = "1".equals(getString(R.string.app_use_confitweb))
                    ? helper.getUpdateStatusData() : helper.getStaticUpdateStatusData();
            if (data != null) {
                // Only a non-null result sets the flag, and nothing here clears it.
                GlobalPreferences.getInstance(getApplicationContext()).setAttribute("date_update_needed", "1");
            }

            // The handler is read at the end of the task, so a handler replaced or cleared during
            // the sync is respected.
            ConfitSyncCallbackHandler handler = _handler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            return null;
        }
    }
}
