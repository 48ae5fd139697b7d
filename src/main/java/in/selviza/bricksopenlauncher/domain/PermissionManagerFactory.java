/*
 * Dagger factory that builds a new PermissionManager on every get call, fetching the LauncherApp
 * from the held provider at that moment; create is a static alternative to the constructor.
 */
package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.LauncherApp;

public final class PermissionManagerFactory implements dagger.internal.Factory<PermissionManager> {
   private final javax.inject.Provider<LauncherApp> appProvider;

   public PermissionManagerFactory(javax.inject.Provider<LauncherApp> appProvider) {
      this.appProvider = appProvider;
   }

   public static PermissionManagerFactory create(javax.inject.Provider<LauncherApp> appProvider) {
      return new PermissionManagerFactory(appProvider);
   }

   @Override
   public PermissionManager get() {
      return new PermissionManager(this.appProvider.get());
   }
}
