/*
 * Drives a subject's comment screen from end to end against the StandIn in host.server.
 * openComments logs an account in, opens subject SB01 and follows its comments button. comment
 * types text into the post dialog and sends it, and tap hands a delete URL straight to the web
 * view's client. Both helpers call host.settle() so the server call finishes before the assertions
 * read host.server.event.comments. The second test expects the post-error toast whenever the
 * server refuses: a delete by someone other than the author, or any call made with a token it does
 * not know.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.EventApi;

@RunWith(RobolectricTestRunner.class)
public class ConfitSocialActivityTest {
    @Test
    public void aCommentIsPostedWithTheTokenAndItsAuthorDeletesIt() throws Exception {
        AppHost host = new AppHost();
        host.server.accounts.put("taro", "secret");
        Activity social = openComments(host, "taro");

        // The posted comment must reach the server with the logged-in author and the subject code
        // of the screen it was written on.
        comment(host, social, "Great talk");
        EventApi.Comment posted = host.server.event.comments.get(0);
        assertEquals("taro", posted.author);
        assertEquals("Great talk", posted.text);
        assertEquals("SB01", posted.subjectCode);

        // The delete link carries the id the server gave the comment, and the client must act on
        // this URL instead of loading it.
        tap(host, social, "delete://comment/" + posted.id);
        assertTrue(host.server.event.comments.isEmpty());
    }

    @Test
    public void anInvalidTokenOrAnotherAuthorsCommentIsRefused() throws Exception {
        AppHost host = new AppHost();
        host.server.accounts.put("taro", "secret");
        host.server.accounts.put("hana", "pw");
        // hana posts first, so index 0 is her comment when taro later tries to delete it.
        comment(host, openComments(host, "hana"), "Mine");
        Activity social = openComments(host, "taro");
        String error = social.getString(R.string.msg_comment_post_error);

        tap(host, social, "delete://comment/" + host.server.event.comments.get(0).id);
        // A refused delete shows the toast and leaves the comment on the server.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.event.comments.size());

        // Overwriting the stored token makes the app send one the server does not know. Each toast
        // is reset so the next assertion sees only the message of the call that follows.
        GlobalPreferences.getInstance(social).setAttribute("user_token", "expired");
        ShadowToast.reset();
        comment(host, social, "Lost");
        // The refused post adds nothing, so index 0 below is still hana's comment and the count
        // stays 1.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(host, social, "delete://comment/" + host.server.event.comments.get(0).id);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.server.event.comments.size());
    }

    private static Activity openComments(AppHost host, String account) throws Exception {
        Activity top = host.launchWithSample();
        assertTrue(new ConfitAccountManager(top).login(account, host.server.accounts.get(account)));
        // Logged in, the subject screen shows its comments button.
        Activity subject = host.start(new Intent(top, SubjectActivity.class).putExtra("SUBJECT", new SubjectDao(top).findByCode("SB01")));
        subject.findViewById(R.id.subject_social_comment_btn).performClick();
        // The comments button starts the social screen through an intent; host.start creates that
        // screen from the recorded intent.
        return host.start(shadowOf(subject).getNextStartedActivity());
    }

    private static void comment(AppHost host, Activity social, String text) {
        social.findViewById(R.id.comment_btn).performClick();
        // The post dialog is taken as the latest one shown, so this must run right after the click
        // that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.comment_text)).setText(text);
        dialog.findViewById(R.id.send_button).performClick();
        host.settle();
    }

    private static void tap(AppHost host, Activity social, String url) {
        WebView web = social.findViewById(R.id.social_view);
        // Calling shouldOverrideUrlLoading directly stands for a tap on a link in the page,
        // without loading any HTML.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        host.settle();
    }
}
