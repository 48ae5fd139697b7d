package in.selviza.bricksopenlauncher.overlaycontrols.contract;

/**
 * Starts and stops an overlay.
 */
public interface OverlayController {
    /**
     * Starts the overlay.
     */
    void start();

    /**
     * @return true if the overlay is running, false otherwise
     */
    boolean isRunning();

    /**
     * Stops the overlay.
     */
    void stop();
}
