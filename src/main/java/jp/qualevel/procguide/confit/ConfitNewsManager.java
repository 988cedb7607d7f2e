package jp.qualevel.procguide.confit;

/**
 * Confitお知らせ管理
 */
public final class ConfitNewsManager {

    public void setConference(String conference) {
    }

    public int getCount() {
        return 0;
    }
}
