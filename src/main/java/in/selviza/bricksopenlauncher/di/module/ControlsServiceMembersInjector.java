/*
 * Declares the Dagger injector type, with its factory, that fills in the injected members of a
 * ControlsService.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.android.AndroidInjector;
import in.selviza.bricksopenlauncher.overlaycontrols.ControlsService;

public interface ControlsServiceMembersInjector
    extends AndroidInjector<ControlsService> {
  public interface Factory extends AndroidInjector.Factory<ControlsService> {}
}
