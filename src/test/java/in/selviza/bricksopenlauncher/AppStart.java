/*
 * Makes no assertions: it launches the activity that resolves for the launcher category and prints
 * the activity class, then the title, message and three button labels of the latest dialog. It
 * fails only if that dialog or one of these views is missing, or if the dialog is not an
 * AlertDialog.
 */
package in.selviza.bricksopenlauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as the launcher icon does and prints what the screen shows:
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // TestHost resolves the activity that handles the launcher category and drives it to a
        // visible state.
        Activity activity = TestHost.launch(Intent.CATEGORY_LAUNCHER).get();

        // On a first start with no stored answer, this is the privacy policy dialog that
        // OnboardingTest checks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        System.out.println("Title:    " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        System.out.println("Message:  " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // Printed in the order positive, negative, neutral, which matches accept, decline and
        // details in OnboardingTest.
        for (int which : new int[] {Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL}) {
            System.out.println("Button:   " + dialog.getButton(which).getText());
        }
    }
}
