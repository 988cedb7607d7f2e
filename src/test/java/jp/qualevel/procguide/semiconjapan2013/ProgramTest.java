package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;

import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.SubjectStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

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
