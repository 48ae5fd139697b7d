/*
 * Builds a new ShortcutRepository from the saved selections and the installed-package source.
 */
package in.selviza.bricksopenlauncher.di.module;

import in.selviza.bricksopenlauncher.repository.PackageSource;
import in.selviza.bricksopenlauncher.repository.SelectionStorage;
import in.selviza.bricksopenlauncher.repository.ShortcutRepository;

public final class RepositoryModule {
  public final ShortcutRepository provideRepository(
      SelectionStorage storage, PackageSource packages) {
    // The arguments switch order here: the constructor takes packages first and storage second.
    return new ShortcutRepository(packages, storage);
  }
}
