package jp.qualevel.procguide.confit;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Confit同期サービス
 */
public final class ConfitSyncService extends Service {

    public final class ConfitSyncBinder extends Binder {
        public ConfitSyncService getService() {
            return ConfitSyncService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ConfitSyncBinder();
    }

    public void setCallbackHandler(ConfitSyncCallbackHandler handler) {
    }
}
