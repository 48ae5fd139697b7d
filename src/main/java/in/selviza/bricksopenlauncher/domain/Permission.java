/*
 * Lists the two conditions PermissionManager can check: overlay drawing and the controls
 * accessibility service.
 */
package in.selviza.bricksopenlauncher.domain;

public enum Permission {
    OVERLAY_ALLOWED,
    ACCESSIBILITY_ACTIVE
}
