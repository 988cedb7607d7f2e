/*
 * Exercises the program screens reached from the top menu, on the sample data loaded by
 * launchWithSample. It covers the search form and its results, SubjectDao.search on its own, the
 * two-day timetable, the good list and my program built from SubjectStatus rows, and the program
 * note tabs. Screens are started through AppHost, and a row tap is read back as the next started
 * Intent, so each check sees the extras a screen would receive. Rows saved through a DAO before
 * launch are the ones the top menu counts.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionDetailItem;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.semiconjapan2013.tab.ProgramNoteRefineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Program search, timetable, my program, good list and program notes, each from the top menu on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /** Taps row i of the list, as a user would, and returns the Intent that started. */
    private static Intent tap(Activity activity, ListView list, int i) {
        // The row view comes from the adapter with no recycled view; the id passed is simply the
        // position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Robolectric hands back each started Intent once, so a later call sees only newer starts,
        // or null when there are none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchFormAlertsWhenEmptyAndSendsCriteriaToResultsThatOpenSubjects() throws Exception {
        Activity search = host.start(AppHost.tapTopMenu(host.launchWithSample(), SearchActivity.class));
        Spinner category = search.findViewById(R.id.search_category);
        Spinner place = search.findViewById(R.id.search_place);
        Spinner date = search.findViewById(R.id.search_date);
        // Position 0 of each spinner is the unspecified entry, so real choices start at 1.
        assertEquals(search.getString(R.string.label_unspecified), ((TextView) category.getAdapter().getView(0, null, category)).getText().toString());
        assertEquals("Technical Seminar", ((TextView) category.getAdapter().getView(2, null, category)).getText().toString());
        assertEquals("Convention Hall(Room B)", ((TextView) place.getAdapter().getView(2, null, place)).getText().toString());
        // Three entries: unspecified plus the two sample days, and setSelection(1) below turns
        // into 2030/12/04.
        assertEquals(3, date.getCount());

        // An empty form only alerts.
        search.findViewById(R.id.search_btn).performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(search.getString(R.string.msg_keyword_blank), shadowOf(alert).getMessage().toString());
        // The alert stops the form before any results screen is started.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.search_keyword)).setText("lithography");
        category.setSelection(2);
        date.setSelection(1);
        search.findViewById(R.id.search_btn).performClick();
        Intent sent = shadowOf(search).getNextStartedActivity();
        SearchCondition condition = (SearchCondition) sent.getSerializableExtra("SEARCH_CONDITION");
        assertEquals("lithography", condition.getKeyword());
        // Choosing the Technical Seminar label at position 2 sends its code T, not its text.
        assertEquals("T", condition.getCategory());
        assertEquals("2030/12/04", condition.getDate());
        // The place spinner stays at unspecified, which the condition carries as null.
        assertNull(condition.getPlaceId());

        // Left before its search ends, the results screen closes its dialog and shows nothing late.
        ActivityController<SearchResultActivity> left = Robolectric.buildActivity(SearchResultActivity.class, sent).setup();
        ProgressDialog searching = (ProgressDialog) ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();
        host.settle();
        assertFalse(searching.isShowing());
        assertNull(ShadowToast.getLatestToast());

        Activity results = host.start(sent);
        ListView list = results.findViewById(R.id.seminar_list);
        // lithography in category T on 2030/12/04 leaves SB03 and SB04: the T codes SB03 SB04
        // SB05, minus SB05, which is on 2030/12/05.
        assertEquals(2, list.getCount());
        Intent opened = tap(results, list, 1);
        assertEquals(SubjectActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is the second result, SB04, passed on as the SUBJECT extra.
        assertEquals("SB04", ((Subject) opened.getSerializableExtra("SUBJECT")).getCode());

        // Clear empties the form again.
        search.findViewById(R.id.clear_btn).performClick();
        search.findViewById(R.id.search_btn).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        // After clear, the form is empty and alerts as before, with category back at position 0.
        assertEquals(0, category.getSelectedItemPosition());
    }

    /** The subject codes SubjectDao.search gives for a condition, in its order. */
    private static List<String> found(SearchCondition condition) {
        List<String> codes = new ArrayList<String>();
        for (SessionDetailItem item : new jp.qualevel.procguide.dao.SubjectDao(RuntimeEnvironment.getApplication()).search(condition)) {
            codes.add(item.getSubject().getCode());
        }
        return codes;
    }

    @Test
    public void searchNarrowsByEverySetCriterionIgnoresBlanksAndMatchesJaOrEn() throws Exception {
        // Only the sample database is needed here; the top screen itself is unused.
        host.launchWithSample();
        SearchCondition c = new SearchCondition();
        c.setKeyword("");
        c.setAuthor("");
        c.setAffiliation("");
        c.setSemiarDetailTitle("");
        // Blank strings count as unset, so every subject is found, in code order.
        assertEquals(List.of("SB01", "SB02", "SB03", "SB04", "SB05", "SB06"), found(c));

        c.setAffiliation("Toto");
        // Criteria combine: each one set from here on narrows the previous result.
        assertEquals(List.of("SB01", "SB04"), found(c));
        c.setKeyword("リソグラフィ");
        // A Japanese keyword matches too; of SB01 and SB04, only SB04 has it.
        assertEquals(List.of("SB04"), found(c));
        c.setDate("2030/12/05");
        // SB04 is on 2030/12/04, so adding 2030/12/05 leaves nothing.
        assertEquals(List.of(), found(c));

        // Each row holds a criterion, its value and the codes, space separated, that it alone must
        // find; the two author rows show that a Latin and a Japanese name both match SB01.
        String[][] single = { { "category", "T", "SB03 SB04 SB05" }, { "date", "2030/12/05", "SB05 SB06" },
                { "presenter", "山田", "SB03 SB04" }, { "seminarTitle", "Outlook", "SB05" },
                { "subjectTitle", "EUV", "SB03" }, { "author", "Ichiro", "SB01" }, { "author", "鈴木", "SB01" },
                { "keyword", "future", "SB01" }, { "summary", "defect", "SB06" }, { "large", "Market", "SB05 SB06" },
                { "small", "デバイス", "SB03 SB04" } };
        for (String[] s : single) {
            SearchCondition one = new SearchCondition();
            switch (s[0]) {
            case "category": one.setCategory(s[1]); break;
            case "date": one.setDate(s[1]); break;
            case "presenter": one.setPresenter(s[1]); break;
            case "seminarTitle": one.setSeminarTitle(s[1]); break;
            case "subjectTitle": one.setSemiarDetailTitle(s[1]); break;
            case "author": one.setAuthor(s[1]); break;
            case "keyword": one.setKeyword(s[1]); break;
            case "summary": one.setSummary(s[1]); break;
            case "large": one.setLargeSection(s[1]); break;
            // Any other name falls through to the small section, and only the last table row
            // reaches it.
            default: one.setSmallSection(s[1]); break;
            }
            // The message names the criterion and value, so a failing row can be identified.
            assertEquals(s[0] + "=" + s[1], List.of(s[2].split(" ")), found(one));
        }
        SearchCondition room = new SearchCondition();
        room.setPlaceId(2L);
        assertEquals(List.of("SB03", "SB04"), found(room));
    }

    @Test
    public void timetableShowsOneDayOfTimetableSessionsAndSteps() throws Exception {
        Activity table = host.start(AppHost.tapTopMenu(host.launchWithSample(), TimeTableActivity.class));
        ListView list = table.findViewById(R.id.timetable_list);
        View prev = table.findViewById(R.id.prev_day_btn);
        View next = table.findViewById(R.id.next_day_btn);
        assertEquals(List.of("SS01", "SS02"), sessionCodes(list));
        assertTrue(((TextView) table.findViewById(R.id.timetable_date)).getText().toString().startsWith("2030/12/04"));
        // On the first sample day there is no earlier day, so the previous button is disabled.
        assertFalse(prev.isEnabled());

        next.performClick();
        // SS04 has that day too but is not in the timetable.
        assertEquals(List.of("SS03"), sessionCodes(list));
        // The second day is the last, so the next button is disabled too.
        assertFalse(next.isEnabled());
        Intent opened = tap(table, list, 0);
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's session goes to SessionActivity as the SESSION extra.
        assertEquals("SS03", ((Session) opened.getSerializableExtra("SESSION")).getCode());

        prev.performClick();
        // Stepping back restores the first day's list in the same order.
        assertEquals(List.of("SS01", "SS02"), sessionCodes(list));
    }

    /**
     * Reads the items the list holds rather than its views, so rows need not be laid out.
     */
    private static List<String> sessionCodes(ListView list) {
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            codes.add(((SessionListItem) list.getItemAtPosition(i)).getSession().getCode());
        }
        return codes;
    }

    /**
     * Builds a status row with exactly one flag set: schedule for my program, bookmark for the
     * good list.
     */
    private static SubjectStatus status(String session, String subject, boolean schedule) {
        SubjectStatus status = new SubjectStatus();
        status.setSessionCode(session);
        status.setSubjectCode(subject);
        if (schedule) {
            status.setScheduleFlg(SubjectStatus.TRUE);
        } else {
            status.setBookmarkFlg(SubjectStatus.TRUE);
        }
        return status;
    }

    @Test
    public void myProgramAndGoodListShowMarkedSubjectsWithTheirCountsOnTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubjectStatusDao dao = new SubjectStatusDao(app, ConfitDatabaseOpenHelper.DbType.UserDb);
        // Saved before launch so the top menu counts it: one scheduled subject gives " [1]".
        dao.save(status("SS02", "SB03", true));
        Activity top = host.launchWithSample();
        List<String> rows = AppHost.topMenuRows(top);
        assertTrue(rows.toString(), rows.contains(top.getString(R.string.dashboard_menu_schedule) + " [1]"));
        // With no bookmarks, the good list label carries no count at all.
        assertTrue(rows.toString(), rows.contains(top.getString(R.string.dashboard_menu_bookmark)));

        Activity good = host.start(AppHost.tapTopMenu(top, BookmarkListActivity.class));
        ListView goodList = good.findViewById(R.id.subject_list);
        assertEquals(0, goodList.getCount());
        assertEquals(View.VISIBLE, good.findViewById(R.id.list_empty).getVisibility());
        dao.save(status("SS03", "SB05", false));
        // The bookmark is saved while the screen is open, and the list is checked after another
        // onResume, so that is when it must reload.
        new Instrumentation().callActivityOnResume(good);
        assertEquals(1, goodList.getCount());
        assertEquals(View.GONE, good.findViewById(R.id.list_empty).getVisibility());
        // The item is SB05, the subject of the SS03 bookmark.
        assertEquals("SB05", ((SubjectListItem) goodList.getItemAtPosition(0)).getSeminarDetail().getCode());

        Activity mine = host.start(AppHost.tapTopMenu(top, ScheduleListActivity.class));
        ListView mineList = mine.findViewById(R.id.subject_list);
        assertEquals(1, mineList.getCount());
        View row = mineList.getAdapter().getView(0, null, mineList);
        // The row shows the scheduled subject's title, EUV Lithography Today for SB03.
        assertTrue(((TextView) row.findViewById(R.id.body_text)).getText().toString().contains("EUV Lithography Today"));
        Intent opened = tap(mine, mineList, 0);
        assertEquals(SubjectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SB03", ((Subject) opened.getSerializableExtra("SUBJECT")).getCode());
    }

    /**
     * target decides whether the code is read as a subject or a session code.
     */
    private static Note note(int target, String code, String detail) {
        Note note = new Note();
        note.setTarget(target);
        note.setTargetCode(code);
        note.setDetail(detail);
        return note;
    }

    @Test
    public void programNotesListSubjectAndSessionNotesInTabsThatOpenTheirScreens() throws Exception {
        NoteDao notes = new NoteDao(RuntimeEnvironment.getApplication());
        notes.save(note(Note.SUBJECT_TARGET, "SB01", "Ask about yield"));
        notes.save(note(Note.SEMINAR_TARGET, "SS02", "Arrive early"));
        Activity top = host.launchWithSample();
        // One subject note and one session note are both counted on the menu row.
        assertTrue(AppHost.topMenuRows(top).contains(top.getString(R.string.dashboard_menu_note) + " [2]"));

        NoteTabActivity tabs = (NoteTabActivity) host.start(AppHost.tapTopMenu(top, NoteTabActivity.class));
        TabHost tabHost = tabs.getTabHost();
        // The tab tag is the target number as text, and the subject tab opens first.
        assertEquals(String.valueOf(Note.SUBJECT_TARGET), tabHost.getCurrentTabTag());
        // Each tab runs its own activity, reached here through the LocalActivityManager; starting
        // it depends on the pass-through shadows in HostShadows.
        Activity subjectTab = tabs.getLocalActivityManager().getCurrentActivity();
        ListView list = subjectTab.findViewById(R.id.subject_list);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row title is the SB01 subject's title, with the note text shown under it.
        assertEquals("The Future of Semiconductors", ((TextView) row.findViewById(R.id.note_title)).getText().toString());
        assertEquals("Ask about yield", ((TextView) row.findViewById(R.id.note_detail)).getText().toString());
        Intent opened = tap(subjectTab, list, 0);
        assertEquals("SB01", ((Subject) opened.getSerializableExtra("SUBJECT")).getCode());

        tabHost.setCurrentTab(1);
        // Switching tabs starts the session tab's activity, so the host settles before it is read.
        host.settle();
        Activity sessionTab = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(sessionTab instanceof ProgramNoteRefineActivity);
        list = sessionTab.findViewById(R.id.subject_list);
        row = list.getAdapter().getView(0, null, list);
        // Session notes show the session title, here that of SS02.
        assertEquals("Next Generation Lithography", ((TextView) row.findViewById(R.id.note_title)).getText().toString());
        opened = tap(sessionTab, list, 0);
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SS02", ((Session) opened.getSerializableExtra("SESSION")).getCode());
    }
}
