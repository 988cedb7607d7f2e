/*
 * Drives the login screen end to end against the fake server held by AppHost. The first test
 * follows the first-run path from the top screen to a stored token. The second checks that blank
 * and rejected credentials leave no token anywhere. Each click is followed by host.settle() before
 * its effects are asserted, since logIn only types and clicks.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import jp.qualevel.procguide.confit.ConfitAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void firstRunLoginSavesTheTokenAndTheTopMenuShowsSync() throws Exception {
        AppHost host = new AppHost();
        host.server.accounts.put("taro", "secret");
        Activity top = host.launch();

        // With no token saved yet, the launched top screen is expected to have started the login
        // screen first, and that Intent is started for real here.
        Activity login = host.start(shadowOf(top).getNextStartedActivity());
        logIn(login, "taro", "secret");
        host.settle();

        assertTrue(login.isFinishing());
        // The saved token must map back to this account on the fake server, so it came from this
        // login.
        assertEquals("taro", host.server.account(new ConfitAccountManager(login).getToken()));
        ListView menu = host.start(new Intent(top, TopMenuActivity.class)).findViewById(R.id.topmenu_list);
        assertEquals(1, menu.getFooterViewsCount());
    }

    @Test
    public void blankFieldsSendNothingAndARefusedLoginShowsAnError() throws Exception {
        AppHost host = new AppHost();
        host.server.accounts.put("taro", "secret");
        Activity login = host.start(new Intent(host.launch(), LoginActivity.class));

        logIn(login, "taro", "");
        host.settle();
        assertEquals(login.getString(R.string.msg_login_blank), ShadowToast.getTextOfLatestToast());

        logIn(login, "taro", "wrong");
        host.settle();
        assertEquals(login.getString(R.string.msg_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Neither failure may leave a local token or a token issued by the server.
        assertNull(new ConfitAccountManager(login).getToken());
        assertTrue(host.server.tokens.isEmpty());
    }

    private static void logIn(Activity login, String id, String password) {
        ((EditText) login.findViewById(R.id.login_id)).setText(id);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }
}
