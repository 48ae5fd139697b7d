/*
 * Supplies the SelectionStorage binding. The get method resolves the LauncherApp provider and
 * calls StorageModule.provideStorage, which returns a SelectionRepositoryImpl over the DAO of the
 * selection database. The static provideInstance serves a caller that already holds the app, and
 * create builds the factory.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.repository.SelectionStorage;
import javax.inject.Provider;

public final class StorageFactory implements Factory<SelectionStorage> {
  private final StorageModule module;
  private final Provider<LauncherApp> appProvider;

  public StorageFactory(StorageModule module, Provider<LauncherApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SelectionStorage get() {
    return provideInstance(this.module, this.appProvider.get());
  }

  public static final SelectionStorage provideInstance(StorageModule module, LauncherApp app) {
    // A null storage is rejected with a NullPointerException.
    return Preconditions.checkNotNull(module.provideStorage(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final StorageFactory create(StorageModule module, Provider<LauncherApp> appProvider) {
    return new StorageFactory(module, appProvider);
  }
}
