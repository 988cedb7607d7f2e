/*
 * Checks the settings screen's reminder choice and login button against the sample data. One
 * scheduled subject and one own schedule entry both start at 10:00, so each timing choice must
 * re-register exactly two alarms shifted by its lead time. Choosing none must cancel both and keep
 * a single stored setting row. The token stored before the screen opens is what makes it show the
 * logout label. The first click logs out, and the second opens the login screen.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Calendar;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.MyScheduleDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void changingTheReminderTimingSavesItAndSetsTheRemindersAgain() throws Exception {
        AppHost host = new AppHost();
        Activity top = host.launchWithSample();
        new SubjectStatusDao(top, DbType.UserDb).saveSchedule(new SubjectDao(top).findByCode("SB01"), true);
        MySchedule entry = new MySchedule();
        entry.setDate("2030年12月04日");
        // The entry starts at the same time as session SS01, so both alarms are expected at the
        // same instant.
        entry.setStartTerm("10:00");
        new MyScheduleDao(top).save(entry);
        GlobalPreferences.getInstance(top).setAttribute("user_token", "t1");
        Activity setting = host.start(AppHost.tapTopMenu(top, SettingActivity.class));
        RadioGroup group = setting.findViewById(R.id.setting_notification);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE));

        // Before any choice, the screen checks the no-reminder option.
        assertEquals(setting.getString(R.string.setting_notification_no), choice(group, group.getCheckedRadioButtonId()).getText());
        // The session SS01 the subject SB01 is scheduled in, and the own entry: both start at 10:00.
        choose(group, R.string.setting_notification_before15);
        // Each choice re-registers every reminder: 10:00 minus 15 minutes gives 9:45, and minus 60
        // gives 9:00.
        assertTwoAlarmsAt(alarms, 9, 45);
        choose(group, R.string.setting_notification_before60);
        assertTwoAlarmsAt(alarms, 9, 0);

        choose(group, R.string.setting_notification_no);
        // Choosing none removes both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        PropertyDao properties = new PropertyDao(setting);
        // A single row after three choices shows each choice replaces the stored setting instead
        // of adding one.
        assertEquals(1, properties.getProperties("setting_notification").length);
        assertEquals(setting.getString(R.string.setting_notification_no), properties.findByKey("setting_notification").getValue());

        // The login entry: logged in it logs out, logged out it opens the login screen.
        Button login = setting.findViewById(R.id.setting_login_button);
        assertEquals(setting.getString(R.string.btn_logout), login.getText());
        login.performClick();
        // Logging out clears the stored token, and the button switches to the login label.
        assertEquals(null, new ConfitAccountManager(setting).getToken());
        assertEquals(setting.getString(R.string.btn_login), login.getText());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertTwoAlarmsAt(ShadowAlarmManager alarms, int hour, int minute) {
        // getInstance keeps the current milliseconds after set, so both sides are divided by 1000
        // and compared in whole seconds.
        Calendar at = Calendar.getInstance();
        at.set(2030, Calendar.DECEMBER, 4, hour, minute, 0);
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        }
    }

    private static RadioButton choice(RadioGroup group, int id) {
        return group.findViewById(id);
    }

    private static void choose(RadioGroup group, int text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Options are matched by their label text against the string resource, and every
            // matching button is clicked.
            if (button.getText().equals(group.getContext().getString(text))) {
                button.performClick();
            }
        }
    }
}
