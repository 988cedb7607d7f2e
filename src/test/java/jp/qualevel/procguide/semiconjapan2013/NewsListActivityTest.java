/*
 * Follows organizer news from the fake event data to the top menu count and to the list screen. It
 * then reopens the list with no news to check its empty view.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import jp.qualevel.procguide.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    @Test
    public void topMenuCountsTheNewsAndTheListShowsThemNewestFirst() throws Exception {
        AppHost host = new AppHost();
        host.server.event.news.add(new String[] {"2013/12/04 10:00", "Hall B opens at <b>10:00</b>"});
        host.server.event.news.add(new String[] {"2013/12/03 09:00", "Welcome"});
        Activity top = host.launch();
        // The menu row carries the count in brackets: two entries give the label plus " [2]".
        assertTrue(AppHost.topMenuRows(top).contains(top.getString(R.string.dashboard_menu_organizernews) + " [2]"));

        Intent open = AppHost.tapTopMenu(top, NewsListActivity.class);
        ListView list = host.start(open).findViewById(R.id.news_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2013/12/04 10:00", ((News) list.getAdapter().getItem(0)).getCreateDate());
        // 2013/12/03 is older than 2013/12/04, so Welcome is row 1.
        assertEquals("Welcome", ((News) list.getAdapter().getItem(1)).getPlainMessage());

        host.server.event.news.clear();
        // The same Intent, started again after the data is cleared.
        Activity empty = host.start(open);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.news_empty).getVisibility());
    }
}
