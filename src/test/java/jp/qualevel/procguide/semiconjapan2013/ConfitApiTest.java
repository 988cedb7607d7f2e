/*
 * Checks the Confit client against the StandIn that AppHost holds in host.server. A launch must
 * pass the published update status to the launched activity, and once the server is stopped every
 * call must fail without returning data: the raw status query, both update-helper reads and the
 * login. Each test builds its own AppHost and sets the event fields before launching, because the
 * launch reads them.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.confit.ConfitApi;
import jp.qualevel.procguide.confit.ConfitUpdateHelper;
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

        // The launch is expected to put the status into the top activity's intent as the
        // serializable extra UPDATE_STATUS, with the fields set just above.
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
        // The version is published and the server is then stopped, so any failure comes from the
        // missing answer and not from missing data.
        host.server.stop();

        // The query goes out directly, without any screen, so the FATAL_ERROR code and the null
        // data come from the client itself.
        ConfitResult result = ConfitApi.get("update_status?eventCode=event2013");
        assertEquals(ConfitResult.FATAL_ERROR, result.getResponseCode());
        assertNull(result.getData());
        Activity top = host.launch();
        assertNull(new ConfitUpdateHelper(top).getUpdateStatusData());
        // The account is added after the stop, so the login must fail for lack of an answer even
        // though the name and password match.
        host.server.accounts.put("taro", "secret");
        assertFalse(new ConfitAccountManager(top).login("taro", "secret"));
    }
}
