package in.selviza.bricksopenlauncher.domain;

// Case indices for switches over Permission, indexed by ordinal.
public final class PermissionSwitchMap {
   public static final int[] SWITCH_MAP;

   static {
      // Sized from the enum, so an unmapped constant keeps the default 0, while the mapped case
      // values start at 1.
      int[] mapping = new int[Permission.values().length];
      mapping[Permission.OVERLAY_ALLOWED.ordinal()] = 1;
      mapping[Permission.ACCESSIBILITY_ACTIVE.ordinal()] = 2;
      SWITCH_MAP = mapping;
   }
}
