/*
 * Maps the OverlayController start, stop and running-state calls onto PermissionManager. Both
 * start and stop name the same two permissions, overlay and accessibility.
 */
package in.selviza.bricksopenlauncher.di.module;

import in.selviza.bricksopenlauncher.domain.Permission;
import in.selviza.bricksopenlauncher.domain.PermissionManager;

/** Drives the overlay and accessibility permissions through the permission manager. */
public final class PermissionsControllerAdapter
    implements in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayController {
  final PermissionManager permissionsMgr;

  PermissionsControllerAdapter(PermissionManager permissionsMgr) {
    this.permissionsMgr = permissionsMgr;
  }

  @Override
  public void start() {
    this.permissionsMgr.requestPermissions(Permission.OVERLAY_ALLOWED, Permission.ACCESSIBILITY_ACTIVE);
  }

  @Override
  public boolean isRunning() {
    // Running means the manager reports that everything is granted. Neither of the two permissions
    // is checked on its own here.
    return this.permissionsMgr.allGranted();
  }

  @Override
  public void stop() {
    // Stopping requests nothing from the system. It only hands both permissions to addPending.
    this.permissionsMgr.addPending(Permission.OVERLAY_ALLOWED, Permission.ACCESSIBILITY_ACTIVE);
  }
}
