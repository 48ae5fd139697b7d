package in.selviza.bricksopenlauncher.presentation;

import in.selviza.bricksopenlauncher.repository.HelperSettings;

/**
 * Injects the preferences helper into {@link OnboardingActivity}.
 */
public final class PrefsBinder {
	/**
	 * Call before the activity's onCreate, which reads the helper.
	 */
	public static void bindPrefs(OnboardingActivity activity, HelperSettings prefs) {
		activity.prefsHelper = prefs;
	}
}
