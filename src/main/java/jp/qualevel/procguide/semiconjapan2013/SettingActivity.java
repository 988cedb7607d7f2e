/*
 * Lets the user choose a notification lead time and log in or out of the account. Each choice is
 * stored as its displayed label in a Property under the key "setting_notification". When the
 * choice changes, saveNotification cancels every pending notification for scheduled sessions and
 * personal schedules. Unless the new choice is "no notification", it then sets them again with the
 * new timing. The login button's label is set again in onResume, so it is correct after returning
 * from LoginActivity.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.MyScheduleDao;
import jp.qualevel.procguide.dao.PropertyDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.MySchedule;
import jp.qualevel.procguide.model.Property;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.util.NoticeAlarmManager;

/**
 * 設定画面
 */
public final class SettingActivity extends CommonMenuActivity {

    /** 通知タイミングの選択肢 */
    private static final int[] NOTIFICATIONS = { R.string.setting_notification_no, R.string.setting_notification_now,
            R.string.setting_notification_before5, R.string.setting_notification_before15,
            R.string.setting_notification_before30, R.string.setting_notification_before60 };

    /**
     * Kept so the login click handler and onResume can change its label.
     */
    private Button _loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting);

        setTitle(R.string.dashboard_menu_settings);

        // 現在の通知タイミング(未設定なら通知なし)
        Property property = new PropertyDao(this).findByKey("setting_notification");
        // With nothing saved yet, the "no notification" label counts as the current choice.
        String current = property != null ? property.getValue() : getString(R.string.setting_notification_no);

        // Buttons are built from NOTIFICATIONS, so that array's order is the order on screen.
        RadioGroup group = (RadioGroup) findViewById(R.id.setting_notification);
        for (int i = 0; i < NOTIFICATIONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so button id minus one gives the index into NOTIFICATIONS; for
            // example, id 3 means the "5 minutes before" entry.
            button.setId(i + 1);
            button.setText(NOTIFICATIONS[i]);
            group.addView(button);
            // The saved value is the label text itself, so the current choice is found by
            // comparing it with each label.
            if (getString(NOTIFICATIONS[i]).equals(current)) {
                group.check(button.getId());
            }
        }
        // Added after the initial check above, so restoring the saved choice does not save it
        // again or reset the alarms.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The label string, not the index, is what gets stored and passed on to the alarm
                // code.
                saveNotification(getString(NOTIFICATIONS[checkedId - 1]));
            }
        });

        // The same button logs in or out, depending on the account state when it is clicked.
        _loginButton = (Button) findViewById(R.id.setting_login_button);
        _loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfitAccountManager accountManager = new ConfitAccountManager(SettingActivity.this);
                // Logging out changes the label right away; logging in changes it later, in
                // onResume.
                if (accountManager.isLogin()) {
                    accountManager.logout();
                    _loginButton.setText(R.string.btn_login);
                } else {
                    // No result is awaited; onResume reads the login state again when this screen
                    // returns.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Runs on first display and after LoginActivity, keeping the label in step with the account.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The label shows the action the button will take, not the current state.
        _loginButton.setText(new ConfitAccountManager(this).isLogin() ? R.string.btn_logout : R.string.btn_login);
    }

    /**
     * 通知タイミングを保存し、通知をすべて取り消して新しいタイミングで設定し直す
     */
    private void saveNotification(String message) {
        // Updates the existing property, or makes a new one with the same key on first save.
        PropertyDao propertyDao = new PropertyDao(this);
        Property property = propertyDao.findByKey("setting_notification");
        if (property == null) {
            property = new Property();
            property.setKey("setting_notification");
        }
        property.setValue(message);
        // The new choice is saved before the alarms are reset, so anything reading the property
        // sees the new timing.
        propertyDao.save(property);

        // 予定に登録されたセッション
        SessionDao sessionDao = new SessionDao(this);
        // Gathers the sessions behind the scheduled codes so their notifications can be cancelled
        // and set again.
        ArrayList<Session> sessions = new ArrayList<Session>();
        // Reads the schedule codes from the user database.
        for (String code : new SessionStatusDao(this, DbType.UserDb).findScheduleCodeList()) {
            Session session = sessionDao.findByCode(code);
            // Codes with no matching session are skipped.
            if (session != null) {
                sessions.add(session);
            }
        }
        MyScheduleDao myScheduleDao = new MyScheduleDao(this);
        ArrayList<MySchedule> mySchedules = myScheduleDao.list();

        // Everything is cancelled first, so switching to "no notification" leaves no alarms
        // behind.
        NoticeAlarmManager.cancelAllNotification(this, sessions, mySchedules);
        // Compares the label string, the same way the choice was stored.
        if (!getString(R.string.setting_notification_no).equals(message)) {
            for (Session session : sessions) {
                NoticeAlarmManager.setSessionNotification(this, session, message);
            }
            // 保存し直すと新しいタイミングで通知が設定される
            for (MySchedule mySchedule : mySchedules) {
                // Saving each item again makes the DAO set its notification with the new timing.
                myScheduleDao.save(mySchedule);
            }
        }
    }
}
