package in.selviza.bricksopenlauncher.overlaycontrols.contract;

/**
 * Handles enabling, showing, hiding and refreshing of an overlay view.
 */
public interface OverlayListener {
    /**
     * Shows the overlay.
     */
    void showControls();

    /**
     * @param enabled        true means enable, false disable
     */
    void setEnabled(boolean enabled);

    /**
     * Hides the overlay.
     */
    void hideControls();

    /**
     * Refreshes the overlay's buttons.
     */
    void refreshButtons();

}
