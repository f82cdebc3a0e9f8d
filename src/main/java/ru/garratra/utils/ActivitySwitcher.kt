package ru.garratra.utils

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import pw.eldelio.eve.mgp_lib.integration.Bridge
import pw.eldelio.eve.mgp_lib.mgp_rpp_main
import ru.garratra.StarterActivity
import ru.garratra.main.MainActivity

/**
 * Starts the app in the mode StarterActivity chose: the common main screen or the accessibility
 * library's screen.
 */
class ActivitySwitcher private constructor(private val application: Application) {

    fun bridgeIsAccessibilityEnabled(): Boolean = Bridge.F().is_accessibility_enabled()

    /**
     * The stored choice decides; without one the common mode starts.
     */
    fun runSelectedActivity(intent: Intent) {
        if (PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean(StarterActivity.PREF_ACCESSIBILITY, false)
        ) {
            runInAccessibilityMode()
        } else {
            runInCommonMode(intent)
        }
    }

    /**
     * The main screen gets the starting intent's data and extras, alone in a fresh task.
     */
    fun runInCommonMode(intent: Intent) {
        application.startActivity(
            Intent(application, MainActivity::class.java)
                .setData(intent.data)
                .putExtras(intent)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun runInAccessibilityMode() {
        application.startActivity(
            Intent(application, mgp_rpp_main::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        )
    }

    companion object {
        fun init(application: Application): ActivitySwitcher = ActivitySwitcher(application)
    }
}
