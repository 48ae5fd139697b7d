/*
 * Declares the Dagger injector, and its factory, that fills in the injected members of a
 * MainActivity.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.android.AndroidInjector;
import in.selviza.bricksopenlauncher.presentation.MainActivity;

public interface MainActivityMembersInjector
    extends AndroidInjector<MainActivity> {
  public interface Factory extends AndroidInjector.Factory<MainActivity> {}
}
