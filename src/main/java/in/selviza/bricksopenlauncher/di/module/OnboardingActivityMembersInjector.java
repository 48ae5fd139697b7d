/*
 * Declares the Dagger injector type, together with its factory, that fills in the injected members
 * of an OnboardingActivity.
 */
package in.selviza.bricksopenlauncher.di.module;

import dagger.android.AndroidInjector;
import in.selviza.bricksopenlauncher.presentation.OnboardingActivity;

public interface OnboardingActivityMembersInjector
    extends AndroidInjector<OnboardingActivity> {
  public interface Factory extends AndroidInjector.Factory<OnboardingActivity> {}
}
