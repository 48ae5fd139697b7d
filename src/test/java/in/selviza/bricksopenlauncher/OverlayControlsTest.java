/*
 * Checks the overlay buttons from both ends. MainActivity going to the background and back must
 * start ControlsService with SHOW_CONTROLS, then HIDE_CONTROLS, but only once both permissions are
 * granted. ControlsService itself must add, fade, rebuild and remove its window views for each
 * action it receives. HelperService must run in the foreground and send TERMINATE when it is
 * destroyed. controlsActions drains Robolectric's queue of started services, so each check sees
 * only the intents started since the previous one.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.idle;
import static in.selviza.bricksopenlauncher.TestHost.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.selviza.bricksopenlauncher.overlaycontrols.ControlsService;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.service.HelperService;
import in.selviza.brickslauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class OverlayControlsTest {

    /** The actions of the ControlsService intents started so far. */
    private static List<String> controlsActions() {
        List<String> actions = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop empties the queue;
        // intents for other services, such as HelperService, are dropped rather than left for a
        // later call.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (ControlsService.class.getName().equals(intent.getComponent().getClassName())) {
                actions.add(intent.getAction());
            }
        }
        return actions;
    }

    @Test
    public void leavingTheMainScreenShowsTheControlsAndComingBackHidesThem() {
        TestHost.grantPermissions();
        ActivityController<MainActivity> main = startMain();
        // With permissions granted, starting the main screen first starts HelperService; reading
        // it here takes it off the queue before the controls intents are checked.
        assertEquals(HelperService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Pausing stands for leaving the main screen: exactly one SHOW_CONTROLS must follow it,
        // and resuming must then give exactly one HIDE_CONTROLS.
        main.pause();
        assertEquals(Arrays.asList(ControlsService.Action.SHOW_CONTROLS.getKey()), controlsActions());
        main.resume();
        assertEquals(Arrays.asList(ControlsService.Action.HIDE_CONTROLS.getKey()), controlsActions());
    }

    @Test
    public void withoutPermissionsNothingIsSent() {
        ActivityController<MainActivity> main = startMain();
        // Without grantPermissions, the same pause and resume must start no ControlsService at
        // all; any other started service is ignored by controlsActions.
        main.pause().resume();
        assertTrue(controlsActions().isEmpty());
    }

    private static void send(ControlsService service, ControlsService.Action action) {
        // Calls onStartCommand directly, with flags 0 and start id 1, instead of starting the
        // service, then idles the main looper so that work the service posts runs before the
        // assertions.
        service.onStartCommand(new Intent().setAction(action.getKey()), 0, 1);
        idle();
    }

    private static List<View> overlayViews(Context context) {
        // The views the service added through its window manager, as read from Robolectric's
        // shadow of that manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void controlsServiceShowsFadesRebuildsAndRemovesTheButtons() {
        ControlsService service = Robolectric.buildService(ControlsService.class).create().get();
        send(service, ControlsService.Action.SHOW_CONTROLS);
        // A copy, so the checks below compare against the views as first added; the home button
        // comes first and the back button second.
        List<View> views = new ArrayList<>(overlayViews(service));
        assertEquals(2, views.size());
        View home = views.get(0);
        home.findViewById(R.id.btn_home).performClick();
        views.get(1).findViewById(R.id.btn_back).performClick();
        // Each click must reach the accessibility service as a global action, in click order:
        // home, then back.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        send(service, ControlsService.Action.HIDE_CONTROLS);
        // Hiding fades the existing home view to alpha 0 instead of removing it; showing again
        // brings it back to 1 and adds no new views.
        assertEquals(0f, home.getAlpha(), 0f);
        send(service, ControlsService.Action.SHOW_CONTROLS);
        assertEquals(1f, home.getAlpha(), 0f);
        assertEquals(views, overlayViews(service));

        // A null intent and an unknown action must both be ignored, leaving the views as they
        // were.
        service.onStartCommand(null, 0, 1);
        service.onStartCommand(new Intent("org.example.unknown"), 0, 1);
        assertEquals(views, overlayViews(service));

        // Turning this preference off and then sending BUTTONS_SET_CHANGED removes every view; the
        // next SHOW_CONTROLS builds a single fresh view that has no back button.
        app().getSharedPreferences("helper_settings", Context.MODE_PRIVATE).edit().putBoolean("overlay_enabled", false).commit();
        send(service, ControlsService.Action.BUTTONS_SET_CHANGED);
        assertTrue(overlayViews(service).isEmpty());
        send(service, ControlsService.Action.SHOW_CONTROLS);
        assertEquals(1, overlayViews(service).size());
        assertNotSame(home, overlayViews(service).get(0));
        assertTrue(overlayViews(service).get(0).findViewById(R.id.btn_back) == null);

        // TERMINATE removes whatever views remain.
        send(service, ControlsService.Action.TERMINATE);
        assertTrue(overlayViews(service).isEmpty());
    }

    @Test
    public void helperServiceRunsInTheForegroundWithTheControlsEnabled() {
        TestHost.grantPermissions();
        ServiceController<HelperService> helper = Robolectric.buildService(HelperService.class).create();
        // Creating the service alone puts it in the foreground with notification id 1 on this
        // channel and icon, and sends nothing to ControlsService.
        assertEquals(1, shadowOf(helper.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(helper.get()).getLastForegroundNotification();
        assertEquals("bricksopenlauncher.app:service_notify", notification.getChannelId());
        assertEquals(R.drawable.launcher_notification, notification.getSmallIcon().getResId());
        assertTrue(controlsActions().isEmpty());

        // enabled: disabling tells the controls service to remove its views
        helper.destroy();
        assertEquals(Arrays.asList(ControlsService.Action.TERMINATE.getKey()), controlsActions());
    }
}
