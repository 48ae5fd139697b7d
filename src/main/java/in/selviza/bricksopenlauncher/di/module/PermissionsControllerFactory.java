/*
 * Supplies the OverlayController binding by resolving a PermissionManager and passing it to
 * OverlayControlsModule.providePermissionsController, which wraps it in a new
 * PermissionsControllerAdapter. The get method resolves the provider on every call. The static
 * provideInstance serves a caller that already has the manager, and create builds a factory around
 * a module and a provider.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController;
import in.selviza.bricksopenlauncher.domain.PermissionManager;
import javax.inject.Provider;

public final class PermissionsControllerFactory implements Factory<OverlayController> {
  private final OverlayControlsModule module;
  private final Provider<PermissionManager> permissionsMgrProvider;

  public PermissionsControllerFactory(OverlayControlsModule module, Provider<PermissionManager> permissionsMgrProvider) {
    this.module = module;
    this.permissionsMgrProvider = permissionsMgrProvider;
  }

  @Override
  public OverlayController get() {
    return provideInstance(this.module, this.permissionsMgrProvider.get());
  }

  public static final OverlayController provideInstance(OverlayControlsModule module, PermissionManager permissionsMgr) {
    // A null controller is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providePermissionsController(permissionsMgr), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final PermissionsControllerFactory create(OverlayControlsModule module, Provider<PermissionManager> permissionsMgrProvider) {
    return new PermissionsControllerFactory(module, permissionsMgrProvider);
  }
}
