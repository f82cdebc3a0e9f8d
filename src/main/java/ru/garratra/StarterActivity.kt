/*
 * Launcher entry point that chooses between the ordinary and accessibility activity modes. When
 * ActivitySwitcher reports accessibility enabled and no choice has been stored, it shows a dialog
 * that can't be cancelled. Either button stores FIRST_SHOW and PREF_ACCESSIBILITY, then starts the
 * matching mode. In every other case it passes the incoming intent to runSelectedActivity.
 */
package ru.garratra

import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import ru.garratra.utils.ActivitySwitcher

/**
 * Стартовая активити, отображение диалога при первом запуске.
 * В зависимости от выбора пользователя открывает активити для обычного либо спец. режимов
 */

class StarterActivity : BaseActivity() {

    private lateinit var preferences: SharedPreferences

    companion object {
        private const val FIRST_SHOW = "first_show"
        const val PREF_ACCESSIBILITY = "pref_accessibility"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The dialog can appear only while accessibility is enabled and FIRST_SHOW is still false.
        // After one answer, later launches take the runSelectedActivity path.
        if (ActivitySwitcher.init(application).bridgeIsAccessibilityEnabled()) {
            if (!preferences.getBoolean(FIRST_SHOW, false)) {
                showAlertDialog()
            } else {
                ActivitySwitcher.init(application).runSelectedActivity(intent)
            }
        } else {
            ActivitySwitcher.init(application).runSelectedActivity(intent)
        }
    }

    private fun showAlertDialog() {
        AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.launcher___accessibility_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.launcher___common_mode)) { _, _ ->
                    preferences.edit().putBoolean(FIRST_SHOW, true).commit()
                    // commit() writes synchronously, so the choice is saved before the common-mode
                    // activity starts with the forwarded launch intent.
                    preferences.edit().putBoolean(PREF_ACCESSIBILITY, false).commit()
                    ActivitySwitcher.init(application).runInCommonMode(intent)
                }
                .setNegativeButton(getString(R.string.launcher___accessibility_mode)) { _, _ ->
                    preferences.edit().putBoolean(FIRST_SHOW, true).commit()
                    preferences.edit().putBoolean(PREF_ACCESSIBILITY, true).commit()
                    // The accessibility branch starts its mode without passing the launch intent,
                    // unlike the common-mode button.
                    ActivitySwitcher.init(application).runInAccessibilityMode()
                }
                .create().show()
    }
}
