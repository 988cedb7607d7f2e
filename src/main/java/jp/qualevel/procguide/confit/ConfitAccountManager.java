package jp.qualevel.procguide.confit;

import android.content.Context;

/**
 * Confitアカウント管理
 */
public final class ConfitAccountManager {

    public ConfitAccountManager(Context context) {
    }

    public boolean isLogin() {
        return false;
    }

    public String getToken() {
        return null;
    }
}
