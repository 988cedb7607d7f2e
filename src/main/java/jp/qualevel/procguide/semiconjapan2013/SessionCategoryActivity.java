/*
 * Hosts the session list's three browse modes as tabs: category, place and section. Each tab runs
 * its own activity, started from an Intent. This class only sets the window title and adds the
 * tabs in order; each tab activity chooses what to list.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import jp.qualevel.procguide.semiconjapan2013.tab.SessionCategoryRefineActivity;
import jp.qualevel.procguide.semiconjapan2013.tab.SessionPlaceRefineActivity;
import jp.qualevel.procguide.semiconjapan2013.tab.SessionSectionRefineActivity;

/**
 * セッションカテゴリ一覧画面（カテゴリー、開催場所、ジャンルのタブ）
 */
public final class SessionCategoryActivity extends TabActivity {

    /**
     * Uses the deprecated TabActivity model, where each tab's content is a whole activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dashboard_menu_sessionlist);

        // Tabs appear in the order added, so category is the one shown first.
        TabHost tabHost = getTabHost();

        // カテゴリー
        tabHost.addTab(tabHost.newTabSpec("category")
                .setIndicator(getString(R.string.session_tab_category))
                .setContent(new Intent(this, SessionCategoryRefineActivity.class)));

        // 開催場所
        tabHost.addTab(tabHost.newTabSpec("place")
                .setIndicator(getString(R.string.session_tab_place))
                .setContent(new Intent(this, SessionPlaceRefineActivity.class)));

        // ジャンル
        tabHost.addTab(tabHost.newTabSpec("section")
                .setIndicator(getString(R.string.session_tab_section))
                .setContent(new Intent(this, SessionSectionRefineActivity.class)));
    }
}
