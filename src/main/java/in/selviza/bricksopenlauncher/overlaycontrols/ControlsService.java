/*
 * Accessibility service that owns one ControlsOverlay of floating home and back buttons and drives
 * it from intents. onStartCommand reads the intent action and shows, hides, recycles or
 * invalidates the overlay; the overlay field is the shared state, with null meaning nothing is
 * attached. Showing creates the overlay on first use and only fades it in later, hiding only fades
 * it out, and recycling detaches all views so the next show rebuilds them. The buttons press
 * global back and home through the accessibility API, and the injected featureManager decides
 * whether the back button exists.
 */
package in.selviza.bricksopenlauncher.overlaycontrols;

import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ControlsService extends OverlayAccessibilityService {

    /**
     * Holds start, the helper other components use to send an Action to this service.
     */
    public static final ControlsService.Companion companion = new ControlsService.Companion(null);
    /**
     * Set from outside through ControlsInjector; createOverlay calls it directly, so it must be
     * assigned before the first show request.
     */
    public OverlayCheckable featureManager;
    /**
     * Null until the first show and again after each recycle; showOverlay uses that null to choose
     * between rebuilding and fading in.
     */
    private ControlsOverlay overlay;

    /**
     * Static bridges that let the click references below reach the private handlers on a given
     * service.
     */
    public static final void onBackClickOf(ControlsService service) {
        service.onBackClick();
    }

    public static final void onHomeClickOf(ControlsService service) {
        service.onHomeClick();
    }

    /**
     * Builds a new overlay, always with a home button and with a back button only when the feature
     * manager allows it, then attaches it. Home is added first, so showAll attaches it before
     * back.
     */
    private final void createOverlay() {
        ControlsOverlay controls = new ControlsOverlay(this);
        // Bound reference to onHomeClick
        final class HomeClickReference extends FunctionReference implements Function0 {
            HomeClickReference(ControlsService service) {
                // Arity 0, with this service as the bound receiver that invokeTarget casts back.
                super(0, service);
            }

            @Override
            public Unit invoke() {
                invokeTarget();
                return Unit.INSTANCE;
            }

            public final void invokeTarget() {
                ControlsService.onHomeClickOf((ControlsService) receiver);
            }

            @Override
            public final String getName() {
                // Name and JVM signature describe the target method for reflection; invoke does
                // not use them.
                return "onHomeClick";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ControlsService.class);
            }

            @Override
            public final String getSignature() {
                return "onHomeClick()V";
            }
        }
        controls.addHomeButton(new HomeClickReference(this));
        this.overlay = controls;
        OverlayCheckable manager = this.featureManager;

        // When this is false the overlay holds only the home button.
        if (manager.isOverlayAllowed()) {
            controls = this.overlay;
            if (controls != null) {
                // Bound reference to onBackClick
                final class BackClickReference extends FunctionReference implements Function0 {
                    BackClickReference(ControlsService service) {
                        super(0, service);
                    }

                    @Override
                    public Unit invoke() {
                        invokeTarget();
                        return Unit.INSTANCE;
                    }

                    public final void invokeTarget() {
                        ControlsService.onBackClickOf((ControlsService) receiver);
                    }

                    @Override
                    public final String getName() {
                        return "onBackClick";
                    }

                    @Override
                    public final KDeclarationContainer getOwner() {
                        return Reflection.getOrCreateKotlinClass(ControlsService.class);
                    }

                    @Override
                    public final String getSignature() {
                        return "onBackClick()V";
                    }
                }
                controls.addBackButton(new BackClickReference(this));
            }
        }

        controls = this.overlay;
        if (controls != null) {
            // Windows are attached only here; later shows just fade the existing views.
            controls.showAll();
        }

        timber.log.Timber.tag("ControlsService").d("Overly controls init & attach");
    }

    private final void onBackClick() {
        // Available because this class is an AccessibilityService; the system performs Back as if
        // the user pressed it.
        this.performGlobalAction(GLOBAL_ACTION_BACK);
    }

    private final void onHomeClick() {
        this.performGlobalAction(GLOBAL_ACTION_HOME);
    }

    /**
     * Only fades to invisible; the views stay attached and the overlay is kept, so the next show
     * fades them back in instead of rebuilding. Does nothing before the first show.
     */
    private final void hideOverlay() {
        ControlsOverlay controls = this.overlay;
        if (controls != null) {
            controls.fadeAll(false);
        }

    }

    /**
     * Does not rebuild right away: it discards the overlay so the next SHOW_CONTROLS creates one
     * that consults the feature manager again.
     */
    private final void onButtonsChanged() {
        timber.log.Timber.tag("ControlsService").d("Buttons set changed - refreshing");
        this.recycleOverlay();
    }

    private final void recycleOverlay() {
        ControlsOverlay controls = this.overlay;
        if (controls != null) {
            controls.removeAll();
        }

        // Reset even when there was nothing to remove, so the next show always builds afresh.
        this.overlay = null;
        timber.log.Timber.tag("ControlsService").d("Overly controls recycled");
    }

    private final void showOverlay() {
        ControlsOverlay controls = this.overlay;
        if (controls != null) {
            controls.fadeAll(true);
        } else {
            this.createOverlay();
        }

    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so dependencies are in place from the moment the
        // service exists.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the overlay windows so none stay on screen after the service ends.
        this.recycleOverlay();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }

        // A null intent, a missing action or an unknown action matches none of these branches and
        // only reaches super.
        if (Intrinsics.areEqual(action, ControlsService.Action.SHOW_CONTROLS.getKey())) {
            this.showOverlay();
        } else if (Intrinsics.areEqual(action, ControlsService.Action.HIDE_CONTROLS.getKey())) {
            this.hideOverlay();
        } else if (Intrinsics.areEqual(action, ControlsService.Action.TERMINATE.getKey())) {
            this.recycleOverlay();
        } else if (Intrinsics.areEqual(action, ControlsService.Action.BUTTONS_SET_CHANGED.getKey())) {
            this.onButtonsChanged();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Intent actions this service understands; each key is compared against the incoming intent's
     * action string.
     */
    public enum Action {

        SHOW_CONTROLS("bricksopenlauncher.control_service:show_controls"),
        HIDE_CONTROLS("bricksopenlauncher.controls_service:hide_controls"),
        TERMINATE("bricksopenlauncher.controls_service:stop_overlay_service"),
        BUTTONS_SET_CHANGED("bricksopenlauncher.controls_service:buttons_set_changed");

        private final String key;

        Action(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit intent for this service; a null action leaves the intent without one,
         * which onStartCommand ignores. Calling this for an already running service delivers
         * another onStartCommand.
         */
        public final void start(Context ctx, ControlsService.Action action) {
            Intent intent = new Intent(ctx, ControlsService.class);
            if (action != null) {
                intent.setAction(action.getKey());
            }

            ctx.startService(intent);
        }
    }
}
