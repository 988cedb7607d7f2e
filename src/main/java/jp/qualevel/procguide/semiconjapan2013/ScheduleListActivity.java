/*
 * Lists the subjects in the user's schedule through the shared status-list base class, which gets
 * its title, empty-list message and query from here.
 */
package jp.qualevel.procguide.semiconjapan2013;

import java.util.ArrayList;

import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.model.SubjectStatus;

/**
 * マイプログラム一覧画面
 */
public final class ScheduleListActivity extends SubjectStatusListActivity {

    public ScheduleListActivity() {
        // Passes the screen title and the message shown when the schedule list is empty.
        super(R.string.dashboard_menu_schedule, R.string.msg_schedule_empty);
    }

    @Override
    ArrayList<SubjectStatus> findStatuses(SubjectStatusDao dao) {
        // The base class calls this hook to fetch the rows, so this query alone decides which
        // subjects appear.
        return dao.findScheduleList();
    }
}
