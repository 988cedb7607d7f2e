package jp.qualevel.procguide.semiconjapan2013;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start under its host, Robolectric: launches it and prints the screen it reaches. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = new AppHost().launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String row : AppHost.topMenuRows(screen)) {
            System.out.println(row);
        }
    }
}
