/*
 * Builds the three overlay collaborators: a checker that reads the overlay flag from
 * HelperSettings, a controller that drives the overlay and accessibility permissions through
 * PermissionManager, and an OverlayControlsManager that works through such a controller. Every
 * method creates a new object on each call, and the factories in this package call these methods
 * and reject null results.
 */
package in.selviza.bricksopenlauncher.di.module;

import android.content.Context;

import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.repository.HelperSettings;
import in.selviza.bricksopenlauncher.overlaycontrols.OverlayControlsManager;
import in.selviza.bricksopenlauncher.domain.PermissionManager;

public final class OverlayControlsModule {
  public final in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable provideOverlayAllowedChecker(
      HelperSettings prefsRepo) {
    return new PrefsOverlayCheckerAdapter(prefsRepo);
  }

  public final in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController providePermissionsController(
      PermissionManager permissionsMgr) {
    return new PermissionsControllerAdapter(permissionsMgr);
  }

  public final in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayListener provideOverlayControls(
      LauncherApp app, in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController permissionMgr) {
    // Using the application context gives the manager the app-wide context and not one tied to a
    // single screen.
    Context applicationContext = app.getApplicationContext();
    return new OverlayControlsManager(applicationContext, permissionMgr);
  }
}
