/*
 * Shows a promotional screen with three buttons, and each of them closes it. Close only finishes.
 * Skip reports an analytics event and finishes. Add-card reports an event, opens the card-adding
 * screen and then finishes. The companion launcher applies the device's default language through
 * Utils.setLanguage before it starts the screen.
 */
package ru.garratra.ui.facepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import java.util.Locale
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class FacePayPromoAddCardActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_pay_add_card_promo)

        this.findViewById<ImageView>(R.id.closeButton).setOnClickListener(this)
        this.findViewById<Button>(R.id.laterButton).setOnClickListener(this)
        this.findViewById<Button>(R.id.addCardButton).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeButton -> {
                // Close finishes without reporting an analytics event, unlike the skip button
                // below.
                finish()
            }
            R.id.laterButton -> {
                Analytics.reportEvent("facepay_first_skip_button")
                finish()
            }
            R.id.addCardButton -> {
                Analytics.reportEvent("facepay_first_add_card_button")
                FacePayAddCardActivity.startActivity(this)
                // Finishing after the start removes the promo from the back stack, so leaving the
                // card screen does not return here.
                finish()
            }
        }
    }

    companion object {

        fun newInstance(context: Context) {
            val locale = Locale.getDefault()
            // Lowercasing with Locale.ROOT keeps the language code free of the current locale's
            // case rules.
            val language = locale.language.lowercase(Locale.ROOT)
            Utils.setLanguage(language, context)
            context.startActivity(
                Intent(
                    context,
                    FacePayPromoAddCardActivity::class.java
                )
            )
        }
    }
}
