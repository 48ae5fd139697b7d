package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.LauncherApp;

/**
 * Builds a new HelperSettings from the app on every get(); nothing is kept between calls.
 */
public final class PackageSourceFactory implements c.b.c_2<HelperSettings> {
   private final e.a.a_2<LauncherApp> appProvider;

   public PackageSourceFactory(e.a.a_2<LauncherApp> appProvider) {
      this.appProvider = appProvider;
   }

   public static PackageSourceFactory create(e.a.a_2<LauncherApp> appProvider) {
      return new PackageSourceFactory(appProvider);
   }

   @Override
   public HelperSettings get() {
      return new HelperSettings(this.appProvider.get());
   }
}
