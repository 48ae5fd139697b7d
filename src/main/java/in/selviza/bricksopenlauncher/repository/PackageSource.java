/*
 * Supplies app packages as RxJava streams: every available package, or only the ones it reports as
 * selected.
 */
package in.selviza.bricksopenlauncher.repository;

import in.selviza.bricksopenlauncher.prefs.model.AppPackage;

public interface PackageSource {
   io.reactivex.Observable<AppPackage> getAvailablePackages();

   io.reactivex.Observable<AppPackage> getSelectedPackages();
}
