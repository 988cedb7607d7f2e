/*
 * Exercises two-way sync between the local user database and the StandIn: bookmarks, schedules,
 * exhibitor marks, calendar entries, the bound sync service, and the withdrawn list. Before each
 * test both databases and the files are deleted, the app is launched, and the sample data is
 * loaded after the launch. logIn stores a token and reopens the top menu; sync taps the sync
 * button in the menu's last row and settles. Assertions then read both sides: the server's lists,
 * keyed by account and list name, and the local DAOs or the top menu's badge rows. Times are Unix
 * seconds from now(), so a server-side change can be dated before or after a local one.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.MyScheduleDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SyncApi;

@RunWith(RobolectricTestRunner.class)
public class ConfitSyncTest {
    private AppHost host;
    private Activity top;
    private Application app;

    @Before
    public void launchWithSample() throws Exception {
        // Files and both databases are removed before the launch, so no status from an earlier
        // test is read or sent.
        AppHost.clearFiles();
        app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("user_data.db");
        app.deleteDatabase("confit_data.db");
        host = new AppHost();
        host.server.accounts.put("taro", "secret");
        top = host.launch();
        AppHost.loadSample();
    }

    /** Logs in and opens the top menu again, as the user returning from the login screen. */
    private Activity logIn() throws Exception {
        // Only the login stores the token. The top menu is then started again because the test
        // expects the logged-in state to be read when the menu starts.
        assertTrue(new ConfitAccountManager(top).login("taro", "secret"));
        return host.start(new Intent(top, TopMenuActivity.class));
    }

    /** Taps the top menu's sync button and lets the sync run. */
    private void sync(Activity menu) {
        ListView list = menu.findViewById(R.id.topmenu_list);
        // The sync button sits in the adapter's last row. That row is built with no recycled view
        // and clicked directly; settling lets the whole sync finish.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.sync_button).performClick();
        host.settle();
    }

    private SubjectStatus subjectStatus(String code) {
        return new SubjectStatusDao(app, DbType.UserDb).findByCode(code);
    }

    private static String now(int plusSeconds) {
        // Seconds, the same unit the status times use. For example, now(100) is 100 seconds ahead
        // of the clock, so it is later than any change this test makes on the device.
        return String.valueOf(System.currentTimeMillis() / 1000 + plusSeconds);
    }

    @Test
    public void aChangeOnTheDeviceReachesTheStandInAndIsMarkedSent() throws Exception {
        Activity menu = logIn();
        SubjectDao subjects = new SubjectDao(app);
        // SB01 is bookmarked and SB03 scheduled on the device and not yet sent. The exhibitor row
        // is saved with its send flag off and a current updated time, which is what an unsent
        // local change looks like.
        new SubjectStatusDao(app, DbType.UserDb).saveBookmark(subjects.findByCode("SB01"), true);
        new SubjectStatusDao(app, DbType.UserDb).saveSchedule(subjects.findByCode("SB03"), true);
        ExhibitorStatus exhibitor = new ExhibitorStatus();
        exhibitor.setExhibitorCode("EX01");
        exhibitor.setBookmarkFlg(ExhibitorStatus.TRUE);
        exhibitor.setBookmarkSendFlg(ExhibitorStatus.FALSE);
        exhibitor.setBookmarkUpdatedAt(now(0));
        new ExhibitorStatusDao(app).save(exhibitor);

        sync(menu);

        assertEquals(1, host.server.sync.list("taro", "subjects1").get("SB01").flg);
        assertTrue(host.server.marked("taro", "bookmarks").contains("SB01"));
        assertEquals(1, host.server.sync.list("taro", "subjects2").get("SB03").flg);
        // SS02 has no local change of its own. The test expects that scheduling subject SB03 also
        // sends a schedule for session SS02.
        assertEquals(1, host.server.sync.list("taro", "sessions2").get("SS02").flg);
        assertEquals(1, host.server.sync.list("taro", "exhibitors").get("EX01").flg);
        SubjectStatus sent = subjectStatus("SB01");
        // Once sent, the row's send flag is on and its last-save time equals its updated time.
        assertEquals(SubjectStatus.TRUE, sent.getBookmarkSendFlg());
        assertEquals(sent.getBookmarkUpdatedAt(), sent.getBookmarkLastSave());
        assertEquals(SubjectStatus.TRUE, subjectStatus("SB03").getScheduleSendFlg());
        // The session schedule list that is still unsynced must be empty after the sync.
        assertTrue(new SessionStatusDao(app, DbType.UserDb).schedule_no_sync_list().isEmpty());
        assertEquals(ExhibitorStatus.TRUE, new ExhibitorStatusDao(app).findByCode("EX01").getBookmarkSendFlg());
    }

    @Test
    public void aChangeOnTheStandInReachesTheBadgesTheLaterChangeWinningEachWay() throws Exception {
        Activity menu = logIn();
        SubjectDao subjects = new SubjectDao(app);
        SubjectStatusDao dao = new SubjectStatusDao(app, DbType.UserDb);
        dao.saveBookmark(subjects.findByCode("SB01"), true);
        // This first sync sends SB01, so the server holds the device's state before the other
        // device's changes below are made.
        sync(menu);
        // Another device: SB01 off later, SB02 off and SB04 off (earlier and later than this device's
        // coming changes), SB05 on the schedule, exhibitor EX02 bookmarked.
        host.server.sync.list("taro", "subjects1").put("SB01", new SyncApi.Status("SB01", "SS01", 0, now(100)));
        // The time "100" is far in the past, so the local SB02 bookmark made next is later and
        // must win. SB04's server time of now(100) is later than the local bookmark, so the
        // server's 0 must win.
        host.server.sync.list("taro", "subjects1").put("SB02", new SyncApi.Status("SB02", "SS01", 0, "100"));
        host.server.sync.list("taro", "subjects1").put("SB04", new SyncApi.Status("SB04", "SS02", 0, now(100)));
        host.server.sync.list("taro", "subjects2").put("SB05", new SyncApi.Status("SB05", "SS03", 1, now(100)));
        host.server.sync.list("taro", "exhibitors").put("EX02", new SyncApi.Status("EX02", null, 1, now(100)));
        dao.saveBookmark(subjects.findByCode("SB02"), true);
        dao.saveBookmark(subjects.findByCode("SB04"), true);

        sync(menu);

        // The winning local change is pushed (SB02 becomes 1), while for SB04 the server keeps its
        // 0.
        assertEquals(1, host.server.sync.list("taro", "subjects1").get("SB02").flg);
        assertEquals(0, host.server.sync.list("taro", "subjects1").get("SB04").flg);
        // SB01 and SB04 are cleared by the later server changes, so SB02 is the only local
        // bookmark left.
        assertEquals(Arrays.asList("SB02"), dao.findBookmarkCodeList());
        List<String> rows = AppHost.topMenuRows(menu);
        // Each badge counts one: the bookmark SB02, the schedule SB05 pulled from the server, and
        // the exhibitor bookmark EX02.
        assertTrue(rows.toString(), rows.contains(app.getString(R.string.dashboard_menu_bookmark) + " [1]"));
        assertTrue(rows.toString(), rows.contains(app.getString(R.string.dashboard_menu_schedule) + " [1]"));
        assertTrue(rows.toString(), rows.contains(app.getString(R.string.dashboard_menu_exhibit_bookmark) + " [1]"));
    }

    @Test
    public void calendarEntriesAreStoredOnceWithTheReminderTheSettingAsks() throws Exception {
        Activity menu = logIn();
        PropertyDao properties = new PropertyDao(app);
        Property notification = new Property();
        notification.setKey("setting_notification");
        // Stores the fifteen-minutes-before choice, taken from the resource string itself, as the
        // reminder setting that sync reads.
        notification.setValue(app.getString(R.string.setting_notification_before15));
        properties.save(notification);
        // The date is given as the year-month-day string with Japanese markers that the calendar
        // list carries, and the times as hour:minute.
        host.server.sync.calendar("taro").add(new SyncApi.Calendar("2030年12月04日", "10:00", "11:00", "Visit", "Hall 1", "Bring cards"));

        // Two syncs with one server entry check that the entry is stored once and not once per
        // sync.
        sync(menu);
        sync(menu);

        ArrayList<MySchedule> stored = new MyScheduleDao(app).list();
        assertEquals(1, stored.size());
        assertEquals("Visit", stored.get(0).getTitle());
        assertEquals("Hall 1", stored.get(0).getPlace());
        assertEquals("Bring cards", stored.get(0).getMemo());
        assertEquals("11:00", stored.get(0).getEndTerm());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // clear() zeroes the seconds and milliseconds. The expected trigger is the entry's 10:00
        // start minus the 15 minutes the setting asks, which is 09:45 on the same day.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2030, Calendar.DECEMBER, 4, 9, 45);
        // Only one alarm after two syncs, so the second sync scheduled no repeat reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(expected.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // The "no" setting sets no reminder.
        notification = properties.findByKey("setting_notification");
        notification.setValue(app.getString(R.string.setting_notification_no));
        properties.save(notification);
        host.server.sync.calendar("taro").add(new SyncApi.Calendar("2030年12月05日", "09:00", "10:00", "Lunch", "", ""));
        sync(menu);
        // The Lunch entry is stored, but with the no-reminder setting the alarm count stays at 1.
        assertEquals(2, new MyScheduleDao(app).list().size());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theBoundServiceSyncsWhenLoggedInThenCallsBackAndRaisesTheUpdateNotice() throws Exception {
        // The version is published before any screen binds the service. Once a logged-in sync
        // runs, the service is expected to set date_update_needed to "1".
        host.server.event.publishedAt = "2000000000";
        new SubjectStatusDao(app, DbType.UserDb).saveBookmark(new SubjectDao(app).findByCode("SB01"), true);
        GlobalPreferences preferences = GlobalPreferences.getInstance(app);

        // Not logged in: no sync, no notice, no call (the top menu stays bound).
        host.start(new Intent(top, TopMenuActivity.class));
        assertTrue(host.server.sync.statuses.isEmpty());
        assertEquals("", preferences.getAttribute("date_update_needed"));
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());

        Activity menu = logIn();
        assertEquals(1, host.server.sync.list("taro", "subjects1").get("SB01").flg);
        assertEquals("1", preferences.getAttribute("date_update_needed"));
        // One unbound connection shows that the service called back and the top menu released it
        // after the logged-in sync.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(AppHost.topMenuRows(menu).contains(app.getString(R.string.dashboard_menu_bookmark) + " [1]"));

        // The next screen shows the notice, which leads to the starting screen.
        Activity next = host.start(new Intent(menu, OutlineActivity.class));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_dataupdate), shadowOf(notice).getMessage());
        // Drains every intent the launch queued, so the next getNextStartedActivity call returns
        // only what the notice's button starts.
        while (shadowOf(next).getNextStartedActivity() != null) {
            // drops what the launch started (the first-start login)
        }
        // Accepting the notice must start StartingActivity and reset the flag to "0".
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(StartingActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", preferences.getAttribute("date_update_needed"));

        // The start offers the data; the top menu's service raises the flag again while the offer is
        // open. Once the update applies, no notice shows for that version.
        host.launch();
        assertEquals("1", preferences.getAttribute("date_update_needed"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("0", preferences.getAttribute("date_update_needed"));
        // Resetting the dialog shadow first means the null check below proves that no new notice
        // opened for the version already applied.
        ShadowAlertDialog.reset();
        host.start(new Intent(menu, OutlineActivity.class));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theWithdrawnTabsShowTheStandInsCodesOnlineAndTheSavedOnesOffline() throws Exception {
        // The server withdraws session SS02 and subject SB05, and both must show while the app is
        // online.
        host.server.event.withdrawnSessions.add("SS02");
        host.server.event.withdrawnSubjects.add("SB05");
        assertEquals(Arrays.asList("SS02", "SB05"), withdrawnShown());

        host.server.stop();
        // With the server stopped and no active network, the same codes can only come from what
        // the app saved during the first, online call, so the order of these two halves matters.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("SS02", "SB05"), withdrawnShown());
    }

    /** Opens the withdrawn list from the top menu's row, whose badge must count them, and returns the codes its two tabs show. */
    private List<String> withdrawnShown() throws Exception {
        Activity menu = host.start(new Intent(top, TopMenuActivity.class));
        // The withdraw row's badge must read [2], one for each withdrawn item.
        assertTrue(AppHost.topMenuRows(menu).contains(app.getString(R.string.dashboard_menu_withdraw) + " [2]"));
        // The withdrawn screen is a tab host built from the intent the menu row would start. Each
        // tab is an activity run by its local activity manager, so each list is read from the
        // current tab's activity.
        ActivityController<WithdrawListActivity> controller = Robolectric.buildActivity(WithdrawListActivity.class,
                AppHost.tapTopMenu(menu, WithdrawListActivity.class)).setup();
        host.settle();
        List<String> codes = new ArrayList<String>();
        ListView sessions = controller.get().getLocalActivityManager().getCurrentActivity().findViewById(R.id.withdraw_list);
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            SessionListItem item = (SessionListItem) sessions.getAdapter().getItem(i);
            // Rows whose getSession() is null are skipped and only session codes are collected.
            if (item.getSession() != null) {
                codes.add(item.getSession().getCode());
            }
        }
        // Switching to tab 1 makes the subject tab's activity current, so the second list can be
        // read after settling.
        controller.get().getTabHost().setCurrentTab(1);
        host.settle();
        ListView subjects = controller.get().getLocalActivityManager().getCurrentActivity().findViewById(R.id.withdraw_list);
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            codes.add(((SubjectListItem) subjects.getAdapter().getItem(i)).getSeminarDetail().getCode());
        }
        // The screen is paused and stopped before returning, so the next call builds a fresh one
        // from its own intent.
        controller.pause().stop();
        return codes;
    }
}
