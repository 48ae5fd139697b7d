/*
 * Detects whether this app may draw overlay windows by trying it: hasPermission creates a bare
 * View, adds it to the window manager as an overlay window, then removes it again. The window
 * manager throws on the add when drawing over other apps is not allowed, so any exception is read
 * as a missing permission. Both helpers fetch the window service from the same context.
 */
package in.selviza.bricksopenlauncher.overlaycontrols.permission;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Checks the overlay permission by actually adding a view to the window manager.
 */
public final class OverlayPermissionCheck {

    private final Context context;

    /**
     * @param ctx context to be used
     */
    public OverlayPermissionCheck(final Context ctx) {
        this.context = ctx;
    }

    /**
     * Picks the overlay window type by platform level: below Android O the older TYPE_SYSTEM_ALERT
     * is used, while from O on TYPE_APPLICATION_OVERLAY is the type apps use for overlays. The
     * flags keep the test window from taking focus or capturing touches outside its bounds.
     */
    private void addTestView(final View view) {
        final int alertMode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            alertMode = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            alertMode = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                alertMode,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.addView(view, params);
        }

    }

    private void removeTestView(final View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.removeView(view);
        }
    }

    /**
     * Adds and removes a test view to verify the overlay permission.
     *
     * @return true if overlay is ok, false otherwise
     */
    public boolean hasPermission() {
        timber.log.Timber.tag("WorkaroundOverlayCheck").d("Starting RealOverlayPermissionsCheck because of Android API version = " + Build.VERSION.SDK_INT);
        boolean hasPermission = false;
        View invisibleView = new View(context);
        // An exception from either the add or the remove leaves the result false. The view is
        // removed right after the add so the probe does not stay on screen.
        try {
            addTestView(invisibleView);
            timber.log.Timber.tag("WorkaroundOverlayCheck").d("RealOverlayPermissionsCheck => OK");
            removeTestView(invisibleView);
            hasPermission = true;
        } catch (Exception e) {
            timber.log.Timber.tag("WorkaroundOverlayCheck").w("RealOverlayPermissionsCheck => FAILED: " + e.getMessage());
        }
        return hasPermission;
    }
}
