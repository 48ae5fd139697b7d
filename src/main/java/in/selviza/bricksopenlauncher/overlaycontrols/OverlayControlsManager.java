/*
 * Turns the overlay feature on and off and forwards show, hide and refresh requests to
 * ControlsService. The callback field is the state: while non-null the feature is active, and each
 * Action passed to it starts the service with that action; while null, every request except
 * showControls is dropped. enable starts the permission controller and installs the callback only
 * if it reports running, and disable sends TERMINATE before clearing it so the service removes its
 * views.
 */
package in.selviza.bricksopenlauncher.overlaycontrols;

import android.content.Context;

import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OverlayControlsManager implements OverlayListener {

    /**
     * Non-null only between a successful enable and the next disable.
     */
    private Function1<? super ControlsService.Action, Unit> callback;
    private final Context appContext;
    private final OverlayController permissionManager;

    public OverlayControlsManager(Context appCtx, OverlayController permissionManager) {
        this.appContext = appCtx;
        this.permissionManager = permissionManager;
    }

    /**
     * Gives the nested callback the application context it passes to startService.
     */
    public static final Context appContextOf(OverlayControlsManager manager) {
        return manager.appContext;
    }

    private final void disable() {
        Function1<? super ControlsService.Action, Unit> current = this.callback;
        if (current != null) {
            // TERMINATE is sent only if a callback existed, so disabling twice sends it once.
            current.invoke(ControlsService.Action.TERMINATE);
        }

        this.callback = null;
        timber.log.Timber.tag("OverlayControlsManager").d("Feature disabled");
    }

    private final void enable() {
        this.permissionManager.start();
        // If the controller is not running after start, the feature stays off and any earlier
        // callback is torn down.
        if (this.permissionManager.isRunning()) {
            timber.log.Timber.tag("OverlayControlsManager").d("Feature activated");
            // Sends each action to the controls service
            final class StartServiceAction extends Lambda<Unit> implements Function1<ControlsService.Action, Unit> {
                StartServiceAction() {
                    super(1);
                }

                @Override
                public Unit invoke(ControlsService.Action it) {
                    start(it);
                    return Unit.INSTANCE;
                }

                public final void start(ControlsService.Action it) {
                    ControlsService.companion.start(OverlayControlsManager.appContextOf(OverlayControlsManager.this), it);
                }
            }
            this.callback = new StartServiceAction();
        } else {
            this.disable();
        }

    }

    @Override
    public void showControls() {
        // Enables lazily on first show; if enabling fails the callback stays null and nothing is
        // sent.
        if (this.callback == null) {
            this.enable();
        }

        Function1<? super ControlsService.Action, Unit> current = this.callback;
        if (current != null) {
            current.invoke(ControlsService.Action.SHOW_CONTROLS);
        }

    }

    @Override
    public void refreshButtons() {
        Function1<? super ControlsService.Action, Unit> current = this.callback;
        if (current != null) {
            current.invoke(ControlsService.Action.BUTTONS_SET_CHANGED);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.enable();
        } else {
            // Stopped before disable, which still sends TERMINATE through the old callback.
            this.permissionManager.stop();
            this.disable();
        }
    }

    @Override
    public void hideControls() {
        Function1<? super ControlsService.Action, Unit> current = this.callback;
        if (current != null) {
            current.invoke(ControlsService.Action.HIDE_CONTROLS);
        }

    }
}
