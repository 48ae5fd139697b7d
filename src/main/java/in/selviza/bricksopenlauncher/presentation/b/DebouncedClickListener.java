/*
 * Swallows repeat menu item clicks: each click is timed against the previous one, and a click
 * within the interval returns true, marking it handled so the item's normal action is skipped.
 */
package in.selviza.bricksopenlauncher.presentation.b;

import android.view.MenuItem;

/**
 * Filters out multiple clicks with the given period (by default 500 msec)
 */
public final class DebouncedClickListener implements MenuItem.OnMenuItemClickListener {

    private final int intervalMillis;

    private long lastClickTime = 0;

    static {
        new Companion();
    }

    public DebouncedClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public DebouncedClickListener() {
        this(500);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long now = System.currentTimeMillis();
        long lastClick = lastClickTime;
        // The time is stored even for swallowed clicks, so clicks 300 ms apart keep being
        // swallowed under the 500 ms default.
        lastClickTime = now;
        return now - lastClick <= intervalMillis;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
