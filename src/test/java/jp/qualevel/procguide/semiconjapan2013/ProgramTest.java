package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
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

import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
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
    private AppHost host;
    private Activity top;
    private Application app;

    @Before
    public void launchWithSample() throws Exception {
        AppHost.clearFiles();
        host = new AppHost();
        top = host.launch();
        AppHost.loadSample();
        app = RuntimeEnvironment.getApplication();
    }

    /** The rows a list shows: "== separator", a name, or a session's title with [B] / [S] for its marks. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView separator = row.findViewById(R.id.separator_item);
            TextView name = row.findViewById(R.id.refine_name);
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
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        int position = rows(list).indexOf(text);
        assertTrue(text + " in " + rows(list), position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String html(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.session_webview)).getWebViewClient();
    }

    @Test
    public void sessionListTabsListCategoriesPlacesAndSectionsAndOpenTheirSessions() throws Exception {
        ListView menu = top.findViewById(R.id.topmenu_list);
        List<String> menuRows = AppHost.topMenuRows(top);
        while (shadowOf(top).getNextStartedActivity() != null) {
        }
        int position = menuRows.indexOf(top.getString(R.string.dashboard_menu_sessionlist)) + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, position);
        TabActivity tabs = (TabActivity) host.start(shadowOf(top).getNextStartedActivity());
        assertTrue(tabs instanceof SessionCategoryActivity);

        Activity tab = tabs.getLocalActivityManager().getCurrentActivity();
        ListView list = tab.findViewById(R.id.seminar_list);
        assertEquals(Arrays.asList("Keynote", "Technical Seminar", "Exhibitor Seminar"), rows(list));
        Intent byCategory = tap(tab, list, "Technical Seminar");
        assertEquals(SessionListActivity.class.getName(), byCategory.getComponent().getClassName());
        assertEquals("T", byCategory.getStringExtra("srtSESSION_CATEGORY_CODE"));

        tabs.getTabHost().setCurrentTab(1);
        tab = tabs.getLocalActivityManager().getCurrentActivity();
        list = tab.findViewById(R.id.seminar_list);
        assertEquals(Arrays.asList("Convention Hall(Room A)", "Convention Hall(Room B)", "Exhibition Hall(Hall 1 Stage)"), rows(list));
        assertEquals("IC2", tap(tab, list, "Convention Hall(Room B)").getStringExtra("strSESSION_PLACECODE"));

        tabs.getTabHost().setCurrentTab(2);
        tab = tabs.getLocalActivityManager().getCurrentActivity();
        list = tab.findViewById(R.id.seminar_list);
        assertEquals(Arrays.asList("== Technology", "Process", "Devices", "== Market", "Market Trends"), rows(list));
        assertEquals("Devices", tap(tab, list, "Devices").getStringExtra("strSESSION_SECTION2"));
    }

    @Test
    public void sessionListShowsSessionsByDayWithMarksRefreshedOnResumeAndOpensOne() throws Exception {
        Intent intent = new Intent(app, SessionListActivity.class)
                .putExtra("srtSESSION_CATEGORY_CODE", "T").putExtra("strSESSION_CATEGORY", "Technical Seminar");
        ActivityController<SessionListActivity> controller = Robolectric.buildActivity(SessionListActivity.class, intent).setup();
        SessionListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.seminar_list);
        assertEquals("Technical Seminar", activity.getTitle().toString());
        assertEquals(Arrays.asList("== 2030/12/04 (Wed)", "Next Generation Lithography", "== 2030/12/05 (Thu)", "Market Outlook"), rows(list));

        SubjectStatusDao statuses = new SubjectStatusDao(app, DbType.UserDb);
        statuses.saveBookmark(new jp.qualevel.procguide.dao.SubjectDao(app).findByCode("SB04"), true);
        statuses.saveSchedule(new jp.qualevel.procguide.dao.SubjectDao(app).findByCode("SB05"), true);
        controller.pause().resume();
        assertEquals(Arrays.asList("== 2030/12/04 (Wed)", "Next Generation Lithography [B]", "== 2030/12/05 (Thu)", "Market Outlook [S]"), rows(list));

        Intent session = tap(activity, list, "Market Outlook [S]");
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("SS03", ((Session) session.getSerializableExtra("SESSION")).getCode());
    }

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

    private static SubjectStatus synced(SubjectStatus status) {
        status.setBookmarkSendFlg(SubjectStatus.TRUE);
        status.setScheduleSendFlg(SubjectStatus.TRUE);
        return status;
    }

    @Test
    public void statusesOfBothDatabasesMergeByLaterChangeThePreferredKeepingTies() {
        Application app = RuntimeEnvironment.getApplication();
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

        // The user database wins ties and loses to later changes; only-synced rows count as local, unsent.
        assertEquals(Arrays.asList("SB03"), user.findBookmarkCodeList());
        assertEquals(Arrays.asList("SB02"), user.findScheduleCodeList());
        SubjectStatus sb02 = user.findByCode("SB02");
        assertNull(sb02.getId());
        assertEquals(SubjectStatus.FALSE, sb02.getBookmarkSendFlg());
        assertEquals(1, user.getBookmarkCount());
        // Preferring the Confit database, its side of the SB04 tie wins.
        assertEquals(SubjectStatus.TRUE, confit.findByCode("SB04").getBookmarkFlg());
        // Sessions holding marked subjects, by session code.
        assertEquals(Arrays.asList("SS02"), new SessionStatusDao(app, DbType.UserDb).findBookmarkCodeList());
        assertEquals(Arrays.asList("SS01"), new SessionStatusDao(app, DbType.UserDb).findScheduleCodeList());
    }
}
