/*
 * Shows a dialog-styled activity. An optional "cardSize" extra sets the card's height in pixels.
 * The confirm button, a tap on the surrounding layout and the back button all close it through
 * finishActivity with a fade.
 */
package ru.garratra.utils

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.garratra.BaseActivity
import ru.garratra.R

class ScooterAlertDialog: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_urent_alert_dialog)
        val intent = intent
        val bundle = intent.extras
        // Bundle.getInt returns 0 for a missing key, so the value is null only when the intent has
        // no extras at all; extras without the key set the card height to 0.
        val cardSize = bundle?.getInt("cardSize")

        cardSize?.let {
            findViewById<View>(R.id.urentCardHeight).layoutParams.height = cardSize
        }

        findViewById<TextView>(R.id.urentDialogConfirmButton).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(view: View?) {
                finishActivity()
            }
        })

        findViewById<ConstraintLayout>(R.id.urentDialogLayout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                finishActivity()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // After the back handling in the superclass, finishActivity finishes again and applies the
        // fade.
        finishActivity()
    }

    private fun finishActivity() {
        finish()
        // Called right after finish so the fade is used for this activity's closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
