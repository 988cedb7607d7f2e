/*
 * Checks the news feed path: from posts on the fake server, through the rows stored once the top
 * menu opens, to the image a list row shows. Two posts are stored and read back newest first. The
 * first is rendered by NewsInfoListAdapter, whose user image must be the very bitmap held in
 * ImageCache once host.settle() has run.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.qualevel.procguide.adapter.NewsInfoListAdapter;
import jp.qualevel.procguide.dao.NewsInfoDao;
import jp.qualevel.procguide.model.ImageCache;
import jp.qualevel.procguide.model.NewsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    @Test
    public void topMenuStoresEachFeedItemOnceAndTheListShowsItsUserImage() throws Exception {
        // ImageCache is static, so it is emptied first to keep bitmaps from other tests out of the
        // assertSame below.
        ImageCache.clearCache();
        AppHost host = new AppHost();
        SimpleDateFormat at = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        host.server.feed.post("organizer", "Organizer", "organizer", "Doors open at 9:30.", at.parse("2030/12/04 09:00"));
        host.server.feed.post("booth", "Alpha Precision", "alpha", "Live demo at booth 1A-101.", at.parse("2030/12/04 10:15"));
        Activity top = host.launch();
        host.start(new Intent(top, TopMenuActivity.class));

        ArrayList<NewsInfo> stored = new NewsInfoDao(top).limitedListByDivision("", 10, 0);
        // Both launch and the top menu run before this, yet each post is stored once: two posts,
        // two rows.
        assertEquals(2, stored.size());
        NewsInfo newest = stored.get(0);
        assertEquals("Alpha Precision", newest.getTwitterName());
        assertEquals("Live demo at booth 1A-101.", newest.getDescription());
        // Dates come back in the same yyyy/MM/dd HH:mm form they were posted with; 10:15 is later
        // than 09:00, so the booth post comes first.
        assertEquals("2030/12/04 10:15", newest.getPubDate());

        View row = new NewsInfoListAdapter(top, stored).getView(0, null, new FrameLayout(top));
        host.settle();
        ImageView image = row.findViewById(R.id.user_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_img).getVisibility());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertSame(ImageCache.getImage(newest.getTwitterUserImage()), shown);
        assertEquals(48, shown.getWidth());
    }
}
