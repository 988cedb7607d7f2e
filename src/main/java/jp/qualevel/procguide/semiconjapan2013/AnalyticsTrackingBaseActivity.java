/*
 * Base activity that sends a screen view to Google Analytics in onStart and closes the tracker in
 * onStop, but only when AppSetting.ANALYTICS_FLG is set. On every start it also reads the shared
 * preference "date_update_needed". When that preference is "1", it shows a dialog whose buttons
 * both reset it to "0". OK also returns the user to StartingActivity. The screen name sent comes
 * from getScreenName, which is computed lazily and cached.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import jp.qualevel.procguide.util.AppSetting;
import jp.qualevel.procguide.util.GlobalPreferences;
import jp.qualevel.procguide.util.StringUtils;

/**
 * All application activities in this app should extend this class Extending
 * this class enables Google Analytics library to track activities
 */
public abstract class AnalyticsTrackingBaseActivity extends Activity {

    private GoogleAnalytics _analytics;
    private Tracker _tracker;

    private String _screenName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the flag off, _analytics and _tracker stay null; onStart and onStop check the same
        // flag before sending and closing.
        if (AppSetting.ANALYTICS_FLG) {
            // Retrieve an instance of the GoogleAnalytics
            _analytics = GoogleAnalytics.getInstance(getApplicationContext());

            // Get the tracker for the app's tracking ID
            _tracker = _analytics.getTracker(getString(R.string.ga_trackingId));

            _tracker.setAppName(getString(R.string.app_name));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (AppSetting.ANALYTICS_FLG) {
            // The name is taken from getScreenName at start time, so a name set through
            // setScreenName before onStart is the one reported.
            _tracker.sendView(getScreenName());
        }

        final GlobalPreferences preferences = GlobalPreferences.getInstance(this);

        final String updateFlg = preferences.getAttribute("date_update_needed");
        // Only the exact string "1" triggers the dialog. A null or any other value skips it.
        if ("1".equals(updateFlg)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(R.string.label_dataupdate);
            ab.setMessage(R.string.msg_dataupdate);
            ab.setPositiveButton(getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            // The flag is cleared before navigating, so the StartingActivity that
                            // opens next does not show the same dialog again.
                            preferences.setAttribute("date_update_needed", "0");
                            // 起動メニューに遷移
                            final Intent startingIntent = new Intent(getApplicationContext(), StartingActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing StartingActivity to the
                            // front and finishes the activities above it, rather than stacking a
                            // new one on top.
                            startingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startingIntent);
                        }
                    });
            ab.setNegativeButton(getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            // Cancel also clears the flag, so the prompt appears only once per
                            // time the flag is set, whichever button is pressed.
                            preferences.setAttribute("date_update_needed", "0");
                        }
                    });
            ab.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (AppSetting.ANALYTICS_FLG) {
            // Closing the tracker in onStop pairs with obtaining it in onCreate. An activity that
            // stops and starts again sends its next view through the same _tracker reference.
            _analytics.closeTracker(_tracker);
        }
    }

    public Tracker getTracker() {
        return _tracker;
    }

    /**
     * Looks for a string resource named after the concrete subclass and falls back to the class's
     * simple name. For example, AccessMapActivity uses the string resource "AccessMapActivity" if
     * it exists and is not blank, and otherwise the text "AccessMapActivity". The result is cached
     * in _screenName.
     */
    public String getScreenName() {
        final String name = getClass().getSimpleName();
        final int id = getResources().getIdentifier(name, "string", getPackageName());

        if (StringUtils.isBlank(_screenName)) {
            // getIdentifier returns 0 when no such string resource exists.
            if (id != 0) {
                _screenName = getString(id);
            }

            if (StringUtils.isBlank(_screenName)) {
                _screenName = getClass().getSimpleName();
            }
        }

        return _screenName;
    }

    /**
     * Setting a blank or null name makes the next getScreenName call derive the name again from
     * the class.
     */
    public void setScreenName(final String screenName) {
        this._screenName = screenName;
    }

}
