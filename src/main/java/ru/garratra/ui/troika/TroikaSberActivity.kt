/*
 * Lets the user request a payment link for a card top-up and opens it in an external viewer. Every
 * edit of the card-number or amount field runs activityButton, which clears error styling, caches
 * the parsed values in numberCard and money, and enables the pay button only for a 10-digit number
 * with an amount of 1 to 2500. The pay button sends those cached values to getSberLink. A
 * successful response saves the card number to default shared preferences and opens the returned
 * link. Error responses are shown inline, in a dialog or as a toast, and the saved number
 * pre-fills the field on the next launch.
 */
package ru.garratra.ui.troika

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager

import com.redmadrobot.inputmask.MaskedTextChangedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.Utils

class TroikaSberActivity : BaseActivity() {
  /**
   * Amount as last parsed by activityButton, 0 when the field is empty; the request sends this
   * cached value.
   */
  var money = 0
  /**
   * Card number with spaces stripped, as last read by activityButton.
   */
  var numberCard = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_troika_sber)
    val toolbar: Toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbarTitle).text =
            getString(R.string.payment_troika)
    }

    // The mask groups digits 4-3-3, so a filled field such as "1234 567 890" gives a 10-character
    // numberCard once spaces are removed; each change reported by the mask re-runs activityButton.
    val listener = MaskedTextChangedListener(
            "[0000] [000] [000]",
        true,
      findViewById(R.id.editNumberCard),
      null,
      object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
          activityButton()
        }
      })

    findViewById<EditText>(R.id.editNumberCard).addTextChangedListener(listener)
    findViewById<EditText>(R.id.editNumberCard).onFocusChangeListener = listener
    findViewById<EditText>(R.id.editNumberCard).hint =
        "•••• ••• •••"

    // Restoring goes through setText, which fires the mask listener and so runs activityButton,
    // filling numberCard without any typing.
    val lastNumber = PreferenceManager.getDefaultSharedPreferences(this)
      .getString(LAST_TROIKA_NUMBER_PREF, null)
    if (lastNumber != null) {
      findViewById<EditText>(R.id.editNumberCard).setText(lastNumber)
    }

    findViewById<EditText>(R.id.editMoney).let {
      editListener(it)
    }

    findViewById<EditText>(R.id.editMoney).hint = "0 ₽"
    findViewById<EditText>(R.id.editMoney).background.setColorFilter(
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
          ContextCompat.getColor(this, R.color.text_gray),
          BlendModeCompat.SRC_ATOP
      )
    )

    // Sends the values cached by activityButton, not a fresh read of the fields; both callbacks
    // hide the progress bar again.
    findViewById<Button>(R.id.buttonSber).setOnClickListener {
      findViewById<ProgressBar>(R.id.progressBar)?.isVisible = true
      (application as MGPApplication).defaultRequestService.getSberLink(
        SberBody(
          money,
          numberCard
        )
      )
        .enqueue(
          object : Callback<SberLink> {
            override fun onResponse(call: Call<SberLink>, response: Response<SberLink>) {
              findViewById<ProgressBar>(R.id.progressBar)?.isVisible = false
              if (response.isSuccessful) {
                // The number is saved only on a successful HTTP status.
                PreferenceManager.getDefaultSharedPreferences(this@TroikaSberActivity).edit()
                  .putString(LAST_TROIKA_NUMBER_PREF, numberCard).apply()
                val link = response.body()
                if (link != null) {
                  val i = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  // The back address is added to the returned link as an extra parameter; finish()
                  // removes this form so going back does not return to it.
                  i.data = Uri.parse("${link.link}&backUrl=https://transit-app.example/sb-troyka-payment")
                  startActivity(i)
                  finish()
                }
              } else {
                // Checked in order: a parsed error equal to "Bad Request" turns the card field
                // red, else any HTTP 400 shows a dialog, else a non-null error text becomes a
                // toast; with no error body nothing is shown.
                response.errorBody()?.let {
                  val errorModel = Utils.checkNetworkError(it.string())
                  if (errorModel.error != null && errorModel.error == "Bad Request") {
                    findViewById<TextView>(R.id.subtitleCard).text =
                        getString(R.string.sberbank_card_error)
                    findViewById<TextView>(R.id.subtitleCard).setTextColor(
                      ContextCompat.getColor(
                        this@TroikaSberActivity,
                        R.color.text_red
                      )
                    )
                    findViewById<EditText>(R.id.editNumberCard).background.setColorFilter(
                      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(this@TroikaSberActivity, R.color.text_red),
                        BlendModeCompat.SRC_ATOP
                      )
                    )
                  } else if (response.code() == 400) {
                      DialogBuilder(this@TroikaSberActivity).showDialog(
                          getString(R.string.sberbank_popup_title),
                          getString(R.string.sberbank_popup_description),
                          getString(R.string.i_got_it), null, false,
                          object : DialogBuilder.ButtonDialogClickListener {
                              override fun onConfirmClick() {}

                              override fun onCancelClick() {}
                          }
                      )
                  } else if (errorModel.error != null) {
                    Toast.makeText(this@TroikaSberActivity, errorModel.error, Toast.LENGTH_SHORT)
                      .show()
                  }
                }
              }
            }

            // A network failure only hides the progress bar; no message is shown and the button
            // can be pressed again.
            override fun onFailure(call: Call<SberLink>, t: Throwable) {
              findViewById<ProgressBar>(R.id.progressBar)?.isVisible = false
              t.printStackTrace()
            }
          }
        )
    }
  }

  /**
   * Only afterTextChanged acts, re-running activityButton after every edit of the amount.
   */
  private fun editListener(et: EditText) {
    et.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable) {
        activityButton()
      }
    })
  }

  /**
   * Recomputes state from both fields on any edit, first resetting the red card error set by a
   * failed request, so the error clears as soon as the user types.
   */
  private fun activityButton() {
    findViewById<TextView>(R.id.subtitleCard).text = getString(R.string.sberbank_card_back_side)
    findViewById<TextView>(R.id.subtitleCard).setTextColor(
      ContextCompat.getColor(
        this@TroikaSberActivity,
        R.color.text_default
      )
    )
    findViewById<EditText>(R.id.editNumberCard).background.setColorFilter(
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        ContextCompat.getColor(this@TroikaSberActivity, R.color.text_gray),
        BlendModeCompat.SRC_ATOP
      )
    )
    numberCard = findViewById<EditText>(R.id.editNumberCard).text.toString()
      .replace(" ", "", true)
    // An empty amount counts as 0, which keeps the button disabled.
    money = if (findViewById<EditText>(R.id.editMoney).text.toString() != "") {
      findViewById<EditText>(R.id.editMoney).text.toString().toInt()
    } else 0

    // Above 2500 the underline, message and message colour turn red: 2600 shows the over-limit
    // error, while 2500 keeps the normal styling.
    findViewById<EditText>(R.id.editMoney).background.setColorFilter(
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
          ContextCompat.getColor(
              this,
              if (money > 2500) R.color.text_red else R.color.text_gray
          ),
        BlendModeCompat.SRC_ATOP
      )
    )

    findViewById<TextView>(R.id.subtitleMoney).text =
        if (money > 2500) getString(R.string.sberbank_card_max_summ_error) else getString(R.string.sberbank_min_max_sum)
    findViewById<TextView>(R.id.subtitleMoney).setTextColor(
        ContextCompat.getColor(
            this@TroikaSberActivity,
            if (money > 2500) R.color.text_red else R.color.text_default
        )
    )

    // Example: "1234567890" with 500 enables the button; a 9-digit number, or an amount of 0 or
    // 2501, disables it.
    findViewById<Button>(R.id.buttonSber).isEnabled = numberCard.length == 10 && money in 1..2500
  }

  companion object {
    /**
     * Key for the card number from the last successful request.
     */
    private const val LAST_TROIKA_NUMBER_PREF = "LAST_TROIKA_NUMBER_PREF"
  }
}
