/*
 * Assigns the feature manager that ControlsService reads in createOverlay, so it has to be set
 * before the first show.
 */
package in.selviza.bricksopenlauncher.overlaycontrols;

import in.selviza.bricksopenlauncher.overlaycontrols.contract.OverlayCheckable;

public final class ControlsInjector {

   public static void injectFeatureManager(ControlsService service, OverlayCheckable featureManager) {
      service.featureManager = featureManager;
   }
}
