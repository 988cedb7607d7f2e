/*
 * Tab screen with two tabs, keyed "session" and "subject". Each tab hosts its own refine activity,
 * one for withdrawn sessions and one for withdrawn talks. Tabs appear in the order they are added,
 * so the session tab comes first and is the one shown on opening.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import jp.qualevel.procguide.semiconjapan2013.tab.WithdrawListSessionRefineActivity;
import jp.qualevel.procguide.semiconjapan2013.tab.WithdrawListSubjectRefineActivity;

/**
 * 公開取消一覧画面
 */
public final class WithdrawListActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取消セッション・取消SUBJECTのタブ
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("session").setIndicator(getString(R.string.withdraw_tab_session))
                .setContent(new Intent(this, WithdrawListSessionRefineActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("subject").setIndicator(getString(R.string.withdraw_tab_subject))
                .setContent(new Intent(this, WithdrawListSubjectRefineActivity.class)));
    }
}
