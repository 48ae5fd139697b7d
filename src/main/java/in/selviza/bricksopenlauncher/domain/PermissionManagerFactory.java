package in.selviza.bricksopenlauncher.domain;

import in.selviza.bricksopenlauncher.LauncherApp;

/**
 * Every get() builds a new PermissionManager, so pending sets are never shared between the
 * managers it returns.
 */
public final class PermissionManagerFactory implements c.b.c_2<PermissionManager> {
   private final e.a.a_2<LauncherApp> appProvider;

   public PermissionManagerFactory(e.a.a_2<LauncherApp> appProvider) {
      this.appProvider = appProvider;
   }

   public static PermissionManagerFactory create(e.a.a_2<LauncherApp> appProvider) {
      return new PermissionManagerFactory(appProvider);
   }

   @Override
   public PermissionManager get() {
      return new PermissionManager(this.appProvider.get());
   }
}
