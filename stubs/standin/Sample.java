package standin;

import java.text.SimpleDateFormat;

/**
 * The sample the start command (StartApp) has the stand-in publish on a first start: the event data set
 * (stubs/sample/event.sql, UpdateZip's data set) as data version 1, two organizer news, three feed posts
 * and one account (id "visitor", password "visitor").
 */
public final class Sample {

    private Sample() {
    }

    public static void publish(StandIn standIn) throws Exception {
        standIn.event.publishedAt = "1";
        standIn.accounts.put("visitor", "visitor");
        standIn.event.news.add(new String[] {"2030/11/20 10:00", "Registration for the seminars is open."});
        standIn.event.news.add(new String[] {"2030/12/03 17:00", "The exhibition halls open at 10:00 on both days."});
        SimpleDateFormat at = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        standIn.feed.post("organizer", "Organizing Committee", "committee", "The opening keynote starts at 10:00 in Room A.", at.parse("2030/12/04 08:30"));
        standIn.feed.post("booth", "Alpha Precision", "alpha_precision", "Live demo of our exposure tool at booth 1A-101.", at.parse("2030/12/04 10:15"));
        standIn.feed.post("booth", "Aqua Metrology", "aqua_metrology", "Film thickness talks at booth 2B-301 every hour.", at.parse("2030/12/04 11:00"));
    }
}
