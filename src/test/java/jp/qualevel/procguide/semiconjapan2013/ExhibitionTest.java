/*
 * Covers the exhibitor features: the list grouped by initial, with its zone filter and section
 * index; keyword and field search; the detail screen's marks, note and map; the bookmark and note
 * lists; and the reading of status rows kept in both the user and the Confit databases. Each test
 * starts from a launched app with the sample loaded. Screens open from top menu rows through
 * AppHost and are started from their intents, and results are read from list rows, views and
 * database rows. The helpers at the end insert status rows directly and turn rows and views into
 * strings for comparison.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.qualevel.procguide.adapter.ExhibitorScheduleListAdapter;
import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.ExhibitorDao;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.UserDatabaseOpenHelper;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.ExhibitorListItem;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.SearchExhibitorCondition;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExhibitionTest {
    private AppHost host;
    private Activity top;
    private Context app;

    @Before
    public void startWithSample() throws Exception {
        host = new AppHost();
        // Every test starts with the sample already loaded, so codes EX01 to EX05 exist before any
        // screen opens.
        top = host.launchWithSample();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void exhibitorListShowsInitialsMarksAndZonesAndOpensExhibitor() throws Exception {
        // EX03 is inserted as bookmarked and visited but not scheduled, with no updated time, so
        // its row must show exactly those two marks.
        status(new UserDatabaseOpenHelper(app), "EX03", 1, 0, 1, null);
        Activity list = host.start(AppHost.tapTopMenu(top, ExhibitorCategoryActivity.class));
        ListView listView = list.findViewById(R.id.exhibitor_list);

        assertEquals(View.VISIBLE, list.findViewById(R.id.refine_parts).getVisibility());
        // The platform reports fast scroll as enabled only on long lists; its scroller exists once it is on.
        assertTrue(ReflectionHelpers.getField(listView, "mFastScroll") != null);
        // Five exhibitors under four initials. EX03 shows its inserted marks and the others show
        // none.
        assertEquals(Arrays.asList("[A]", "EX01", "EX03 bookmark visited", "[B]", "EX02", "[D]", "EX05", "[G]", "EX04"),
                rows(listView));
        // Sections are the letters of label_initials; a letter with no exhibitor goes to the one before it.
        SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
        assertEquals("C", indexer.getSections()[2]);
        // Sections 0, 1, 2, 3 and 25 map to positions 0, 3, 3, 5 and 7. C has no exhibitor, so it
        // takes B's row 3; section 25 falls back to G's separator at row 7, the last one before
        // it.
        int[] expected = { 0, 3, 3, 5, 7 };
        int[] sections = { 0, 1, 2, 3, 25 };
        for (int i = 0; i < sections.length; i++) {
            assertEquals(expected[i], indexer.getPositionForSection(sections[i]));
        }

        Button zoneButton = list.findViewById(R.id.zone_button);
        assertEquals(list.getString(R.string.label_unspecified), zoneButton.getText().toString());
        // Position 2 in the zone dialog is Materials Zone. Choosing it leaves only EX02 and EX04
        // under their initials, and the button shows the zone name.
        chooseZone(zoneButton, 2);
        assertEquals("Materials Zone", zoneButton.getText().toString());
        assertEquals(Arrays.asList("[B]", "EX02", "[G]", "EX04"), rows(listView));
        chooseZone(zoneButton, 0);
        // Position 0 is the unspecified choice and brings back all nine rows.
        assertEquals(9, rows(listView).size());

        // Position 4 in the unfiltered list is EX02, after [A], EX01, EX03 and [B].
        listView.performItemClick(null, 4, 0);
        assertExhibitorOpened(list, "EX02");

        // In Japanese the sections are the katakana initials, and カ jumps to its separator.
        RuntimeEnvironment.setQualifiers("+ja");
        ListView japanese = host.start(AppHost.tapTopMenu(top, ExhibitorCategoryActivity.class)).findViewById(R.id.exhibitor_list);
        SectionIndexer ja = (SectionIndexer) japanese.getAdapter();
        // The indexer's position for カ must land exactly on the [カ] separator row.
        assertEquals("[カ]", rows(japanese).get(ja.getPositionForSection(Arrays.asList(ja.getSections()).indexOf("カ"))));
    }

    @Test
    public void searchFindsTypedKeywordAndOpensExhibitor() throws Exception {
        Activity search = host.start(AppHost.tapTopMenu(top, SearchExhibitorActivity.class));
        Spinner zones = search.findViewById(R.id.search_exhibitor_zone);
        // Four entries: one more than the three distinct zones that uniqueZones returns below.
        assertEquals(4, zones.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.search_exhibitor_content)).setText("beta");
        search.findViewById(R.id.search_btn).performClick();

        Activity result = host.start(shadowOf(search).getNextStartedActivity());
        ListView listView = result.findViewById(R.id.exhibitor_list);
        // Search results hide the refine bar that the category list shows.
        assertEquals(View.GONE, result.findViewById(R.id.refine_parts).getVisibility());
        assertEquals(Arrays.asList("EX02"), rows(listView));
        listView.performItemClick(null, 0, 0);
        Intent detail = assertExhibitorOpened(result, "EX02");
        // The detail intent carries the search condition, so the typed keyword travels on to the
        // exhibitor screen.
        assertEquals("beta", ((SearchExhibitorCondition) detail.getSerializableExtra("SEARCH_CONDITION")).getExhibitorContent());
    }

    @Test
    public void searchNarrowsByEachFieldSetInBoothOrder() {
        ExhibitorDao dao = new ExhibitorDao(app);
        // Empty strings and nulls both mean no filter, and the results come back in booth order.
        assertEquals(Arrays.asList("EX01", "EX02", "EX03", "EX04", "EX05"), codes(dao.search(condition("", "", null, null, null))));
        // Keywords match the Japanese name and its kana reading as well as English text such as a
        // zone name.
        assertEquals(Arrays.asList("EX01"), codes(dao.search(condition("", "精機", null, null, null))));
        assertEquals(Arrays.asList("EX03"), codes(dao.search(condition("", "あくあ", null, null, null))));
        assertEquals(Arrays.asList("EX02", "EX04"), codes(dao.search(condition(null, "Materials", null, null, null))));
        assertEquals(Arrays.asList("EX02"), codes(dao.search(condition("1A-201", "", null, null, null))));
        assertEquals(Arrays.asList("EX01", "EX03"), codes(dao.search(condition("", "", "Equipment Zone", null, null))));
        // Section codes match whole: "S03" finds three exhibitors, while the prefix "S0" finds
        // none.
        assertEquals(Arrays.asList("EX01", "EX03", "EX04"), codes(dao.search(condition(null, null, null, "S03", null))));
        assertEquals(Arrays.asList(), codes(dao.search(condition(null, null, null, "S0", null))));
        // Fields set together must all match, which leaves only EX04.
        assertEquals(Arrays.asList("EX04"), codes(dao.search(condition(null, null, "Materials Zone", "S03", "FP"))));
        // A keyword containing quotes and comment characters is searched as plain text and matches
        // nothing.
        assertEquals(Arrays.asList(), codes(dao.search(condition(null, "' or 1=1 --", null, null, null))));

        ArrayList<String> zones = dao.uniqueZones();
        assertEquals(Arrays.asList("Equipment Zone", "Materials Zone", "Robot Zone"), zones);
        zones.add(0, "-");
    }

    @Test
    public void exhibitorScreenShowsDetailsSavesMarksAndNoteAndOpensMap() throws Exception {
        Activity list = host.start(AppHost.tapTopMenu(top, ExhibitorCategoryActivity.class));
        ((ListView) list.findViewById(R.id.exhibitor_list)).performItemClick(null, 1, 0);
        Activity detail = host.start(shadowOf(list).getNextStartedActivity());

        assertEquals("Booth: 1A-101|Alpha Precision|Equipment Zone|Equipment  Test and Measurement  |1-1 Chiyoda, Tokyo|03-0000-0001|http://alpha.example/en|Maker of exposure tools.",
                texts(detail, R.id.exhibitor_code, R.id.exhibitor_name, R.id.exhibitor_zone, R.id.exhibitor_sections,
                        R.id.exhibitor_address, R.id.exhibitor_tel, R.id.exhibitor_url1, R.id.exhibitor_summary));
        // Seconds before the clicks give a lower bound; the stored bookmark time must fall within
        // five seconds after it.
        long before = System.currentTimeMillis() / 1000;
        detail.findViewById(R.id.bookmark_button).performClick();
        detail.findViewById(R.id.visited_button).performClick();
        Cursor c = new UserDatabaseOpenHelper(app).getReadableDatabase().rawQuery(
                "select bookmark_flg, bookmark_send_flg, bookmark_updated_at, schedule_flg, visited_flg, count(*) from exhibitor_statuses where exhibitor_code = 'EX01'", null);
        c.moveToFirst();
        // The time in column 2 is checked on the next line. Here: bookmarked, not yet sent, not
        // scheduled, visited, one row.
        assertEquals("1 0 0 1 1", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getInt(5));
        assertTrue(Long.parseLong(c.getString(2)) >= before && Long.parseLong(c.getString(2)) <= before + 5);
        c.close();
        // Restarting from the same intent shows the toggles are read back from the database.
        Activity again = host.start(detail.getIntent());
        assertTrue(((ToggleButton) again.findViewById(R.id.bookmark_button)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.schedule_button)).isChecked());

        NoteDao notes = new NoteDao(app);
        writeNote(again, "Visit at 3pm");
        assertEquals("Visit at 3pm", notes.findByTargetCode(Note.EXHIBITOR_TARGET, "EX01").getDetail());
        // Saving an empty note deletes the stored one instead of keeping an empty note.
        writeNote(again, "");
        assertNull(notes.findByTargetCode(Note.EXHIBITOR_TARGET, "EX01"));

        again.findViewById(R.id.map_button).performClick();
        Intent map = shadowOf(again).getNextStartedActivity();
        assertEquals(BoothActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("EX01", ((Exhibitor) map.getSerializableExtra("EXHIBITOR")).getCode());
    }

    @Test
    public void exhibitionMapShowsHallTilesAndMarksTheExhibitorBooth() throws Exception {
        Activity map = host.start(AppHost.tapTopMenu(top, BoothActivity.class));
        assertEquals(map.getString(R.string.dashboard_menu_exhibitor_map), map.getTitle().toString());
        String html = shadowOf((android.webkit.WebView) map.findViewById(R.id.booth_map)).getLastLoadDataWithBaseURL().data;
        // Splitting on the tile prefix and subtracting one counts the hall tile images: 80.
        assertEquals(80, html.split("src=\"floor_files/hall_en-").length - 1);
        // Tiles are placed by absolute pixel offsets; one tile's position and file are checked.
        assertTrue(html.contains("top:5400px; left:3500px\"><img src=\"floor_files/hall_en-08-10.png\""));
        // Opened from the top menu with no exhibitor, the page has no marker.
        assertFalse(html.contains("marker"));

        Intent intent = new Intent(app, BoothActivity.class).putExtra("EXHIBITOR", new ExhibitorDao(app).findByCode("EX01"));
        Activity booth = host.start(intent);
        html = shadowOf((android.webkit.WebView) booth.findViewById(R.id.booth_map)).getLastLoadDataWithBaseURL().data;
        // The screen width over 4000 is truncated to two decimals by integer arithmetic. A width
        // of 480 gives 480 * 100 / 4000 = 12, so 0.12; the page's initial scale must be 4.5 times
        // that.
        double scale = (double) (app.getResources().getDisplayMetrics().widthPixels * 100 / 4000) / 100;
        assertTrue(html.contains("initial-scale=" + scale * 4.5 + ","));
        // EX01's booth must put the marker at this pixel position.
        assertTrue(html.contains("<img id=\"marker\" style=\"position:absolute;top:383px;left:489px\""));
    }

    @Test
    public void bookmarkListShowsBookmarkedExhibitorsWithTopMenuBadge() throws Exception {
        Activity bookmarks = host.start(AppHost.tapTopMenu(top, ExhibitorBookmarkListActivity.class));
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.empty_text).getVisibility());
        assertEquals(bookmarks.getString(R.string.exhibitor_bookmark_empty),
                ((TextView) bookmarks.findViewById(R.id.empty_text)).getText().toString());

        Activity detail = host.start(new Intent(app, ExhibitorActivity.class).putExtra("EXHIBITOR", new ExhibitorDao(app).findByCode("EX02")));
        detail.findViewById(R.id.bookmark_button).performClick();
        // Resuming the top menu rebuilds its rows, so the badge counts the new bookmark.
        resume(top);
        assertTrue(AppHost.topMenuRows(top).contains(top.getString(R.string.dashboard_menu_exhibit_bookmark) + " [1]"));

        resume(bookmarks);
        ListView listView = bookmarks.findViewById(R.id.saved_list);
        assertEquals(1, listView.getAdapter().getCount());
        // The bookmark row's title is the booth label, not the name.
        assertEquals("Booth: 1A-201", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.title_text)).getText().toString());
        listView.performItemClick(null, 0, 0);
        assertExhibitorOpened(bookmarks, "EX02");
    }

    @Test
    public void noteListShowsExhibitorNotesAndOpensExhibitor() throws Exception {
        Note note = new Note();
        note.setTarget(Note.EXHIBITOR_TARGET);
        note.setTargetCode("EX04");
        note.setDetail("Ask about prices");
        // save returns the stored note, which is kept so it can be deleted below.
        note = new NoteDao(app).save(note);
        resume(top);

        Activity notes = host.start(AppHost.tapTopMenu(top, ExhibitorNoteListActivity.class));
        ListView listView = notes.findViewById(R.id.saved_list);
        assertEquals("Booth: 3C-101|Gamma Electronics|Ask about prices",
                texts(listView.getAdapter().getView(0, null, listView), R.id.title_text, R.id.body_text, R.id.body_subtext));
        listView.performItemClick(null, 0, 0);
        assertExhibitorOpened(notes, "EX04");

        new NoteDao(app).delete(note);
        // After the delete, resuming the list must rebuild it empty.
        resume(notes);
        assertEquals(0, ((ListView) notes.findViewById(R.id.saved_list)).getAdapter().getCount());
    }

    @Test
    public void statusReadsMergeUserAndConfitDatabasesPreferringUser() {
        UserDatabaseOpenHelper user = new UserDatabaseOpenHelper(app);
        ConfitDatabaseOpenHelper confit = new ConfitDatabaseOpenHelper(app);
        // The user rows are unsent and the Confit rows sent. EX01's times are 100 for the user and
        // 150 for Confit, EX02's 300 and 200, and EX03 exists only in Confit.
        status(user, "EX01", 1, 1, 0, "100");
        status(user, "EX02", 0, 0, 0, "300");
        status(confit, "EX01", 0, 0, 1, "150");
        status(confit, "EX02", 1, 0, 0, "200");
        status(confit, "EX03", 1, 0, 0, "50");

        ExhibitorStatusDao dao = new ExhibitorStatusDao(app);
        // A token counts as logged in, and only then do the sent rows take part in the merge.
        GlobalPreferences.getInstance(app).setAttribute("user_token", "t1");
        // EX01: Confit's later unbookmark wins, visited stays the user's; EX02: the user's later unbookmark wins.
        assertEquals(Arrays.asList("EX03"), dao.findBookmarkCodeList());
        assertEquals(1, dao.getBookmarkCount());
        // Only EX01's user row has schedule_flg set.
        assertEquals(Arrays.asList("EX01"), dao.findScheduleCodeList());
        assertEquals(Arrays.asList(), dao.findVisitedCodeList());
        ExhibitorStatus fromConfit = dao.findByCode("EX03");
        // A status found only in the Confit database comes back with no id and marked unsent, so
        // saving it inserts a user row.
        assertNull(fromConfit.getId());
        assertEquals(ExhibitorStatus.FALSE, fromConfit.getBookmarkSendFlg());
        // Logged out, as in SessionStatusDao, the synced (sent) rows of both databases do not count.
        new ConfitAccountManager(app).logout();
        // Logged out, EX03's sent Confit row no longer counts, and EX01's own unsent user bookmark
        // shows again.
        assertEquals(Arrays.asList("EX01"), dao.findBookmarkCodeList());

        fromConfit.setVisitedFlg(ExhibitorStatus.TRUE);
        assertTrue(dao.save(fromConfit).getId() != null);
        assertEquals(Arrays.asList("EX03"), dao.findVisitedCodeList());
        // The user database now holds EX01, EX02 and the new EX03 row, and the Confit database
        // still holds its three.
        assertEquals(3, count(user));
        assertEquals(3, count(confit));
    }

    @Test
    public void scheduleListAdapterShowsScheduledExhibitorsWithTheirMarks() {
        UserDatabaseOpenHelper user = new UserDatabaseOpenHelper(app);
        status(user, "EX01", 1, 1, 0, null);
        status(user, "EX05", 0, 1, 1, null);
        ExhibitorDao exhibitorDao = new ExhibitorDao(app);
        ArrayList<Exhibitor> scheduled = new ArrayList<Exhibitor>();
        // Only EX01 and EX05 have schedule_flg set, so the adapter gets those two, in the order
        // the DAO returns them.
        for (String code : new ExhibitorStatusDao(app).findScheduleCodeList()) {
            scheduled.add(exhibitorDao.findByCode(code));
        }
        ExhibitorScheduleListAdapter adapter = new ExhibitorScheduleListAdapter(app, scheduled);
        View first = adapter.getView(0, null, null);
        // Each getView call reuses the previous row as its convert view, so the check proves that
        // a recycled row is refilled, its icon visibility included.
        View second = adapter.getView(1, first, null);
        assertEquals("Booth: 3C-201|Delta Industries|", texts(second, R.id.title_text, R.id.body_text, R.id.body_subtext));
        assertEquals(View.GONE, second.findViewById(R.id.bookmark_icon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.visited_icon).getVisibility());
        first = adapter.getView(0, second, null);
        assertEquals("Booth: 1A-101|Alpha Precision|http://alpha.example/en", texts(first, R.id.title_text, R.id.body_text, R.id.body_subtext));
        assertEquals(View.VISIBLE, first.findViewById(R.id.bookmark_icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.visited_icon).getVisibility());
    }

    private void resume(Activity activity) {
        // Instrumentation calls onResume directly, so the screen reloads without starting a new
        // activity.
        new Instrumentation().callActivityOnResume(activity);
        host.settle();
    }

    private static Intent assertExhibitorOpened(Activity from, String code) {
        // Reads and removes the next started intent, so each call checks a different start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ExhibitorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(code, ((Exhibitor) intent.getSerializableExtra("EXHIBITOR")).getCode());
        return intent;
    }

    private void chooseZone(Button zoneButton, int position) {
        zoneButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView zones = dialog.getListView();
        // Every opening of the dialog checks that position 2 is Materials Zone, the index the
        // callers rely on.
        assertEquals("Materials Zone", ((TextView) zones.getAdapter().getView(2, null, zones)).getText().toString());
        zones.performItemClick(null, position, 0);
        host.settle();
    }

    private void writeNote(Activity detail, String text) {
        detail.findViewById(R.id.note_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The note dialog's custom view is the edit text itself.
        EditText edit = (EditText) shadowOf(dialog).getView();
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** Exhibitor rows as "code" plus their marks, separator rows as "[initial]". */
    private static List<String> rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ExhibitorListItem item = (ExhibitorListItem) adapter.getItem(i);
            // Separator rows are recorded by initial without building a view. Exhibitor rows are
            // built fresh, and their marks are read from the visibility of the three icons.
            if (item.getInitialFlg()) {
                rows.add("[" + item.getInitial() + "]");
                continue;
            }
            View row = adapter.getView(i, null, listView);
            String marks = "";
            int[] icons = { R.id.bookmark_icon, R.id.schedule_icon, R.id.visited_icon };
            String[] names = { " bookmark", " schedule", " visited" };
            for (int j = 0; j < icons.length; j++) {
                marks += row.findViewById(icons[j]).getVisibility() == View.VISIBLE ? names[j] : "";
            }
            rows.add(item.getExhibitor().getCode() + marks);
        }
        return rows;
    }

    private static String texts(Activity activity, int... ids) {
        // Searching from the decor view lets the view overload find ids anywhere in the window.
        return texts(activity.getWindow().getDecorView(), ids);
    }

    private static String texts(View view, int... ids) {
        String joined = "";
        for (int i = 0; i < ids.length; i++) {
            // A separator goes between values but not before the first, so ids a and b give
            // "textA|textB".
            joined += (i == 0 ? "" : "|") + ((TextView) view.findViewById(ids[i])).getText();
        }
        return joined;
    }

    private static List<String> codes(List<Exhibitor> exhibitors) {
        List<String> codes = new ArrayList<String>();
        for (Exhibitor exhibitor : exhibitors) {
            codes.add(exhibitor.getCode());
        }
        return codes;
    }

    private static SearchExhibitorCondition condition(String booth, String content, String zone, String section, String exhibition) {
        SearchExhibitorCondition condition = new SearchExhibitorCondition();
        condition.setBooth(booth);
        condition.setExhibitorContent(content);
        condition.setZone(zone);
        condition.setSectionCode(section);
        condition.setExhibitionCode(exhibition);
        return condition;
    }

    private static void status(SQLiteOpenHelper helper, String code, int bookmark, int schedule, int visited, String updatedAt) {
        ContentValues values = new ContentValues();
        values.put("exhibitor_code", code);
        values.put("bookmark_flg", bookmark);
        values.put("schedule_flg", schedule);
        values.put("visited_flg", visited);
        // Confit rows are stored as sent (1) and user rows as unsent (0), the split the merge test
        // relies on.
        values.put("bookmark_send_flg", helper instanceof ConfitDatabaseOpenHelper ? 1 : 0);
        values.put("bookmark_updated_at", updatedAt);
        // Each insert opens and closes its own writable database.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("exhibitor_statuses", null, values);
        db.close();
    }

    private static int count(SQLiteOpenHelper helper) {
        Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from exhibitor_statuses", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }
}
