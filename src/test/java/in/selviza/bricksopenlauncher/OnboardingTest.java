/*
 * Robolectric tests of what the launcher and home entries do at start. On a first launch, the
 * launcher entry shows a privacy policy dialog that back cannot dismiss. Its three buttons store
 * ACCEPTED, store REFUSED, or open the policy URL. Once ACCEPTED is stored, the launcher entry
 * goes straight to MainActivity, and the home entry hands off to MainActivity on every resume.
 * Stored answers are read back through a new HelperSettings over the same preferences.
 */
package in.selviza.bricksopenlauncher;

import static in.selviza.bricksopenlauncher.TestHost.app;
import static in.selviza.bricksopenlauncher.TestHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.brickslauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Returns the latest dialog Robolectric recorded in this test, cast to AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * A fresh instance reads the stored preference each time, and the getter falls back to
     * UNANSWERED when nothing is stored.
     */
    private static HelperSettings.PolicyState storedState() {
        return new HelperSettings(app()).getPrivacyPolicyState();
    }

    @Test
    public void firstStartShowsThePolicyDialogThatCannotBeCancelled() throws Exception {
        launch(Intent.CATEGORY_LAUNCHER);
        AlertDialog dialog = dialog();
        assertEquals(app().getString(R.string.privacy_policy_title), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(app().getString(R.string.privacy_policy_text), text(dialog, android.R.id.message));
        assertEquals(app().getString(R.string.label_btn_accept), dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app().getString(R.string.label_btn_decline), dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(app().getString(R.string.label_btn_details), dialog.getButton(Dialog.BUTTON_NEUTRAL).getText().toString());
        // Back leaves the dialog showing and stores nothing, which is what the next two assertions
        // check.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(HelperSettings.PolicyState.UNANSWERED, storedState());
    }

    @Test
    public void acceptStoresAcceptedAndOpensTheMainScreen() throws Exception {
        Activity onboarding = launch(Intent.CATEGORY_LAUNCHER).get();
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main looper run before the stored state and the started activity
        // are checked.
        TestHost.idle();
        assertEquals(HelperSettings.PolicyState.ACCEPTED, storedState());
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineStoresRefusedClosesTheTaskAndAsksAgainNextTime() throws Exception {
        Activity onboarding = launch(Intent.CATEGORY_LAUNCHER).get();
        dialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertEquals(HelperSettings.PolicyState.REFUSED, storedState());
        // Declining finishes the onboarding activity and does not start MainActivity.
        assertTrue(onboarding.isFinishing());

        // A stored REFUSED does not skip the dialog: the next launch asks again and starts nothing
        // until the user answers.
        Activity again = launch(Intent.CATEGORY_LAUNCHER).get();
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void detailsOpensThePolicyInABrowser() throws Exception {
        // Registers a handler for https views so that the details intent resolves; the next test
        // leaves it out to cover the snackbar branch.
        TestHost.installHandler(Intent.ACTION_VIEW, "https");

        Activity onboarding = launch(Intent.CATEGORY_LAUNCHER).get();
        dialog().getButton(Dialog.BUTTON_NEUTRAL).performClick();
        TestHost.idle();
        Intent started = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(app().getString(R.string.url_privacy_policy)), started.getData());
    }

    @Test
    public void detailsWithoutABrowserShowsASnackbar() throws Exception {
        Activity onboarding = launch(Intent.CATEGORY_LAUNCHER).get();
        dialog().getButton(Dialog.BUTTON_NEUTRAL).performClick();
        TestHost.idle();
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        // The snackbar is looked up under the content root that ViewIds names.
        ViewGroup root = onboarding.findViewById(R.id.cl_content_root);
        TextView snackbarText = root.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app().getString(R.string.notify_browser_unavailable), snackbarText.getText().toString());
    }

    @Test
    public void afterAcceptingTheLauncherGoesStraightToTheMainScreen() throws Exception {
        // Stores ACCEPTED before launch, which should skip the dialog entirely.
        new HelperSettings(app()).setPrivacyPolicyState(HelperSettings.PolicyState.ACCEPTED);
        // finish() in onCreate: Android goes on to onDestroy, not onResume
        ActivityController<? extends Activity> onboarding = Robolectric.buildActivity(TestHost.resolve(Intent.CATEGORY_LAUNCHER)).create();
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.get().isFinishing());
        // No dialog was created in this test, because the activity handed off during onCreate.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeHandsOffToTheMainScreenOnEveryResume() throws Exception {
        // The home entry resolves to an activity that starts MainActivity on every resume, so a
        // pause followed by resume starts it again.
        ActivityController<Activity> home = launch(Intent.CATEGORY_HOME);
        assertEquals(MainActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
