package in.selviza.bricksopenlauncher.overlaycontrols.contract;

/**
 * Reports whether an overlay may currently be shown.
 */
public interface OverlayCheckable {
    /**
     * @return true if the overlay is allowed, false otherwise
     */
    boolean isOverlayAllowed();

}
