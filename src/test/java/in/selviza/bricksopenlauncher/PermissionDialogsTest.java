/*
 * Checks the dialogs that ask for the two permissions MainActivity needs. After the main screen
 * returns from the background, one PermissionDialogFragment is shown for each missing Permission,
 * and the tests find it by the enum name in its arguments. Each dialog's title, message, icon and
 * positive button are checked. Clicking the button must open the matching system settings screen,
 * or show a toast when no activity can handle the overlay settings intent. The last test works
 * PermissionManager directly: requested permissions stay pending until the system reports them
 * granted.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.idle;
import static in.selviza.bricksopenlauncher.TestHost.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import in.selviza.bricksopenlauncher.domain.Permission;
import in.selviza.bricksopenlauncher.domain.PermissionManager;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.c.PermissionDialogFragment;
import in.selviza.brickslauncher.R;

import java.util.EnumSet;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    /** The main screen after it went to the background once, which requests both permissions. */
    private static MainActivity mainBackFromBackground() {
        ActivityController<MainActivity> main = startMain();
        // Going to the background and back is what makes the screen request the permissions; the
        // idle lets the dialog fragments be added and shown.
        main.pause().resume();
        idle();
        return main.get();
    }

    private static AlertDialog dialogFor(MainActivity main, Permission permission) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Several dialogs can be open at once, so the fragment is picked by its permission_key
            // argument, which holds the Permission's enum name; null means there is no dialog for
            // that permission.
            if (fragment instanceof PermissionDialogFragment
                    && permission.name().equals(fragment.getArguments().getString("permission_key"))) {
                return (AlertDialog) ((PermissionDialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    private static void assertShows(AlertDialog dialog, int description, int button) {
        // Both dialogs share one title, while the message and the positive button text differ per
        // permission; the icon only has to have a drawable.
        assertEquals(app().getString(R.string.permissions_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app().getString(description), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertEquals(app().getString(button), dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void overlayDialogOpensTheOverlaySettingsOfThisPackage() {
        // Makes the overlay settings action with a package: data URI resolvable; the next test
        // shows that without this handler the click ends in a toast.
        TestHost.installHandler(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package");

        MainActivity main = mainBackFromBackground();
        AlertDialog dialog = dialogFor(main, Permission.OVERLAY_ALLOWED);
        assertShows(dialog, R.string.permissions_overlay_descr, R.string.btn_open_settings);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        // The data URI names this app's package, so the settings screen opens on this app.
        assertEquals(Uri.parse("package:" + app().getPackageName()), started.getData());
    }

    @Test
    public void overlayDialogWithoutASettingsScreenShowsAToast() {
        // No handler is installed here, so the overlay settings intent cannot be resolved.
        MainActivity main = mainBackFromBackground();
        dialogFor(main, Permission.OVERLAY_ALLOWED).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Nothing is started, and the user gets the cannot_open_system_settings text instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app().getString(R.string.cannot_open_system_settings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accessibilityDialogOpensTheAccessibilitySettings() {
        // No handler is installed for the accessibility settings action, yet the intent is still
        // started.
        MainActivity main = mainBackFromBackground();
        AlertDialog dialog = dialogFor(main, Permission.ACCESSIBILITY_ACTIVE);
        assertShows(dialog, R.string.permissions_accessib_descr, R.string.btn_open_accessib);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started.getAction());
        // The flags must be exactly these two and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY, started.getFlags());
    }

    @Test
    public void noDialogWhenBothPermissionsAreGranted() {
        // With both permissions granted, going to the background and back must add neither dialog.
        TestHost.grantPermissions();
        MainActivity main = mainBackFromBackground();
        assertNull(dialogFor(main, Permission.OVERLAY_ALLOWED));
        assertNull(dialogFor(main, Permission.ACCESSIBILITY_ACTIVE));
    }

    @Test
    public void pendingPermissionsLeaveOnlyWhenGranted() {
        PermissionManager permissions = new PermissionManager(app());
        // With nothing requested yet, allGranted is true.
        assertTrue(permissions.allGranted());
        permissions.requestPermissions(Permission.OVERLAY_ALLOWED, Permission.ACCESSIBILITY_ACTIVE);
        // An enabled service from another package must not count as this app's accessibility
        // permission, so both requested permissions stay pending; the sets ignore the order in
        // which getPending returns them.
        Settings.Secure.putString(app().getContentResolver(), "enabled_accessibility_services",
                "org.example.other/org.example.other.ControlsService");
        assertFalse("another package's service does not count", permissions.allGranted());
        assertEquals(EnumSet.allOf(Permission.class), new HashSet<>(permissions.getPending()));

        // Once accessibility is granted but the overlay permission is withdrawn, only
        // OVERLAY_ALLOWED is left pending.
        TestHost.grantPermissions();
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(permissions.allGranted());
        assertEquals(EnumSet.of(Permission.OVERLAY_ALLOWED), new HashSet<>(permissions.getPending()));

        // Once the overlay permission is granted too, allGranted is true and the pending list is
        // empty.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(permissions.allGranted());
        assertTrue(permissions.getPending().isEmpty());

        // addPending adds an entry even for a permission that is already granted, and allGranted
        // still returns true.
        permissions.addPending(Permission.ACCESSIBILITY_ACTIVE);
        assertEquals(EnumSet.of(Permission.ACCESSIBILITY_ACTIVE), new HashSet<>(permissions.getPending()));
        assertTrue(permissions.allGranted());
    }
}
