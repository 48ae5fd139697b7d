package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.LauncherApp;

/**
 * Builds a new HelperSettings from the app on every get(); nothing is kept between calls.
 */
public final class PackageSourceFactory implements dagger.internal.Factory<HelperSettings> {
   private final javax.inject.Provider<LauncherApp> appProvider;

   public PackageSourceFactory(javax.inject.Provider<LauncherApp> appProvider) {
      this.appProvider = appProvider;
   }

   public static PackageSourceFactory create(javax.inject.Provider<LauncherApp> appProvider) {
      return new PackageSourceFactory(appProvider);
   }

   @Override
   public HelperSettings get() {
      return new HelperSettings(this.appProvider.get());
   }
}
