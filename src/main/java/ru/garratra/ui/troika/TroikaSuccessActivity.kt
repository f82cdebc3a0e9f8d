/*
 * Shows a confirmation screen that either the close icon or the button dismisses. The picture and
 * instruction text depend on the application's nfcSupport flag, so devices with and without NFC
 * support see different next steps.
 */
package ru.garratra.ui.troika

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R

class TroikaSuccessActivity : BaseActivity() {
  override fun onCreate(instanceState: Bundle?) {
    super.onCreate(instanceState)
    setContentView(R.layout.activity_troika_success)

    findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
    findViewById<TextView>(R.id.goodButton).setOnClickListener { finish() }

    if ((application as MGPApplication).nfcSupport) {
      findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_ill_scan_troika)
      findViewById<TextView>(R.id.activateText).text =
          resources.getText(R.string.sberbank_record_payment_text)
    } else {
      findViewById<ImageView>(R.id.image).setImageResource(R.drawable.icon_troika_notice_final)
      findViewById<TextView>(R.id.activateText).text =
          resources.getText(R.string.sberbank_record_payment_text_2)
    }
  }
}
