package jp.qualevel.procguide.confit;

import android.content.Context;

import org.json.JSONException;

/**
 * Confitとのステータス同期
 */
public final class ConfitSyncManager {

    public ConfitSyncManager(Context context) {
    }

    public void updateStatusDb(int target, int mode) throws JSONException {
    }

    public void syncCalendar() {
    }

    public void updateExhibitorStatusDb(int mode) {
    }
}
