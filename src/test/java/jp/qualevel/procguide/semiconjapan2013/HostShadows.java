/*
 * Declares Robolectric shadow classes with no methods of their own, so the real framework methods
 * of TabHost, TabSpec and TabActivity run under test. The one exception is the SDK sandbox lookup,
 * which is stubbed to answer false. The classes keep no state and are found through their
 * registration, so nothing here needs calling in any order.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab screens: pass-through shadows (registered in robolectric.properties) so that
 * Android's own TabHost, TabSpec and TabActivity code runs and a tab starts its activity.
 */
final class HostShadows {
    /**
     * Never instantiated; the class only groups the shadows.
     */
    private HostShadows() {
    }

    @Implements(TabHost.class)
    public static class PassTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PassTabSpec {
    }

    @Implements(TabActivity.class)
    public static class PassTabActivity extends ShadowActivityGroup {
    }

    /** Starting a tab's activity asks whether it is an SDK sandbox activity: it never is here. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandboxActivity {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
