/*
 * Supplies the OverlayCheckable binding by pulling a HelperSettings from its provider and handing
 * it to OverlayControlsModule.provideOverlayAllowedChecker. The get method resolves the dependency
 * each time it is called and then delegates to the static provideInstance, which a caller can also
 * use directly with settings it already holds.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable;
import javax.inject.Provider;

public final class OverlayCheckerFactory implements Factory<OverlayCheckable> {
  private final OverlayControlsModule module;
  private final Provider<HelperSettings> prefsRepoProvider;

  public OverlayCheckerFactory(OverlayControlsModule module, Provider<HelperSettings> prefsRepoProvider) {
    this.module = module;
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public OverlayCheckable get() {
    // Nothing is cached here, so every call asks the provider again and the module builds a new
    // adapter.
    return provideInstance(this.module, this.prefsRepoProvider.get());
  }

  public static final OverlayCheckable provideInstance(OverlayControlsModule module, HelperSettings prefsRepo) {
    // A null from the module fails here with a NullPointerException carrying this message, so
    // users of the binding never receive null.
    return Preconditions.checkNotNull(module.provideOverlayAllowedChecker(prefsRepo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final OverlayCheckerFactory create(OverlayControlsModule module, Provider<HelperSettings> prefsRepoProvider) {
    return new OverlayCheckerFactory(module, prefsRepoProvider);
  }
}
