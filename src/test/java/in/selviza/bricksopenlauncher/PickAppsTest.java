/*
 * Drives the app picker dialog that MainActivity opens from its menu. Each test starts with six
 * installed apps, of which a and b are stored as pinned at ranks 0 and 1, so the row shows two
 * icons. The tests tick and untick check boxes found by label, then check the title's count
 * against the limit of five. They also check what Save and Cancel leave in the database and in the
 * row, and that a quick second menu click opens no second dialog.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.idle;
import static in.selviza.bricksopenlauncher.TestHost.installApp;
import static in.selviza.bricksopenlauncher.TestHost.row;
import static in.selviza.bricksopenlauncher.TestHost.startMain;
import static in.selviza.bricksopenlauncher.TestHost.store;
import static in.selviza.bricksopenlauncher.TestHost.stored;
import static in.selviza.bricksopenlauncher.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.d.AppSelectionDialogFragment;
import in.selviza.brickslauncher.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickAppsTest {

    /**
     * Six packages, one more than the picker's limit of five, so that a sixth pick can be tried.
     */
    private static final String[] APPS = {"org.example.a", "org.example.b", "org.example.c", "org.example.d", "org.example.e", "org.example.f"};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.clearDatabase();
        for (String pkg : APPS) {
            installApp(pkg);
        }
        // Pinned at ranks 0 and 1, these two are checked when the picker opens and are the row's
        // starting icons.
        store("org.example.a", 0, true);
        store("org.example.b", 1, true);
        main = startMain().get();
        // The row loads in the background, so the main looper is run until both stored apps show
        // up.
        waitUntil(() -> row(main).size() == 2);
    }

    private AlertDialog openPicker() throws InterruptedException {
        main.findViewById(R.id.menu_pick_apps).performClick();
        // The click may add the fragment before its dialog exists, so both are waited for.
        waitUntil(() -> dialogFragment() != null && dialogFragment().getDialog() != null);
        return (AlertDialog) dialogFragment().getDialog();
    }

    private DialogFragment dialogFragment() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppSelectionDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The dialog's check box for an app, scrolled into view. */
    private static CheckBox box(Dialog dialog, String title) {
        RecyclerView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows in view, so each position is scrolled to, and the
            // looper idled, before its holder is asked for; the item view is the check box itself,
            // labelled with the app's label, which installApp sets to the package name.
            list.scrollToPosition(i);
            idle();
            CheckBox box = (CheckBox) list.findViewHolderForAdapterPosition(i).itemView;
            if (box.getText().toString().equals(title)) {
                return box;
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        // A depth-first search for the first RecyclerView under the dialog's decor view; it
        // returns null if there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void saveStoresExactlyTheCheckedAppsWithinTheLimit() throws Exception {
        AlertDialog dialog = openPicker();
        // Every installed app is listed, not only the two stored ones.
        assertEquals(APPS.length, findList(dialog.getWindow().getDecorView()).getAdapter().getItemCount());
        assertTrue(box(dialog, "org.example.a").isChecked());
        assertFalse(box(dialog, "org.example.c").isChecked());
        // The title reports the checked count and the limit: 2 of 5 at first.
        assertEquals(app().getString(R.string.label_apps_dialog_title, 2, 5), title(dialog));

        // Checking c, d and e takes the count from 2 to 5.
        box(dialog, "org.example.c").performClick();
        box(dialog, "org.example.d").performClick();
        box(dialog, "org.example.e").performClick();
        assertEquals(app().getString(R.string.label_apps_dialog_title, 5, 5), title(dialog));
        // At 5 of 5 a click on f is refused: the box stays unchecked and the count stays at 5.
        box(dialog, "org.example.f").performClick();
        assertFalse("a sixth app is refused", box(dialog, "org.example.f").isChecked());
        assertEquals(app().getString(R.string.label_apps_dialog_title, 5, 5), title(dialog));
        // Unchecking a frees a place: 5 - 1 = 4.
        box(dialog, "org.example.a").performClick();
        assertEquals(app().getString(R.string.label_apps_dialog_title, 4, 5), title(dialog));

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The row reloads in the background, so it is waited for; its order is not checked, hence
        // the sets.
        waitUntil(() -> row(main).size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("org.example.b", "org.example.c", "org.example.d", "org.example.e")), new HashSet<>(row(main)));
        // a keeps a stored record with its selection flag cleared; f also has a record, since
        // calling isSelection on null would throw.
        assertFalse(stored("org.example.a").isSelection());
        assertTrue(stored("org.example.c").isSelection());
        assertFalse(stored("org.example.f").isSelection());
    }

    @Test
    public void cancelStoresNothing() throws Exception {
        AlertDialog dialog = openPicker();
        box(dialog, "org.example.c").performClick();
        // Cancel closes the dialog and writes nothing: c gets no record, and the row keeps a, then
        // b.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(stored("org.example.c"));
        assertEquals(Arrays.asList("org.example.a", "org.example.b"), row(main));
    }

    @Test
    public void aSecondMenuClickWithinTheIntervalIsSwallowed() throws Exception {
        View item = main.findViewById(R.id.menu_pick_apps);
        // Two clicks in a row: only the first may open a picker.
        item.performClick();
        item.performClick();
        waitUntil(() -> pickers() == 1);
        // The sleep lets real time pass the interval so that a third click is accepted; the count
        // of 1 is checked again first, which rules out a late dialog from the swallowed click.
        Thread.sleep(600);
        idle();
        assertEquals(1, pickers());
        item.performClick();
        waitUntil(() -> pickers() == 2);
    }

    private long pickers() {
        // Counts the picker fragments the fragment manager holds.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AppSelectionDialogFragment).count();
    }
}
