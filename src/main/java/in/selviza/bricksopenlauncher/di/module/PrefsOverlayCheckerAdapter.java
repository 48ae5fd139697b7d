/*
 * Exposes the overlay flag from HelperSettings through the OverlayCheckable contract.
 */
package in.selviza.bricksopenlauncher.di.module;

import in.selviza.bricksopenlauncher.repository.HelperSettings;

/** Answers the overlay check from the stored settings. */
public final class PrefsOverlayCheckerAdapter
    implements in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable {
  final HelperSettings prefsRepo;

  PrefsOverlayCheckerAdapter(HelperSettings prefsRepo) {
    this.prefsRepo = prefsRepo;
  }

  @Override
  public boolean isOverlayAllowed() {
    // Delegates on every call instead of storing the answer when the object is built.
    return this.prefsRepo.isOverlayEnabled();
  }
}
