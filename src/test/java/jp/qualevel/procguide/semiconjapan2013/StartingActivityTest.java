package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import jp.qualevel.procguide.confit.model.UpdateStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    @Test
    public void launcherReachesTopMenuListingItsRows() throws Exception {
        AppHost.clearFiles();
        Activity top = new AppHost().launch();

        assertTrue(top instanceof TopMenuActivity);
        assertFalse(((UpdateStatus) top.getIntent().getSerializableExtra("UPDATE_STATUS")).isUpdateFlg());
        List<String> rows = AppHost.topMenuRows(top);
        assertEquals(23, rows.size());
        assertEquals("== " + top.getString(R.string.dashboard_sec_eventinfo), rows.get(0));
        assertEquals(top.getString(R.string.dashboard_menu_outline), rows.get(1));
        assertEquals(top.getString(R.string.dashboard_menu_userguide), rows.get(22));
    }
}
