/*
 * Keeps the login state as a token in GlobalPreferences. login posts the credentials through
 * ConfitApi and stores the returned token, isLogin and getToken read it back, and logout deletes
 * it. Other classes take the token from here for their own requests.
 */
package jp.qualevel.procguide.confit;

import android.content.Context;

import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.util.GlobalPreferences;

/**
 * Confitアカウント管理
 */
public final class ConfitAccountManager {

    /** トークンの保存キー */
    private static final String TOKEN_KEY = "user_token";

    private Context _context;

    public ConfitAccountManager(Context context) {
        _context = context;
    }

    /**
     * ログインし、成功すればトークンを保存する
     */
    public boolean login(String id, String password) {
        ConfitResult result = ConfitApi.post(ConfitParameterBuilder.getLoginParameter(id, password));
        // All three checks must pass. A non-OK code, a body that was not JSON (data null) or a
        // body without "token" each leave the stored token unchanged and return false.
        if (result.getResponseCode() == ConfitResult.RESPONSE_OK && result.getData() != null
                && result.getData().has("token")) {
            GlobalPreferences.getInstance(_context).setAttribute(TOKEN_KEY, result.getData().optString("token"));
            return true;
        }
        return false;
    }

    public boolean isLogin() {
        // Logged in only means a token is stored; this never checks it against the server.
        return getToken() != null;
    }

    public String getToken() {
        return GlobalPreferences.getInstance(_context).getAttribute(TOKEN_KEY, null);
    }

    public void logout() {
        GlobalPreferences.getInstance(_context).deleteAttribute(TOKEN_KEY);
    }
}
