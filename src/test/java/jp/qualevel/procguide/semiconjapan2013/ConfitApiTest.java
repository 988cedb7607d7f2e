package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.confit.ConfitApi;
import jp.qualevel.procguide.confit.ConfitUpdateHelper;
import jp.qualevel.procguide.confit.ConfitWithdrawManager;
import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.confit.model.UpdateStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfitApiTest {
    @Test
    public void startReportsTheDataVersionTheServerPublished() throws Exception {
        AppHost host = new AppHost();
        host.server.event.publishedAt = "1385000000";
        host.server.event.publishType = "replace";

        Activity top = host.launch();

        UpdateStatus status = (UpdateStatus) top.getIntent().getSerializableExtra("UPDATE_STATUS");
        assertTrue(status.isUpdateFlg());
        assertEquals("1385000000", status.getUpdateTime());
        assertEquals("replace", status.getType());
        // The static status URL (plain HTTP on another host) answers the same version.
        assertEquals("1385000000", new ConfitUpdateHelper(top).getStaticUpdateStatusData().getString("updatedAt"));
    }

    @Test
    public void noAnswerIsAFatalErrorWithoutData() throws Exception {
        AppHost host = new AppHost();
        host.server.event.publishedAt = "1385000000";
        host.server.stop();

        ConfitResult result = ConfitApi.get("update_status?eventCode=event2013");
        assertEquals(ConfitResult.FATAL_ERROR, result.getResponseCode());
        assertNull(result.getData());
        Activity top = host.launch();
        assertNull(new ConfitUpdateHelper(top).getUpdateStatusData());
        host.server.accounts.put("taro", "secret");
        assertFalse(new ConfitAccountManager(top).login("taro", "secret"));
    }

    @Test
    public void withdrawnCodesComeFromTheServer() throws Exception {
        AppHost host = new AppHost();
        host.server.event.withdrawnSessions.add("S2");
        host.server.event.withdrawnSubjects.add("S2-1");
        host.server.event.withdrawnSubjects.add("S3-2");
        Activity top = host.launch();

        assertEquals(Arrays.asList("S2"), ConfitWithdrawManager.getWithdrawSessionCodeList(top));
        assertEquals(Arrays.asList("S2-1", "S3-2"), ConfitWithdrawManager.getWithdrawSubjectCodeList(top));
        assertEquals(2, ConfitWithdrawManager.getWithdrawCount(top));
    }
}
