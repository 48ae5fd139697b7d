/*
 * Declares the Dagger injector type, together with its factory, that fills in the injected members
 * of a PresentationTarget.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.android.AndroidInjector;
import in.selviza.bricksopenlauncher.presentation.view.PresentationTarget;

public interface PresentationMembersInjector
    extends AndroidInjector<PresentationTarget> {
  public interface Factory extends AndroidInjector.Factory<PresentationTarget> {}
}
