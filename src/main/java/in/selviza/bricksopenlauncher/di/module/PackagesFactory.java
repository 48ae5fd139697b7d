/*
 * Supplies the PackageSource binding. The get method resolves the LauncherApp provider and calls
 * StorageModule.providePackages, which wraps the app in a new InstalledAppsRepository. The static
 * provideInstance does the same work for a caller that already holds the app, and create simply
 * calls the constructor.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.repository.PackageSource;
import javax.inject.Provider;

public final class PackagesFactory implements Factory<PackageSource> {
  private final StorageModule module;
  private final Provider<LauncherApp> appProvider;

  public PackagesFactory(StorageModule module, Provider<LauncherApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PackageSource get() {
    return provideInstance(this.module, this.appProvider.get());
  }

  public static final PackageSource provideInstance(StorageModule module, LauncherApp app) {
    // A null result fails here with a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.providePackages(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final PackagesFactory create(StorageModule module, Provider<LauncherApp> appProvider) {
    return new PackagesFactory(module, appProvider);
  }
}
