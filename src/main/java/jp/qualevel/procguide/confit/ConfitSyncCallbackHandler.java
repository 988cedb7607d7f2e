/*
 * Handler bound to the main looper that forwards every message to a listener, so a background sync
 * can notify UI code on the UI thread.
 */
package jp.qualevel.procguide.confit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Confit同期完了の通知
 */
public final class ConfitSyncCallbackHandler extends Handler {

    public interface OnConfitSyncFinishListener {
        void onConfitSyncFinish(boolean isFinished);
    }

    private OnConfitSyncFinishListener _listener;

    public ConfitSyncCallbackHandler(OnConfitSyncFinishListener listener) {
        super(Looper.getMainLooper());
        _listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message reports true, whatever its what value.
        _listener.onConfitSyncFinish(true);
    }
}
