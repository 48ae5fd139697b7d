package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

/**
 * getShortcuts reads the available packages; getSelectedShortcuts reads the selected ones.
 */
public interface PackageSource {
   d.b.h_2<AppPackage> getAvailablePackages();

   d.b.h_2<AppPackage> getSelectedPackages();
}
