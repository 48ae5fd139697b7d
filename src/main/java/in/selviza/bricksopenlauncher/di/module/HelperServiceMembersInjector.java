/*
 * Declares the Dagger injector, and its factory, that fills in the injected members of a
 * HelperService.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.android.AndroidInjector;
import in.selviza.bricksopenlauncher.service.HelperService;

public interface HelperServiceMembersInjector
    extends AndroidInjector<HelperService> {
  public interface Factory extends AndroidInjector.Factory<HelperService> {}
}
