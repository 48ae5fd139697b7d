/*
 * Runs as a started-only service. On creation it receives its three fields from the app injector,
 * enters the foreground with the helper's notification, and enables the overlay controls if the
 * stored setting allows it. On destruction it disables the controls again.
 */
package in.selviza.bricksopenlauncher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dagger.android.AndroidInjection;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener;
import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.bricksopenlauncher.repository.ServiceNotificationHelper;

/**
 * Foreground service that keeps the overlay controls enabled while it runs.
 */
public final class HelperService extends Service {

    /**
     * Set through HelperServiceInjector before super.onCreate.
     */
    public HelperSettings settings;
    public OverlayListener overlayControls;
    public ServiceNotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        // Injection has to come first, because the three fields are used immediately afterwards.
        AndroidInjection.inject(this);
        super.onCreate();
        // The notification and its id both come from the injected helper; the service goes
        // foreground as soon as it is created.
        startForeground(notificationHelper.getNotificationId(), notificationHelper.getNotification());
        // The setting is read only once per service creation, so a later change has no effect on
        // this instance.
        if (settings.isOverlayEnabled()) {
            overlayControls.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Disabled even when onCreate never enabled the controls, because the setting was off.
        overlayControls.setEnabled(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started with startService, as
        // MainActivity does.
        return null;
    }
}
