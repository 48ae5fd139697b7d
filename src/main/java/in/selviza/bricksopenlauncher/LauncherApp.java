/*
 * Assembles the dependency graph by hand when the application starts and serves it to the Dagger
 * Android helpers as one injector. Providers wrapped in DoubleCheck.provider build their object on
 * the first get() and return that same object afterwards, while unwrapped providers and the
 * MainPresenter constructor give a new object per injection. Per-type member injectors capture
 * these providers, and a final lambda picks one by the runtime class of the instance. Until
 * onCreate runs, androidInjector returns null, so injection only works once Application.onCreate
 * has finished, which Android runs before it creates any activity or service.
 */
package in.selviza.bricksopenlauncher;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import in.selviza.bricksopenlauncher.di.module.ControlsServiceMembersInjector;
import in.selviza.bricksopenlauncher.di.module.HelperServiceMembersInjector;
import in.selviza.bricksopenlauncher.di.module.MainActivityMembersInjector;
import in.selviza.bricksopenlauncher.di.module.OnboardingActivityMembersInjector;
import in.selviza.bricksopenlauncher.di.module.OverlayCheckerFactory;
import in.selviza.bricksopenlauncher.di.module.OverlayControlsFactory;
import in.selviza.bricksopenlauncher.di.module.OverlayControlsModule;
import in.selviza.bricksopenlauncher.di.module.PackagesFactory;
import in.selviza.bricksopenlauncher.di.module.PermissionsControllerFactory;
import in.selviza.bricksopenlauncher.di.module.RepositoryFactory;
import in.selviza.bricksopenlauncher.di.module.RepositoryModule;
import in.selviza.bricksopenlauncher.di.module.StorageFactory;
import in.selviza.bricksopenlauncher.di.module.StorageModule;
import in.selviza.bricksopenlauncher.domain.PermissionManager;
import in.selviza.bricksopenlauncher.domain.PermissionManagerFactory;
import in.selviza.bricksopenlauncher.domain.ShortcutInteractorFactory;
import in.selviza.bricksopenlauncher.overlaycontrols.ControlsInjector;
import in.selviza.bricksopenlauncher.overlaycontrols.ControlsService;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener;
import in.selviza.bricksopenlauncher.presentation.MainActivity;
import in.selviza.bricksopenlauncher.presentation.MainPresenter;
import in.selviza.bricksopenlauncher.presentation.OnboardingActivity;
import in.selviza.bricksopenlauncher.presentation.PrefsBinder;
import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.bricksopenlauncher.repository.HelperSettingsFactory;
import in.selviza.bricksopenlauncher.repository.ServiceNotificationHelper;
import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import in.selviza.bricksopenlauncher.service.HelperService;
import in.selviza.bricksopenlauncher.service.HelperServiceInjector;

import javax.inject.Provider;

/**
 * Builds the object graph once from the modules and factories, with one shared settings,
 * permission manager, overlay controls and repository, and injects the activities and services.
 */
public final class LauncherApp extends Application implements HasAndroidInjector {

    /**
     * Assigned only at the end of onCreate and never replaced afterwards.
     */
    private AndroidInjector<Object> injector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Wraps this application instance so that every factory that needs a LauncherApp receives
        // this same object.
        Provider<LauncherApp> app = InstanceFactory.create(this);
        // HelperSettingsFactory builds a new HelperSettings on each get(), so without this
        // DoubleCheck wrapper the service, the onboarding screen and the overlay checker would
        // each read through their own instance.
        Provider<HelperSettings> settings = DoubleCheck.provider(HelperSettingsFactory.create(app));
        Provider<PermissionManager> permissions = DoubleCheck.provider(PermissionManagerFactory.create(app));
        OverlayControlsModule overlayModule = new OverlayControlsModule();
        // Left unwrapped, so each ControlsService injection asks the module for a new checker,
        // although all of them share the single memoized settings.
        Provider<OverlayCheckable> overlayChecker = OverlayCheckerFactory.create(overlayModule, settings);
        // Memoized so that HelperService, which enables and disables the controls, and every
        // MainPresenter, which shows and hides them, act on one object.
        Provider<OverlayListener> overlayControls = DoubleCheck.provider(OverlayControlsFactory.create(overlayModule, app,
                PermissionsControllerFactory.create(overlayModule, permissions)));
        StorageModule storageModule = new StorageModule();
        // The repository is built from the storage and package sources of one StorageModule and is
        // memoized, so each interactor works against the same repository.
        Provider<ShortcutRepository> repository = DoubleCheck.provider(RepositoryFactory.create(new RepositoryModule(),
                StorageFactory.create(storageModule, app), PackagesFactory.create(storageModule, app)));
        // Not wrapped in DoubleCheck, so nothing here memoizes what interactor.get() returns for
        // each MainActivity injection.
        ShortcutInteractorFactory interactor = ShortcutInteractorFactory.create(repository);
        // Built eagerly with the application as its context and handed to every HelperService
        // injection.
        ServiceNotificationHelper notifications = new ServiceNotificationHelper(this);

        // Each lambda implements a one-method member injector and reads its providers at injection
        // time, not when the lambda is created.
        ControlsServiceMembersInjector controlsInjector =
                service -> ControlsInjector.injectFeatureManager(service, overlayChecker.get());
        HelperServiceMembersInjector helperInjector = service -> {
            HelperServiceInjector.setSettings(service, settings.get());
            HelperServiceInjector.setOverlayControls(service, overlayControls.get());
            HelperServiceInjector.setNotificationHelper(service, notifications);
        };
        OnboardingActivityMembersInjector onboardingInjector = activity -> PrefsBinder.bindPrefs(activity, settings.get());
        // Each MainActivity injection gets a new presenter, so a recreated activity does not
        // inherit the subscriptions of the previous presenter.
        MainActivityMembersInjector mainInjector = activity -> activity.setPresenter(
                new MainPresenter(interactor.get(), permissions.get(), overlayControls.get()));
        // An unknown class throws IllegalArgumentException, so any new activity or service that
        // calls AndroidInjection needs its own branch here.
        injector = instance -> {
            if (instance instanceof ControlsService) {
                controlsInjector.inject((ControlsService) instance);
            } else if (instance instanceof HelperService) {
                helperInjector.inject((HelperService) instance);
            } else if (instance instanceof OnboardingActivity) {
                onboardingInjector.inject((OnboardingActivity) instance);
            } else if (instance instanceof MainActivity) {
                mainInjector.inject((MainActivity) instance);
            } else {
                throw new IllegalArgumentException("No injector for " + instance.getClass().getName());
            }
        };
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
