/*
 * Supplies a HelperService with its settings, overlay controls and notification helper, using one
 * static setter per field that writes the field directly. The setters only assign, so they must
 * run before the service reads those fields, and a null argument is stored as given.
 */
package in.selviza.bricksopenlauncher.service;

import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.bricksopenlauncher.repository.ServiceNotificationHelper;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener;

public final class HelperServiceInjector {
    public static void setSettings(HelperService instance, HelperSettings settings) {
        instance.settings = settings;
    }

    public static void setOverlayControls(HelperService instance, OverlayListener overlayControls) {
        instance.overlayControls = overlayControls;
    }

    public static void setNotificationHelper(HelperService instance, ServiceNotificationHelper notificationHelper) {
        instance.notificationHelper = notificationHelper;
    }
}
