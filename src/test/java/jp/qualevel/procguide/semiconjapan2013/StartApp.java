/*
 * Clearing files, publishing the sample on the host's server and launching run in that order, so
 * the app starts from empty storage with the sample already available. The click, settle and
 * prints then run against the screen that launch returned.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Sample;

/**
 * The app's first start under its host, Robolectric, against the servers' stand-in publishing the sample
 * (standin.Sample): launches it, accepts the "new data" dialog as a user would, lets the update run and
 * prints the screen it reaches, the update's message and the top menu's rows. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.clearFiles();
        AppHost host = new AppHost();
        Sample.publish(host.server);
        Activity screen = host.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update must finish here, or the toast and the menu rows printed next would still
        // show the state from before it.
        host.settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        for (String row : AppHost.topMenuRows(screen)) {
            System.out.println(row);
        }
    }
}
