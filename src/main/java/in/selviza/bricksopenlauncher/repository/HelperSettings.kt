package `in`.selviza.bricksopenlauncher.repository

import android.content.Context
import `in`.selviza.bricksopenlauncher.LauncherApp

/**
 * The app's stored settings: the privacy policy answer and whether the overlay controls may show.
 */
class HelperSettings(app: LauncherApp) {

    private val prefs = app.getSharedPreferences("helper_settings", Context.MODE_PRIVATE)

    /**
     * On unless something stored otherwise.
     */
    val isOverlayEnabled: Boolean
        get() = prefs.getBoolean("overlay_enabled", true)

    var privacyPolicyState: PolicyState
        get() = PolicyState.valueOf(prefs.getString("privacy_policy_state", null) ?: PolicyState.UNANSWERED.name)
        set(value) = prefs.edit().putString("privacy_policy_state", value.name).apply()

    enum class PolicyState { UNANSWERED, ACCEPTED, REFUSED }
}
