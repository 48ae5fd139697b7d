/*
 * Supplies the ShortcutRepository binding from two other bindings, a SelectionStorage and a
 * PackageSource, by passing them to RepositoryModule.provideRepository. On each call, get resolves
 * the storage provider before the packages provider and then defers to the static provideInstance.
 * That method also serves callers that already hold both values, and create only wraps the
 * constructor.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.selviza.bricksopenlauncher.repository.PackageSource;
import in.selviza.bricksopenlauncher.repository.SelectionStorage;
import in.selviza.bricksopenlauncher.repository.ShortcutRepository;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ShortcutRepository> {
  private final RepositoryModule module;
  /**
   * Resolved first in get. The module then passes this value second to the ShortcutRepository
   * constructor.
   */
  private final Provider<SelectionStorage> storageProvider;
  private final Provider<PackageSource> packagesProvider;

  public RepositoryFactory(RepositoryModule module, Provider<SelectionStorage> storageProvider, Provider<PackageSource> packagesProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.packagesProvider = packagesProvider;
  }

  @Override
  public ShortcutRepository get() {
    return provideInstance(this.module, this.storageProvider.get(), this.packagesProvider.get());
  }

  public static final ShortcutRepository provideInstance(RepositoryModule module, SelectionStorage storage, PackageSource packages) {
    // A null from the module fails here with a NullPointerException and never reaches callers.
    return Preconditions.checkNotNull(module.provideRepository(storage, packages), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final RepositoryFactory create(RepositoryModule module, Provider<SelectionStorage> storageProvider, Provider<PackageSource> packagesProvider) {
    return new RepositoryFactory(module, storageProvider, packagesProvider);
  }
}
