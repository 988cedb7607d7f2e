package jp.qualevel.procguide.confit;

/**
 * Confit同期完了の通知
 */
public final class ConfitSyncCallbackHandler {

    public interface OnConfitSyncFinishListener {
        void onConfitSyncFinish(boolean isFinished);
    }

    public ConfitSyncCallbackHandler(OnConfitSyncFinishListener listener) {
    }
}
