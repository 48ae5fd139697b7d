/*
 * Dagger factory that creates a new HelperSettings from the provider's current LauncherApp on each
 * get call; nothing is cached here, so each call constructs another instance.
 */
package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.LauncherApp;

public final class HelperSettingsFactory implements dagger.internal.Factory<HelperSettings> {
   private final javax.inject.Provider<LauncherApp> appProvider;

   public HelperSettingsFactory(javax.inject.Provider<LauncherApp> appProvider) {
      this.appProvider = appProvider;
   }

   public static HelperSettingsFactory create(javax.inject.Provider<LauncherApp> appProvider) {
      return new HelperSettingsFactory(appProvider);
   }

   @Override
   public HelperSettings get() {
      return new HelperSettings(this.appProvider.get());
   }
}
