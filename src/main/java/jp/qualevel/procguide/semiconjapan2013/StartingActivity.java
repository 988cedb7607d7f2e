/*
 * Startup screen: prepares the local database, checks for data updates off the main thread, then
 * hands the result to TopMenuActivity and closes itself. The update check either queries the
 * online service or reads static data, depending on a string resource. The outcome travels as an
 * UpdateStatus extra.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

import jp.qualevel.procguide.confit.ConfitUpdateHelper;
import jp.qualevel.procguide.confit.model.UpdateStatus;
import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.util.IntentStrings;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONObject;

/**
 * 起動画面: データベースを用意し、データ更新の有無を確認してトップメニューへ遷移する
 */
public final class StartingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here is only logged; startup goes on to the update check.
        try {
            new DatabaseOpenHelper(this).setDatabase();
        } catch (IOException e) {
            Logger.error("StartingActivity#onCreate, error=" + e.getMessage());
        }

        // Runs off the UI thread, so the network request does not block the screen.
        new UpdateStatusTask().execute();
    }

    /**
     * データ更新ステータスを取得する。取得できない場合は更新なし。
     */
    private class UpdateStatusTask extends AsyncTask<Void, Void, UpdateStatus> {

        /**
         * Any data returned counts as an update; null means no update, with a null time and empty
         * type.
         */
        @Override
        protected UpdateStatus doInBackground(Void... params) {
            ConfitUpdateHelper helper = new ConfitUpdateHelper(getApplicationContext());
            // The resource "app_use_confitweb" chooses the live service when it is "1" and the
            // static status data otherwise.
            JSONObject data = "1".equals(getString(R.string.app_use_confitweb))
                    ? helper.getUpdateStatusData() : helper.getStaticUpdateStatusData();

            UpdateStatus status = new UpdateStatus();
            // The flag depends only on whether data came back, not on what it contains.
            status.setUpdateFlg(data != null);
            status.setUpdateTime(data != null ? data.optString(ConfitUpdateHelper.UPDATED_AT) : null);
            // optString falls back to an empty string when the key is missing.
            status.setType(data != null ? data.optString(ConfitUpdateHelper.TYPE) : "");
            return status;
        }

        /**
         * Runs on the UI thread with the result, whether or not an update was found.
         */
        @Override
        protected void onPostExecute(UpdateStatus status) {
            Intent intent = new Intent(StartingActivity.this, TopMenuActivity.class);
            intent.putExtra(IntentStrings.UPDATE_STATUS, status);
            startActivity(intent);
            // Finished, so Back from the top menu does not come back to this screen.
            finish();
        }
    }
}
