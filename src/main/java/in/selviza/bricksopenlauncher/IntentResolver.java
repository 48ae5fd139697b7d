package in.selviza.bricksopenlauncher;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether an activity on the device answers an intent, so callers can avoid
 * ActivityNotFoundException.
 */
public final class IntentResolver {

    /**
     * A null context resolves nothing.
     */
    public static boolean isResolvable(Intent intent, Context context) {
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
