/*
 * Tests the downloadable data update. When the StandIn publishes a version, the top menu shows a
 * new-data dialog. Accepting it either swaps in the published database or applies changed rows,
 * depending on publishType. Before each test the files are cleared and version "2" is published on
 * a new AppHost; each test then launches, loads the sample, and appends SQL to updateZip.dataSet
 * to define what the published data changes. Results are read from toasts, the stored
 * web_update_date property and the exhibitor names as the list screen shows them.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.qualevel.procguide.dao.PropertyDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
    private AppHost _host;
    private StandIn _standIn;

    @Before
    public void publishANewVersion() throws Exception {
        AppHost.clearFiles();
        _host = new AppHost();
        _standIn = _host.server;
        // The version is set before the launch so that the first start finds it published.
        _standIn.event.publishedAt = "2";
    }

    @Test
    public void replaceSwapsInThePublishedDatabaseThenTheSameVersionIsLatest() throws Exception {
        _standIn.event.publishType = "replace";
        // The published data drops EX04, Gamma Electronics, so after the replace the list lacks
        // that name.
        _standIn.updateZip.dataSet += "DELETE FROM ZEXHIBITORS WHERE ZCODE = 'EX04';\n";
        TopMenuActivity top = launchWithSample();

        acceptNewData();

        assertEquals(top.getString(R.string.msg_success_dataupdate), ShadowToast.getTextOfLatestToast());
        assertEquals("[Alpha Precision, Aqua Metrology, Beta Chemical, Delta Industries]", exhibitorList(top));
        // The stored version now equals the published "2", so pressing the update button again
        // must report the data as latest.
        assertEquals("2", new PropertyDao(top).findByKey("web_update_date").getValue());

        clickUpdateButton(top);
        assertEquals(top.getString(R.string.msg_latest_dataupdate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateReplacesRowsOfTheSameKey() throws Exception {
        _standIn.event.publishType = "update";
        // In update mode only EX02's row changes: its name gains "Works" and all five exhibitors
        // remain.
        _standIn.updateZip.dataSet += "UPDATE ZEXHIBITORS SET ZNAME_EN = 'Beta Chemical Works' WHERE ZCODE = 'EX02';\n";
        TopMenuActivity top = launchWithSample();

        acceptNewData();

        assertEquals(top.getString(R.string.msg_success_dataupdate), ShadowToast.getTextOfLatestToast());
        assertEquals("[Alpha Precision, Aqua Metrology, Beta Chemical Works, Delta Industries, Gamma Electronics]", exhibitorList(top));
    }

    @Test
    public void noAnswerOrABadZipLeavesTheDataAndSaysSo() throws Exception {
        _standIn.event.publishType = "replace";
        TopMenuActivity top = launchWithSample();
        // Stopping the server before the dialog is accepted makes the download fail. The error
        // toast must show and the data must stay as it was.
        _standIn.stop();
        acceptNewData();
        assertEquals(top.getString(R.string.msg_error_dataupdate), ShadowToast.getTextOfLatestToast());

        // A new StandIn answers the update zip path with status 200 and bytes that do not form a
        // zip, so the download succeeds and unpacking fails.
        _standIn = StandIn.start();
        _standIn.on("confit.vendor.example", "/guide/event-img/updateZipfile/",
                call -> call.answer(200, "application/zip", "not a zip".getBytes()));
        ShadowToast.reset();
        clickUpdateButton(top);
        assertEquals(top.getString(R.string.msg_error_dataupdate), ShadowToast.getTextOfLatestToast());

        // A zip without the database keeps the current one.
        _standIn.on("confit.vendor.example", "/guide/event-img/updateZipfile/",
                call -> call.answer(200, "application/zip", zipOf("readme.txt")));
        ShadowToast.reset();
        clickUpdateButton(top);
        assertEquals(top.getString(R.string.msg_error_dataupdate), ShadowToast.getTextOfLatestToast());
        // All five names remain, so none of the three failures replaced or changed the data.
        assertEquals("[Alpha Precision, Aqua Metrology, Beta Chemical, Delta Industries, Gamma Electronics]", exhibitorList(top));

        // Started without an update status, the update button only closes its progress dialog.
        TopMenuActivity bare = (TopMenuActivity) _host.start(new Intent(top, TopMenuActivity.class));
        ShadowToast.reset();
        clickUpdateButton(bare);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    /** A zip holding one empty file. */
    private static byte[] zipOf(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name));
        // Closing the stream finishes the open entry, writes the zip's directory and flushes into
        // the byte buffer; no bytes are written for the entry, so the file is empty.
        zip.close();
        return bytes.toByteArray();
    }

    /** The launcher's first start, with the sample already in the event database. */
    private TopMenuActivity launchWithSample() throws Exception {
        TopMenuActivity top = (TopMenuActivity) _host.launch();
        // The sample is loaded after the launch, while the new-data dialog the launch opened is
        // still waiting.
        AppHost.loadSample();
        return top;
    }

    /** The "new data" dialog the top menu shows, accepted as a user would. */
    private void acceptNewData() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the download and import finish before the caller reads the toast or the
        // list.
        _host.settle();
    }

    /** The update button in the top menu's header. */
    private void clickUpdateButton(TopMenuActivity top) {
        ListView list = top.findViewById(R.id.topmenu_list);
        // Row 0 of the menu list is the header that carries the update button. It is built with no
        // recycled view and clicked so its handler runs.
        list.getAdapter().getView(0, null, list).performClick();
        _host.settle();
    }

    /** The names the exhibitor list shows, opened from the top menu as a user would. */
    private String exhibitorList(TopMenuActivity top) throws Exception {
        ListView list = _host.start(AppHost.tapTopMenu(top, ExhibitorCategoryActivity.class)).findViewById(R.id.exhibitor_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows without an exhibitor_name view are skipped. The names are sorted, so the check
            // does not depend on the list's order or its separator rows.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.exhibitor_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        Collections.sort(names);
        return names.toString();
    }
}
