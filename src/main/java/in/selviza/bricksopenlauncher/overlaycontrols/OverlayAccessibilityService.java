/*
 * Base class giving subclasses AccessibilityService abilities, such as global actions, while
 * ignoring every accessibility event and interruption.
 */
package in.selviza.bricksopenlauncher.overlaycontrols;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public abstract class OverlayAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
