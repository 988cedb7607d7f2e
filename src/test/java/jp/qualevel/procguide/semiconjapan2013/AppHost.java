package jp.qualevel.procguide.semiconjapan2013;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.qualevel.procguide.confit.ConfitSyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandIn;

/** The host's part under Robolectric: starts the app as Android's launcher would and runs its background work. */
final class AppHost {
    private final PausedExecutorService executor = new PausedExecutorService();
    /** The servers' stand-in, fresh for each host. */
    final StandIn server = StandIn.start();

    AppHost() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Android binds the app's service through its onBind; Robolectric needs the binder handed in.
        Application app = RuntimeEnvironment.getApplication();
        ConfitSyncService service = Robolectric.buildService(ConfitSyncService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ConfitSyncService.class), service.onBind(null));
    }

    /** The app's data folder, which the code names: real files on this machine. */
    static final File FILES = new File("/data/data/jp.qualevel.procguide.semiconjapan2013/files");

    /** Empties the data folder, as on a first start. */
    static void clearFiles() {
        File[] old = FILES.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    /** Loads stubs/sample/event.sql into the event database that the launch made. */
    static void loadSample() throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get("stubs/sample/event.sql")), StandardCharsets.UTF_8);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(FILES, "procguide2.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } finally {
            db.close();
        }
    }

    /** Runs queued background tasks and the main looper until both are still. */
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the MAIN/LAUNCHER activity and returns the activity it hands on to. */
    Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = start(launch);
        return start(shadowOf(first).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** What the top menu's list shows, a line a row: "== section" or "row" with " [badge]" when one shows. */
    static List<String> topMenuRows(Activity top) {
        ListView list = top.findViewById(R.id.topmenu_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView label = row.findViewById(R.id.label_topmenu);
            if (label != null) {
                rows.add("== " + label.getText());
            } else {
                TextView name = row.findViewById(R.id.menu_name);
                BadgeView badge = findBadge(row);
                rows.add(name.getText() + (badge != null && badge.getVisibility() == View.VISIBLE ? " [" + badge.getText() + "]" : ""));
            }
        }
        return rows;
    }

    private static BadgeView findBadge(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView badge = findBadge(((ViewGroup) view).getChildAt(i));
                if (badge != null) {
                    return badge;
                }
            }
        }
        return null;
    }

    /** Taps the top menu row that opens the given screen, as a user would, and returns the Intent it started. */
    static Intent tapTopMenu(Activity top, Class<? extends Activity> screen) {
        ListView list = top.findViewById(R.id.topmenu_list);
        while (shadowOf(top).getNextStartedActivity() != null) {
            // drops what the launch started (e.g. the first-start login)
        }
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof jp.qualevel.procguide.model.TopMenuListItem) {
                ComponentName component = ((jp.qualevel.procguide.model.TopMenuListItem) item).getIntent().getComponent();
                if (component != null && screen.getName().equals(component.getClassName())) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    return shadowOf(top).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no top menu row opens " + screen.getName());
    }
}
