/*
 * Checks the information screens. The outline loads the asset page for the default locale, and the
 * access map, booth maps and user guide load pages whose named files exist. Each case sets the
 * default with Locale.setDefault, and restoreLocale puts back the value captured when the test
 * object was made. assertAssetsExist takes the HTML a screen passed to loadDataWithBaseURL, pulls
 * out each src and href value, opens each one as an asset and checks the total count.
 */
package jp.qualevel.procguide.semiconjapan2013;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.qualevel.procguide.model.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventInfoTest {
    /**
     * Captured when the test object is created, before any test changes the default locale.
     */
    private final Locale _locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(_locale);
    }

    @Test
    public void outlineShowsTheAssetPageOfTheLocale() throws Exception {
        AppHost host = new AppHost();
        Locale.setDefault(Locale.JAPAN);
        assertEquals("file:///android_asset/html_files/outline-ja.html", shownUrl(host.start(intent(OutlineActivity.class))));
        Locale.setDefault(Locale.US);
        String url = shownUrl(host.start(intent(OutlineActivity.class)));
        assertEquals("file:///android_asset/html_files/outline-en.html", url);
        // Opening the path that follows the asset scheme proves the English page exists, not only
        // that its URL was built.
        RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void mapAndGuidePagesNameFilesThatExist() throws Exception {
        AppHost.clearFiles();
        AppHost host = new AppHost();
        host.launch();
        // The sample data is loaded before the map screens open, presumably because they read it.
        AppHost.loadSample();
        Session hallSession = new Session();
        // A session with place id 3 gives the booth screen a different page: 80 + 3 named files
        // instead of 72 + 2.
        hallSession.setPlaceId(3L);
        for (Locale locale : new Locale[] { Locale.JAPAN, Locale.US }) {
            Locale.setDefault(locale);
            assertAssetsExist(host.start(intent(AccessMapActivity.class)), R.id.access_map, 50);
            assertAssetsExist(host.start(intent(SessionBoothActivity.class)), R.id.booth_map, 72 + 2);
            assertAssetsExist(host.start(intent(SessionBoothActivity.class).putExtra("SESSION", hallSession)), R.id.booth_map, 80 + 3);
            String guide = shownUrl(host.start(intent(UserGuideActivity.class)));
            // The guide is a remote page, so its URL is requested and must answer 200.
            assertEquals(200, ((HttpURLConnection) new URL(guide).openConnection()).getResponseCode());
        }
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String shownUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Every file the page names resolves in the assets, against the base URL the screen gave. */
    private static void assertAssetsExist(Activity screen, int webViewId, int files) throws Exception {
        WebView webView = screen.findViewById(webViewId);
        String baseUrl = shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl;
        assertEquals("file:///android_asset/", baseUrl);
        // Only double-quoted src and href values are counted, and the group captures the path
        // between the quotes.
        Matcher named = Pattern.compile("(?:src|href)=\"([^\"]+)\"").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        int count = 0;
        while (named.find()) {
            // Each path is opened relative to the asset root, which matches the base URL checked
            // above.
            screen.getAssets().open(named.group(1)).close();
            count++;
        }
        // The exact count catches a page that names more or fewer files than expected, not only
        // files that are missing.
        assertEquals(files, count);
    }
}
