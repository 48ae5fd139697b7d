/*
 * Keeps a set of permissions still awaited and rechecks them against system settings when asked.
 * Callers add entries with addPending or requestPermissions, and allGranted then queries each
 * pending entry, keeps only those still missing, and reports whether none remain. Overlay access
 * is read through Settings.canDrawOverlays or OverlayPermissionCheck depending on API level.
 * Accessibility state comes from the secure list of enabled services, matched by a regex built
 * once in the constructor from this package's name.
 */
package in.selviza.bricksopenlauncher.domain;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import in.selviza.bricksopenlauncher.LauncherApp;
import in.selviza.bricksopenlauncher.overlaycontrols.ControlsService;
import in.selviza.bricksopenlauncher.overlaycontrols.permission.OverlayPermissionCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class PermissionManager {
   private final LauncherApp app;
   private final HashSet<Permission> pendingPermissions;
   private final kotlin.text.Regex serviceMatcher;

   public PermissionManager(LauncherApp app) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "app");
      this.app = app;
      this.pendingPermissions = new HashSet<>();
      // Matches "<package>/<any class path>ControlsService" in the enabled services list
      StringBuilder pattern = new StringBuilder();
      pattern.append('(');
      pattern.append(app.getPackageName());
      pattern.append(")/\\S*");
      pattern.append(ControlsService.class.getSimpleName());
      this.serviceMatcher = new kotlin.text.Regex(pattern.toString());
   }

   private final boolean isAccessibilityServiceEnabled() {
      String enabledServices = Settings.Secure.getString(this.app.getContentResolver(), "enabled_accessibility_services");
      // A null setting counts as disabled. For package a.b, an entry such as
      // a.b/a.b.x.ControlsService matches, because \S* absorbs the class path.
      return enabledServices != null && this.serviceMatcher.containsMatchIn(enabledServices);
   }

   private final boolean isGranted(Permission permission) {
      boolean granted;
      // Each constant has a branch; a constant added to Permission without one would throw
      // NoWhenBranchMatchedException here.
      switch (permission) {
      case OVERLAY_ALLOWED:
         granted = this.isOverlayAllowed();
         break;
      case ACCESSIBILITY_ACTIVE:
         granted = this.isAccessibilityServiceEnabled();
         break;
      default:
         throw new kotlin.NoWhenBranchMatchedException();
      }

      return granted;
   }

   @SuppressLint({"NewApi"})
   private final boolean isOverlayAllowed() {
      // Below API 23 overlays are treated as allowed; API 23 to 26 use OverlayPermissionCheck; 27
      // and above ask Settings.canDrawOverlays.
      int sdkVersion = Build.VERSION.SDK_INT;
      boolean allowed = true;
      if (sdkVersion >= Build.VERSION_CODES.M) {
         if (sdkVersion < Build.VERSION_CODES.O_MR1) {
            allowed = (new OverlayPermissionCheck(this.app)).hasPermission();
         } else {
            allowed = Settings.canDrawOverlays(this.app);
         }
      }

      return allowed;
   }

   // Drops every pending permission that has been granted since; true when none is left
   public final boolean allGranted() {
      // An empty set skips logging and all system queries.
      if (!this.pendingPermissions.isEmpty()) {
         StringBuilder message = new StringBuilder();
         message.append("Permissions pending found: ");
         message.append(this.pendingPermissions);
         timber.log.Timber.tag("PermissionCheckManager").d(message.toString());
         // Misses are gathered separately because removing from the HashSet while iterating it
         // would throw ConcurrentModificationException.
         Collection<Permission> stillPending = new ArrayList<>();

         for (Permission permission : this.pendingPermissions) {
            if (!this.isGranted(permission)) {
               stillPending.add(permission);
            }
         }

         // The set is replaced in place because the field is final and getPending hands out this
         // same object.
         this.pendingPermissions.clear();
         this.pendingPermissions.addAll(stillPending);
      }

      return this.pendingPermissions.isEmpty();
   }

   public final void addPending(Permission... permissions) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
      kotlin.collections.CollectionsKt.addAll(this.pendingPermissions, permissions);
   }

   public final Collection<Permission> getPending() {
      // Returns the live set rather than a copy, so a caller's changes alter what allGranted
      // checks.
      return this.pendingPermissions;
   }

   /**
    * Has the same effect as addPending: entries are only recorded, duplicates collapse, and
    * nothing is asked of the system here.
    */
   public final void requestPermissions(Permission... permissions) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");

      for (Permission permission : permissions) {
         this.pendingPermissions.add(permission);
      }

   }
}
