/*
 * Builds the two storage-side sources from the app: selection storage backed by the selection
 * database, and a package source over the installed apps.
 */
package in.selviza.bricksopenlauncher.di.module;

import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.repository.PackageSource;
import in.selviza.bricksopenlauncher.repository.SelectionStorage;
import in.selviza.bricksopenlauncher.repository.storage.InstalledAppsRepository;
import in.selviza.bricksopenlauncher.repository.storage.SelectionItemDB;
import in.selviza.bricksopenlauncher.repository.storage.SelectionItemDao;
import in.selviza.bricksopenlauncher.repository.storage.SelectionRepositoryImpl;

public final class StorageModule {
  public final SelectionStorage provideStorage(LauncherApp app) {
    // The database comes from the Companion's getInstance called with the app. Only its DAO is
    // kept, wrapped in a new SelectionRepositoryImpl.
    SelectionItemDao dao = SelectionItemDB.Companion.getInstance(app).getSelectionDao();
    return new SelectionRepositoryImpl(dao);
  }

  public final PackageSource providePackages(LauncherApp app) {
    // A new repository is made on every call.
    return new InstalledAppsRepository(app);
  }
}
