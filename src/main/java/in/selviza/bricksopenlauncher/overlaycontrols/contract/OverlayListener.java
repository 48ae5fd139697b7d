package in.selviza.bricksopenlauncher.overlaycontrols.contract;

/**
 * Handles showing, hiding and disposing of an overlay view.
 */
public interface OverlayListener {
    /**
     * Shows the overlay.
     */
    void show();

    /**
     * @param visible        true means show, false hide
     */
    void setVisible(boolean visible);

    /**
     * Hides the overlay.
     */
    void hide();

    /**
     * Disposes the overlay.
     */
    void dispose();

}
