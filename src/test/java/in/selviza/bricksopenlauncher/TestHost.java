/*
 * Gives the tests one place to set up the Robolectric host. Apps and intent handlers are added to
 * the shadow package manager, selection rows are read and written through the Room database, and
 * the two permissions are switched on in the shadow settings. The main looper is run either for a
 * fixed step or until a condition holds. Database calls are moved to the io scheduler and blocked
 * on, so each returns only after its work is done. row reads the icons of the main screen's
 * RecyclerView through its ShortcutsAdapter.
 */
package in.selviza.bricksopenlauncher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import in.selviza.bricksopenlauncher.prefs.model.SelectionItem;
import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.shortcuts_view.recycler_view.ShortcutsAdapter;
import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import in.selviza.bricksopenlauncher.repository.storage.InstalledAppsRepository;
import in.selviza.bricksopenlauncher.repository.storage.SelectionItemDB;
import in.selviza.bricksopenlauncher.repository.storage.SelectionRepositoryImpl;
import in.selviza.brickslauncher.R;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The host side of the tests: installed apps, stored selections, granted permissions, the main looper. */
final class TestHost {

    static LauncherApp app() {
        return (LauncherApp) RuntimeEnvironment.getApplication();
    }

    /** The activity that the manifest resolves for MAIN and the category, as the system does. */
    static Class<? extends Activity> resolve(String category) throws ClassNotFoundException {
        // Limited to this package, so only the manifest's own activities are candidates;
        // resolveActivity returns null when none matches, and the field access then throws.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app().getPackageName());
        String name = app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch(String category) throws ClassNotFoundException {
        // setup drives the activity through create, start, post-create and resume, and makes it
        // visible.
        return (ActivityController<Activity>) Robolectric.buildActivity(resolve(category)).setup();
    }

    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup, for 50 ms of looper time.
        idle();
        return main;
    }

    /** Installs an app whose launcher activity is labelled with its package name. */
    static void installApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // The label is the package name, which is why the tests compare row labels with package
        // strings.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = pkg;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // MAIN with LAUNCHER is what makes the activity show up as a launchable app.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Installs an activity that answers the action for the data scheme. */
    static void installHandler(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        // CATEGORY_DEFAULT is required for an activity to receive implicit intents through
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName handler = new ComponentName("org.example.handler", "org.example.handler.Handler");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    static void clearDatabase() {
        // Empties every table of the database the app uses, so selections from earlier tests don't
        // carry over.
        SelectionItemDB.Companion.getInstance(app()).clearAllTables();
    }

    /** Room refuses the main thread, which the tests run on. */
    static void store(String pkg, int rank, boolean pinned) {
        // blockingAwait returns only once the insert has finished, so later reads see the row.
        SelectionItemDB.Companion.getInstance(app()).getSelectionDao().insert(new SelectionItem(pkg, rank, pinned))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    static SelectionItem stored(String pkg) {
        // Blocks until the lookup ends; the tests rely on a null result for a package with no row.
        return SelectionItemDB.Companion.getInstance(app()).getSelectionDao().findByTextKey(pkg)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The chain that LauncherApp builds, over the same database. */
    static ShortcutRepository repository() {
        return new ShortcutRepository(new InstalledAppsRepository(app()),
                new SelectionRepositoryImpl(SelectionItemDB.Companion.getInstance(app()).getSelectionDao()));
    }

    static void grantPermissions() {
        // Overlay drawing is granted through the shadow, and this app's ControlsService is listed,
        // as package/class, in the secure setting that names the enabled accessibility services.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app().getContentResolver(), "enabled_accessibility_services",
                app().getPackageName() + "/" + in.selviza.bricksopenlauncher.overlaycontrols.ControlsService.class.getName());
    }

    static void idle() {
        // Advances the main looper's clock by 50 ms, running every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper while background work finishes, for five seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds, each idling 50 ms of looper time and sleeping 20 ms of real time; the sleeps
        // add up to 250 × 20 = 5000 ms, which gives background threads time to finish.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only after all 250 checks have failed.
        fail("condition not met in time");
    }

    static ShortcutsAdapter rowAdapter(Activity main) {
        return (ShortcutsAdapter) ((RecyclerView) main.findViewById(R.id.rv_shortcuts)).getAdapter();
    }

    /** The labels of the row's icons, left to right. */
    static List<String> row(Activity main) {
        List<String> labels = new ArrayList<>();
        // ShortcutsAdapter is iterable over its Shortcut items.
        for (Shortcut shortcut : rowAdapter(main)) {
            labels.add(shortcut.getLabel());
        }
        return labels;
    }
}
