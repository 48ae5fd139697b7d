/*
 * Supplies the OverlayListener binding by resolving the LauncherApp and OverlayController
 * providers and passing both to OverlayControlsModule.provideOverlayControls, which builds an
 * OverlayControlsManager from the application context. Each get call resolves both providers, the
 * app first and then the controller. The static provideInstance takes values that are already
 * resolved and serves any caller that holds them.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener;
import javax.inject.Provider;

public final class OverlayControlsFactory implements Factory<OverlayListener> {
  private final OverlayControlsModule module;
  private final Provider<LauncherApp> appProvider;
  /**
   * Source of the controller handed to the manager.
   * OverlayControlsModule.providePermissionsController is one method that makes such controllers.
   */
  private final Provider<OverlayController> permissionMgrProvider;

  public OverlayControlsFactory(OverlayControlsModule module, Provider<LauncherApp> appProvider, Provider<OverlayController> permissionMgrProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.permissionMgrProvider = permissionMgrProvider;
  }

  @Override
  public OverlayListener get() {
    return provideInstance(this.module, this.appProvider.get(), this.permissionMgrProvider.get());
  }

  public static final OverlayListener provideInstance(OverlayControlsModule module, LauncherApp app, OverlayController permissionMgr) {
    // A null result from the module is turned into a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideOverlayControls(app, permissionMgr), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final OverlayControlsFactory create(OverlayControlsModule module, Provider<LauncherApp> appProvider, Provider<OverlayController> permissionMgrProvider) {
    return new OverlayControlsFactory(module, appProvider, permissionMgrProvider);
  }
}
