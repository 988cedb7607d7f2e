/*
 * Drives the program screens end to end under Robolectric against the sample data the host loads.
 * Each test starts a screen and taps rows, buttons or WebView links as a user would. It then
 * checks what that produced: list rows, rendered HTML, started intents, alarms, notifications, and
 * the rows the DAOs read back. The rows and tap helpers turn a ListView into plain strings and
 * pick a row by its text, so the assertions read like what the user sees. Every test starts from
 * the state launchWithSample builds, because both database files are deleted first.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.semiconjapan2013.receiver.NotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {
    /**
     * Built anew before every test; tests use it to start screens from intents and to reach its
     * server's account map.
     */
    private AppHost host;
    private Activity top;
    private Application app;

    @Before
    public void launchWithSample() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both databases are deleted before the host launches, so marks, notes and statuses saved
        // by an earlier test cannot change the expected lists. The host then fills them again with
        // the sample data.
        app.deleteDatabase("user_data.db");
        app.deleteDatabase("confit_data.db");
        host = new AppHost();
        top = host.launchWithSample();
    }

    /** The rows a list shows: "== separator", a name, or a session's title with [B] / [S] for its marks. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so the text and
            // icon visibility reflect the adapter's data at the moment of the call.
            View row = list.getAdapter().getView(i, null, list);
            TextView separator = row.findViewById(R.id.separator_item);
            TextView name = row.findViewById(R.id.refine_name);
            // The separator is checked first, then a name-only row such as a category, place or
            // section. Any other row is read as a session row, e.g. a bookmarked session reads
            // "Next Generation Lithography [B]".
            if (separator != null) {
                rows.add("== " + separator.getText());
            } else if (name != null) {
                rows.add(name.getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.seminar_title)).getText()
                        + (row.findViewById(R.id.bookmark_icon).getVisibility() == View.VISIBLE ? " [B]" : "")
                        + (row.findViewById(R.id.schedule_icon).getVisibility() == View.VISIBLE ? " [S]" : ""));
            }
        }
        return rows;
    }

    /** Taps the row that shows text, as a user would, and returns the screen it starts. */
    private static Intent tap(Activity activity, ListView list, String text) {
        // getNextStartedActivity pops the queue, so this empty loop drains intents started earlier
        // and the one returned below belongs to this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        int position = rows(list).indexOf(text);
        // The message lists every row, so a missing text shows what the list held instead.
        assertTrue(text + " in " + rows(list), position >= 0);
        // The position is passed as both position and id, and the click goes through the list's
        // item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This is null if the click started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String html(Activity activity, int webViewId) {
        // This is the HTML last given to loadDataWithBaseURL. After a link action re-renders the
        // page, it holds the new page.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private static WebViewClient client(Activity activity) {
        // Tests call this client's methods directly to stand in for link taps and page loads, with
        // no real network.
        return shadowOf((WebView) activity.findViewById(R.id.session_webview)).getWebViewClient();
    }

    @Test
    public void sessionListTabsListCategoriesPlacesAndSectionsAndOpenTheirSessions() throws Exception {
        // The top menu entry's intent is started by the host, giving a TabActivity whose tabs each
        // run their own activity.
        TabActivity tabs = (TabActivity) host.start(AppHost.tapTopMenu(top, SessionCategoryActivity.class));

        // The list lives in the current tab's activity, not in the TabActivity, so it is looked up
        // through the LocalActivityManager.
        Activity tab = tabs.getLocalActivityManager().getCurrentActivity();
        ListView list = tab.findViewById(R.id.seminar_list);
        assertEquals(Arrays.asList("Keynote", "Technical Seminar", "Exhibitor Seminar"), rows(list));
        Intent byCategory = tap(tab, list, "Technical Seminar");
        assertEquals(SessionListActivity.class.getName(), byCategory.getComponent().getClassName());
        // The Technical Seminar row passes its category code "T" under the key as the screen reads
        // it.
        assertEquals("T", byCategory.getStringExtra("srtSESSION_CATEGORY_CODE"));

        // Switching tabs changes the current activity, so tab and list are fetched again before
        // reading rows.
        tabs.getTabHost().setCurrentTab(1);
        tab = tabs.getLocalActivityManager().getCurrentActivity();
        list = tab.findViewById(R.id.seminar_list);
        assertEquals(Arrays.asList("Convention Hall(Room A)", "Convention Hall(Room B)", "Exhibition Hall(Hall 1 Stage)"), rows(list));
        assertEquals("IC2", tap(tab, list, "Convention Hall(Room B)").getStringExtra("strSESSION_PLACECODE"));

        tabs.getTabHost().setCurrentTab(2);
        tab = tabs.getLocalActivityManager().getCurrentActivity();
        list = tab.findViewById(R.id.seminar_list);
        // Section names are grouped under separator rows. Only a name row is tapped, and it passes
        // the section as strSESSION_SECTION2.
        assertEquals(Arrays.asList("== Technology", "Process", "Devices", "== Market", "Market Trends"), rows(list));
        assertEquals("Devices", tap(tab, list, "Devices").getStringExtra("strSESSION_SECTION2"));
    }

    @Test
    public void sessionListShowsSessionsByDayWithMarksRefreshedOnResumeAndOpensOne() throws Exception {
        Intent intent = new Intent(app, SessionListActivity.class)
                .putExtra("srtSESSION_CATEGORY_CODE", "T").putExtra("strSESSION_CATEGORY", "Technical Seminar");
        // setup runs create, start and resume. The controller is kept so the test can pause and
        // resume the screen later.
        ActivityController<SessionListActivity> controller = Robolectric.buildActivity(SessionListActivity.class, intent).setup();
        SessionListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.seminar_list);
        assertEquals("Technical Seminar", activity.getTitle().toString());
        assertEquals(Arrays.asList("== 2030/12/04 (Wed)", "Next Generation Lithography", "== 2030/12/05 (Thu)", "Market Outlook"), rows(list));

        // Marks are written straight into the user database while the list is already shown, so
        // only a reload can show them.
        SubjectStatusDao statuses = new SubjectStatusDao(app, DbType.UserDb);
        statuses.saveBookmark(new SubjectDao(app).findByCode("SB04"), true);
        statuses.saveSchedule(new SubjectDao(app).findByCode("SB05"), true);
        // The pause and resume cycle is what must re-read the marks. The rows below expect SB04's
        // bookmark on its session and SB05's schedule on the other.
        controller.pause().resume();
        assertEquals(Arrays.asList("== 2030/12/04 (Wed)", "Next Generation Lithography [B]", "== 2030/12/05 (Thu)", "Market Outlook [S]"), rows(list));

        Intent session = tap(activity, list, "Market Outlook [S]");
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        // The tapped session travels as a Serializable extra under "SESSION".
        assertEquals("SS03", ((Session) session.getSerializableExtra("SESSION")).getCode());
    }

    @Test
    public void sessionPageShowsSessionAndSubjectsAndRoutesItsLinksMapAndNote() throws Exception {
        Session ss01 = new SessionDao(app).findByCode("SS01");
        Activity page = host.start(new Intent(app, SessionActivity.class).putExtra("SESSION", ss01));
        WebView webView = page.findViewById(R.id.session_webview);
        String html = html(page, R.id.session_webview);
        // Besides the visible fields, the hidden form input carrying session_code must be present
        // in the rendered page.
        for (String shown : new String[]{"Opening Keynote", "2030/12/04 (Wed) 10:00 AM-11:30 AM", "Convention Hall(Room A)", "Keynote",
                "Organizing Committee", "Interpretation provided", "SB01 The Future of Semiconductors", "Ichiro Suzuki", "Seibu Electronics",
                "name=\"session_code\" value=\"SS01\""}) {
            assertTrue(shown, html.contains(shown));
        }

        // Session bookmark marks every subject, a subject link then turns one over.
        client(page).shouldOverrideUrlLoading(webView, "bookmark://session");
        // Bookmarking the session marked each of its subjects, SB01 and SB02, in the user
        // database.
        SubjectStatusDao statuses = new SubjectStatusDao(app, DbType.UserDb);
        assertEquals(Arrays.asList("SB01", "SB02"), statuses.findBookmarkCodeList());
        // The page is re-rendered after the link, now offering to remove the session bookmark.
        assertTrue(html(page, R.id.session_webview).contains(page.getString(R.string.program_session_bookmark_remove)));
        client(page).shouldOverrideUrlLoading(webView, "bookmark://subject/SB02");
        assertEquals(Arrays.asList("SB01"), statuses.findBookmarkCodeList());
        // With SB02 unmarked, not every subject is bookmarked, so the session link goes back to
        // its add label and SB02's link to add.
        html = html(page, R.id.session_webview);
        assertTrue(html.contains("<a href=\"bookmark://subject/SB02\">" + page.getString(R.string.program_bookmark_add)));
        assertTrue(html.contains(page.getString(R.string.program_session_bookmark_add)));
        // Two session schedule taps in a row cancel out, leaving no scheduled subjects.
        client(page).shouldOverrideUrlLoading(webView, "schedule://session");
        client(page).shouldOverrideUrlLoading(webView, "schedule://session");
        assertEquals(Arrays.asList(), statuses.findScheduleCodeList());

        // A subject detail link starts SubjectActivity with the Subject as a Serializable extra.
        client(page).shouldOverrideUrlLoading(webView, "subject://detail/SB02");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SB02", ((Subject) detail.getSerializableExtra("SUBJECT")).getCode());

        // The questionnaire form's address loads in the page, which then names it.
        while (shadowOf(page).getNextStartedActivity() != null) {
        }
        // Returning false lets the WebView load the form itself, so no activity is started.
        assertFalse(client(page).shouldOverrideUrlLoading(webView, "http://msg.registration.example/procguide/questionnaire.php"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Once that page starts loading, the screen's title becomes the questionnaire menu label.
        client(page).onPageStarted(webView, "http://msg.registration.example/procguide/questionnaire.php", null);
        assertEquals(page.getString(R.string.dashboard_menu_questionnaire), page.getTitle().toString());

        // The map opens on the session's place with its marker.
        page.findViewById(R.id.session_map_btn).performClick();
        // The map button's intent is started through the host, so its WebView HTML can be read.
        Activity map = host.start(shadowOf(page).getNextStartedActivity());
        // The marker's position in the map HTML comes from the session's place, so a different
        // place would move it.
        assertTrue(html(map, R.id.booth_map).contains("id=\"marker\" style=\"position:absolute;top:783px;left:1189px\""));

        NoteDao notes = new NoteDao(app);
        writeNote(page, R.id.session_note_btn, "Bring questions");
        // The session note is stored under the seminar target and the session code.
        assertEquals("Bring questions", notes.findByTargetCode(Note.SEMINAR_TARGET, "SS01").getDetail());
        // Saving empty text deletes the note instead of keeping an empty one.
        writeNote(page, R.id.session_note_btn, "");
        assertNull(notes.findByTargetCode(Note.SEMINAR_TARGET, "SS01"));
    }

    /** Taps the note button, writes text in the dialog and taps OK. */
    private void writeNote(Activity screen, int noteButton, String text) {
        screen.findViewById(noteButton).performClick();
        // The note button opens an AlertDialog, and this picks up the one just shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.note_text)).setText(text);
        // Only the positive button saves, so the DAO check follows this click and host.settle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void subjectFromSearchShowsItsDetailsAndSavesMarksUnsentForSyncAndTopMenuBadges() throws Exception {
        SearchCondition condition = new SearchCondition();
        // The keyword search must bring up SB04, whose keyword is lithography.
        condition.setKeyword("lithography");
        Activity results = host.start(new Intent(app, SearchResultActivity.class).putExtra("SEARCH_CONDITION", condition));
        ListView list = results.findViewById(R.id.seminar_list);
        // Position 1 is clicked with no row view. The started intent marks the search as the
        // screen it came from.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals("SEARCH", intent.getStringExtra("strPREVIOUS"));
        Activity subject = host.start(intent);

        // Each pair is a view id resource name and its expected text. getIdentifier below turns
        // the name into the id, so the table can list names only.
        String[][] shown = {{"subject_code", "SB04"}, {"subject_title", "[Invited] Nanoimprint"}, {"subject_speaker", "Speaker: Saburo Ito"},
                {"subject_affiliation", "Affiliation: Toto University"}, {"subject_keyword", "Keyword:lithography"},
                {"subject_summary", "Low cost patterning."}, {"session_schedule", "2030/12/04 (Wed) 1:00 PM-3:00 PM"},
                {"session_place", "Convention Hall(Room B)"}};
        for (String[] field : shown) {
            int id = subject.getResources().getIdentifier(field[0], "id", subject.getPackageName());
            assertEquals(field[1], ((TextView) subject.findViewById(id)).getText().toString());
        }
        // Not logged in: no social buttons.
        assertEquals(View.GONE, subject.findViewById(R.id.subject_social).getVisibility());

        // This is in whole seconds, the unit the saved updatedAt strings are parsed and compared
        // in below.
        long before = System.currentTimeMillis() / 1000;
        TextView bookmark = subject.findViewById(R.id.subject_bookmark_btn);
        TextView schedule = subject.findViewById(R.id.subject_schedule_btn);
        assertEquals(subject.getString(R.string.program_bookmark_add), bookmark.getText().toString());
        bookmark.performClick();
        schedule.performClick();
        // Each button's label switches to its remove text once the mark is set.
        assertEquals(subject.getString(R.string.program_bookmark_remove), bookmark.getText().toString());
        assertEquals(subject.getString(R.string.program_schedule_remove), schedule.getText().toString());

        SubjectStatus saved = new SubjectStatusDao(app, DbType.UserDb).findByCode("SB04");
        // The subject's status row records its session, SS02.
        assertEquals("SS02", saved.getSessionCode());
        // Send flags stay FALSE, so the new marks count as changed locally and not yet sent for
        // sync.
        assertEquals(SubjectStatus.FALSE, saved.getBookmarkSendFlg());
        assertEquals(SubjectStatus.FALSE, saved.getScheduleSendFlg());
        assertTrue(Long.parseLong(saved.getBookmarkUpdatedAt()) >= before);
        assertTrue(Long.parseLong(saved.getScheduleUpdatedAt()) >= before);

        // Opening the top menu again must show a count of one on the schedule and bookmark
        // entries.
        List<String> menu = AppHost.topMenuRows(host.start(new Intent(app, TopMenuActivity.class)));
        assertTrue(menu.toString(), menu.contains(app.getString(R.string.dashboard_menu_schedule) + " [1]"));
        assertTrue(menu.toString(), menu.contains(app.getString(R.string.dashboard_menu_bookmark) + " [1]"));

        writeNote(subject, R.id.subject_note_btn, "Ask about cost");
        assertEquals("Ask about cost", new NoteDao(app).findByTargetCode(Note.SUBJECT_TARGET, "SB04").getDetail());

        // Logged in: the three social buttons open the subject's goods, entries and comments.
        host.server.accounts.put("taro", "secret");
        assertTrue(new ConfitAccountManager(app).login("taro", "secret"));
        // onResume is called directly so the open screen re-checks the login state and shows the
        // social buttons.
        new Instrumentation().callActivityOnResume(subject);
        assertEquals(View.VISIBLE, subject.findViewById(R.id.subject_social).getVisibility());
        int[] socialButtons = {R.id.subject_social_bookmarks_btn, R.id.subject_social_entries_btn, R.id.subject_social_comment_btn};
        // Index i pairs each button with the social type it must pass, along with the subject
        // code.
        for (int i = 0; i < socialButtons.length; i++) {
            subject.findViewById(socialButtons[i]).performClick();
            Intent social = shadowOf(subject).getNextStartedActivity();
            assertEquals(ConfitSocialActivity.class.getName(), social.getComponent().getClassName());
            assertEquals(new String[]{"bookmarks", "entries", "comment"}[i], social.getStringExtra("strCONFIT_SOCIAL_TYPE"));
            assertEquals("SB04", social.getStringExtra("strSubjectCode"));
        }
    }

    @Test
    public void schedulingASubjectSetsTheSessionReminderBeforeItsStartAndTheReminderOpensMyProgram() throws Exception {
        Property setting = new Property();
        setting.setKey("setting_notification");
        // The notification setting is stored as the label text of the chosen option.
        setting.setValue(app.getString(R.string.setting_notification_before15));
        new PropertyDao(app).save(setting);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        Activity page = host.start(new Intent(app, SessionActivity.class).putExtra("SESSION", new SessionDao(app).findByCode("SS01")));
        WebView webView = page.findViewById(R.id.session_webview);
        // Scheduling both subjects of SS01 must leave one alarm for the session, not one per
        // subject.
        client(page).shouldOverrideUrlLoading(webView, "schedule://subject/SB01");
        client(page).shouldOverrideUrlLoading(webView, "schedule://subject/SB02");

        Calendar expected = Calendar.getInstance();
        // clear zeroes every field, seconds and milliseconds included, before setting a minute in
        // the local time zone. With SS01 starting at 10:00 and a 15 minute lead, the trigger is
        // 9:45.
        expected.clear();
        expected.set(2030, Calendar.DECEMBER, 4, 9, 45);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(expected.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
        // Scheduling a subject also flags its session as scheduled in the user database.
        assertEquals(SubjectStatus.TRUE, new SessionStatusDao(app, DbType.UserDb).find_by_code("SS01").getScheduleFlg());

        // The reminder stays while any subject of the session is scheduled, and goes with the last.
        client(page).shouldOverrideUrlLoading(webView, "schedule://subject/SB01");
        // After SB01 is unscheduled, SB02 still keeps the session's alarm, and unscheduling SB02
        // below removes it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        client(page).shouldOverrideUrlLoading(webView, "schedule://subject/SB02");
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(SubjectStatus.FALSE, new SessionStatusDao(app, DbType.UserDb).find_by_code("SS01").getScheduleFlg());

        // The receiver is called directly with a plain intent. The notification it posts must open
        // ScheduleListActivity.
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));
        List<Notification> shownNotifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shownNotifications.size());
        // The PendingIntent's shadow yields the intent it wraps.
        Intent open = shadowOf(shownNotifications.get(0).contentIntent).getSavedIntent();
        assertEquals(ScheduleListActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * Builds an unsaved row; timestamps are strings and flags are ints, as the merge test compares
     * them.
     */
    private static SubjectStatus status(String session, String subject, int bookmark, String bookmarkAt, int schedule, String scheduleAt) {
        SubjectStatus status = new SubjectStatus();
        status.setSessionCode(session);
        status.setSubjectCode(subject);
        status.setBookmarkFlg(bookmark);
        status.setBookmarkUpdatedAt(bookmarkAt);
        status.setScheduleFlg(schedule);
        status.setScheduleUpdatedAt(scheduleAt);
        return status;
    }

    /**
     * Setting both send flags TRUE makes a row count as already sent, as rows in the Confit
     * database are.
     */
    private static SubjectStatus synced(SubjectStatus status) {
        status.setBookmarkSendFlg(SubjectStatus.TRUE);
        status.setScheduleSendFlg(SubjectStatus.TRUE);
        return status;
    }

    @Test
    public void statusesOfBothDatabasesMergeByLaterChangeThePreferredKeepingTies() {
        // This shadows the field but refers to the same application.
        Application app = RuntimeEnvironment.getApplication();
        // The same DAO class reads the user or the Confit database depending on DbType.
        SubjectStatusDao user = new SubjectStatusDao(app, DbType.UserDb);
        SubjectStatusDao confit = new SubjectStatusDao(app, DbType.ConfitDb);
        // Synced marks: SB01 bookmarked, SB02 scheduled, SB04 bookmarked at 100.
        confit.save(synced(status("SS01", "SB01", 1, "100", 0, "100")));
        confit.save(synced(status("SS01", "SB02", 0, "100", 1, "100")));
        confit.save(synced(status("SS02", "SB04", 1, "100", 0, "100")));
        // Local: SB01 unmarked later, SB04 unmarked at the same time, SB03 bookmarked only here.
        user.save(status("SS01", "SB01", 0, "200", 0, "100"));
        user.save(status("SS02", "SB04", 0, "100", 0, "100"));
        user.save(status("SS02", "SB03", 1, "50", 0, null));

        // Logged out, only local unsent marks count, in the lists and in the session reminder flag.
        assertEquals(Arrays.asList("SB03"), user.findBookmarkCodeList());
        assertEquals(Arrays.asList(), user.findScheduleCodeList());
        // Saving SB01 recomputes the session flag, which stays FALSE because no SS01 subject is
        // scheduled locally.
        user.saveSchedule(new SubjectDao(app).findByCode("SB01"), false);
        assertEquals(SubjectStatus.FALSE, new SessionStatusDao(app, DbType.UserDb).find_by_code("SS01").getScheduleFlg());
        // Logged in, the user database wins ties and loses to later changes; only-synced rows count as local, unsent.
        host.server.accounts.put("taro", "secret");
        assertTrue(new ConfitAccountManager(app).login("taro", "secret"));
        // Logged in, the user side wins for SB01 (200 beats 100) and for the SB04 tie, so SB03
        // alone stays bookmarked. SB02 exists only in Confit, so its schedule now counts.
        assertEquals(Arrays.asList("SB03"), user.findBookmarkCodeList());
        assertEquals(Arrays.asList("SB02"), user.findScheduleCodeList());
        // A Confit-only row comes back with no id and unsent flags, as if it were a new local row.
        SubjectStatus sb02 = user.findByCode("SB02");
        assertNull(sb02.getId());
        assertEquals(SubjectStatus.FALSE, sb02.getBookmarkSendFlg());
        // The count follows the same merge, with SB03 the only bookmark.
        assertEquals(1, user.getBookmarkCount());
        // Preferring the Confit database, its side of the SB04 tie wins.
        assertEquals(SubjectStatus.TRUE, confit.findByCode("SB04").getBookmarkFlg());
        // Sessions holding marked subjects, by session code.
        assertEquals(Arrays.asList("SS02"), new SessionStatusDao(app, DbType.UserDb).findBookmarkCodeList());
        assertEquals(Arrays.asList("SS01"), new SessionStatusDao(app, DbType.UserDb).findScheduleCodeList());
    }
}
