package standin;

import android.util.Xml;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the news feed that GetNewsInfo reads (https://news-feed.example/guide/api/twitter/rss) and
 * the user images its items name (https://news-feed.example/guide/img/SCREENNAME.png): posts kept in
 * memory, answered as RSS items in the fields and the date form GetNewsInfo parses, newest first, at
 * most "count" of them and only "targetname"'s when one is given ("no", which the app sends empty, is not
 * used); a poster's image is one solid colour.
 */
public final class NewsFeed {

    private static final String HOST = "news-feed.example";
    private static final String IMAGES = "/guide/img/";

    /** One post; number counts up from 1 in the order of posting. */
    public static final class Post {
        public final int number;
        public final String division;
        public final String name;
        public final String screenName;
        public final String text;
        public final Date postedAt;

        Post(int number, String division, String name, String screenName, String text, Date postedAt) {
            this.number = number;
            this.division = division;
            this.name = name;
            this.screenName = screenName;
            this.text = text;
            this.postedAt = postedAt;
        }
    }

    public final List<Post> posts = new ArrayList<Post>();

    NewsFeed(StandIn standIn) {
        standIn.on(HOST, "/guide/api/twitter/rss", this::rss);
        standIn.on(HOST, IMAGES, this::image);
    }

    /** Posts a text as a poster ("organizer" or "booth" division) at a time. */
    public synchronized Post post(String division, String name, String screenName, String text, Date postedAt) {
        Post post = new Post(posts.size() + 1, division, name, screenName, text, postedAt);
        posts.add(post);
        return post;
    }

    private void rss(StandIn.Call call) throws Exception {
        String target = call.param("targetname");
        int count = call.param("count") == null || call.param("count").isEmpty() ? posts.size() : Integer.parseInt(call.param("count"));
        SimpleDateFormat date = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.startTag(null, "rss").attribute(null, "version", "2.0").startTag(null, "channel");
        text(xml, "title", "News");
        for (int i = posts.size() - 1; i >= 0 && count > 0; i--) {
            Post post = posts.get(i);
            if (target != null && !target.isEmpty() && !target.equals(post.screenName)) {
                continue;
            }
            count--;
            xml.startTag(null, "item");
            text(xml, "title", post.name + ": " + post.text);
            text(xml, "link", "");
            text(xml, "description", post.text);
            text(xml, "pubDate", date.format(post.postedAt));
            text(xml, "guid", String.valueOf(post.number));
            text(xml, "twitter_name", post.name);
            text(xml, "twitter_screenname", post.screenName);
            text(xml, "twitter_userimage", "https://" + HOST + IMAGES + post.screenName + ".png");
            text(xml, "twitter_division", post.division);
            text(xml, "twitter_no", String.valueOf(post.number));
            xml.endTag(null, "item");
        }
        xml.endTag(null, "channel").endTag(null, "rss");
        xml.endDocument();
        call.answer(200, "application/rss+xml; charset=utf-8", bytes.toByteArray());
    }

    /** A poster's image: 48 x 48 px of one colour made from the screen name; 404 for no poster. */
    private void image(StandIn.Call call) throws Exception {
        String screenName = call.path.substring(IMAGES.length()).replaceFirst("\\.png$", "");
        for (Post post : posts) {
            if (post.screenName.equals(screenName)) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 48; x++) {
                    for (int y = 0; y < 48; y++) {
                        image.setRGB(x, y, screenName.hashCode() & 0xffffff);
                    }
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ImageIO.write(image, "png", bytes);
                call.answer(200, "image/png", bytes.toByteArray());
                return;
            }
        }
    }

    private static void text(XmlSerializer xml, String tag, String text) throws Exception {
        xml.startTag(null, tag).text(text).endTag(null, tag);
    }
}
