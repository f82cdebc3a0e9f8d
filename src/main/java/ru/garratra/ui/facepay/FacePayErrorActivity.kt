/*
 * Shows an error screen whose repeat button reruns FacePayActivity.checkUserData. The button is
 * disabled while the check runs; the first callback enables it again and the second closes this
 * screen.
 */
package ru.garratra.ui.facepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import ru.garratra.BaseActivity
import ru.garratra.R

class FacePayErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_pay_error)
        setDefaultToolbar(R.string.facepay_title)

        findViewById<Button>(R.id.facePayErrorRepeat).setOnClickListener {
            // Disabling it first keeps repeated taps from starting parallel checks.
            findViewById<Button>(R.id.facePayErrorRepeat).isEnabled = false
            FacePayActivity.checkUserData(this, {
                findViewById<Button>(R.id.facePayErrorRepeat).isEnabled = true
            }, {
                finish()
            })
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, FacePayErrorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
