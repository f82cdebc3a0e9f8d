/*
 * Shows a notice screen whose close, OK and don't-show-again controls all finish it, and whose
 * launcher skips it once the user opts out. The launcher reads a boolean from default shared
 * preferences that defaults to true, so the first call always opens the screen. The
 * don't-show-again button writes false under the same key, and every later launcher call then does
 * nothing.
 */
package ru.garratra.ui.troika

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.preference.PreferenceManager

import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.DisplayUtils

class TroikaTroubleActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the window flag is set before any
        // content is attached.
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_troika_trouble)
        setListeners()
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.closeTroubleButton).setOnClickListener { finish() }

        findViewById<Button>(R.id.okTroubleButton).setOnClickListener { finish() }

        findViewById<Button>(R.id.noShowTroubleButton).setOnClickListener {
            PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean(TROIKA_TROUBLE_SHOW_PREF, false)
                .apply()
            // apply writes asynchronously, but the in-memory preferences already hold false, so an
            // immediate newInstance call skips the launch.
            finish()
        }
    }

    companion object {
        private const val TROIKA_TROUBLE_SHOW_PREF = "TROIKA_TROUBLE_SHOW_PREF"
        @JvmStatic
        fun newInstance(activity: Activity) {
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(TROIKA_TROUBLE_SHOW_PREF, true)
            ) {
                activity.startActivity(
                    Intent(activity, TroikaTroubleActivity::class.java)
                )
            }
        }
    }
}
