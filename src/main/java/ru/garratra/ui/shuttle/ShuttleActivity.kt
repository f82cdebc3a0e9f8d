/*
 * Shows today's shuttle ticket: a QR image fetched from the app's base URL, the troika number, the
 * bus number with its stops, and HTML message blocks taken from the Shuttle's texts. The activity
 * is opened for a result through startActivity, which packs its extras. The switch button flips
 * secondRouteFlag between variant 0 and variant 1 of the route, and the select button returns the
 * route id plus that flag inverted. A nonzero day count opens a dialog whose neutral button leads
 * to support chat or to login.
 */
package ru.garratra.ui.shuttle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide

import im.threads.ui.activities.ChatActivity

import java.text.SimpleDateFormat
import java.util.Locale

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.data.shuttle.Shuttle
import ru.garratra.databinding.ActivityShuttleBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils

class ShuttleActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val SHUTTLES = "shuttles"
        const val TROIKA_NUMBER = "troika"
        const val DAYS_FOR_VALIDATION = "days"
        const val TROIKA_VALID = "troika_valid"
        const val SHUTTLE = "shuttle"
        const val SHUTTLE_ROUTE_REVERSED = "shuttle_route_reversed"

        @JvmStatic
        fun startActivity(ctx: Activity, shuttles: Shuttle, troikaNumber: String, daysForValidation: Int, troikaValid: Boolean, requestCode: Int) {
            val intent = Intent(ctx, ShuttleActivity::class.java)
            intent.putExtra(SHUTTLES, shuttles)
            intent.putExtra(DAYS_FOR_VALIDATION, daysForValidation)
            intent.putExtra(TROIKA_NUMBER, troikaNumber)
            intent.putExtra(TROIKA_VALID, troikaValid)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    private var firstRouteFlag = true
    /**
     * True while variant 0 (forward) stops are shown, false while variant 1 (reverse) is shown.
     */
    private var secondRouteFlag = true

    private lateinit var shuttles: Shuttle
    private lateinit var troikaNumber: String

    /**
     * Zero means no activation dialog; any other value is shown inside the dialog text.
     */
    private var daysForValidation: Int = 0

    private lateinit var binding: ActivityShuttleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lay the content out behind the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)
        binding = ActivityShuttleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The path is appended to the base URL with no separator added.
        Glide.with(applicationContext).load((application as MGPApplication).getBaseUrl() + "qr-code").into(binding.qr)
        binding.run {
            toolbar.title.text = getString(R.string.shuttle_activity_title)
            toolbar.arrowBack.setOnClickListener { finish() }
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // Date shows as two-digit day, two-digit month and four-digit year, dot-separated, in
            // the default locale.
            ticketDateTextView.text = sdf.format(DateUtils.getToday())
            // Throws NullPointerException if the extra is missing.
            shuttles = intent.getParcelableExtra(SHUTTLES)!!
            troikaNumber = intent.getStringExtra(TROIKA_NUMBER)!!

            // An empty number hides the view rather than showing a blank line.
            if (troikaNumber.isEmpty()) {
                troikaNumberTextView.visibility = View.GONE
            } else {
                troikaNumberTextView.text = troikaNumber
            }

            daysForValidation = intent.getIntExtra(DAYS_FOR_VALIDATION, 0)

            if (daysForValidation != 0) {
                showActivateTroikaDialogFragment()
            }

            st2View.text = getString(R.string.bus) + " " + shuttles.route?.number
            // A let block whose lambda ends in an assignment returns Unit, so the card is hidden
            // only when variant 0, its start or its finish is null.
            shuttles.route?.variants?.getOrNull(0)?.start?.let {
                firstStopTextViewSecondItem.text = getString(R.string.from) + " " + it
            } ?: shuttleSt2Card.gone()
            shuttles.route?.variants?.getOrNull(0)?.finish?.let {
                lastStopTextViewSecondItem.text = getString(R.string.to) + " " + it
            } ?: shuttleSt2Card.gone()

            // The details title is hidden only when both route cards are gone.
            if(shuttleSt1Card.visibility == View.GONE) {
                if(shuttleSt2Card.visibility == View.GONE) {
                    shuttleDetailsTitle.gone()
                }
            }

            switchFirstRoute.setOnClickListener(this@ShuttleActivity)
            switchSecondRoute.setOnClickListener(this@ShuttleActivity)
            showST1.setOnClickListener(this@ShuttleActivity)
            showST2.setOnClickListener(this@ShuttleActivity)

            initTextBlocks()
        }
    }

    /**
     * Entries with null text are skipped; a null image is still passed on to the loader.
     */
    private fun ActivityShuttleBinding.initTextBlocks() {
        shuttles.texts.forEach {
            if (it.text != null) {
                addMessageView(it.text, it.image)
            }
        }
    }

    private fun ActivityShuttleBinding.addMessageView(message: String, icon: String?) {
        // Inflating with attachToRoot false and then calling addView keeps the container's layout
        // params; views appear in the order of texts.
        val view = layoutInflater.inflate(R.layout.view_shuttle_message, shuttleMessagesContainer, false)
        val textView = view.findViewById<TextView>(R.id.textBlock)
        val imageView = view.findViewById<ImageView>(R.id.image)
        // Legacy HTML mode renders markup such as bold or links inside the message text.
        textView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        this@ShuttleActivity.images.load(icon).into(imageView)
        shuttleMessagesContainer.addView(view)
    }

    override fun onClick(v: View) {
        // Reported for every click before the id check, so clicks on other registered views only
        // log this event.
        Analytics.reportEvent("shuttle_route_selected")
        when (v.id) {
            R.id.showST2 -> {
                val intent = Intent()
                intent.putExtra(SHUTTLE, shuttles.route?.id)
                // Reversed is true when variant 1 was on screen, since the flag is false then.
                intent.putExtra(SHUTTLE_ROUTE_REVERSED, !secondRouteFlag)
                setResult(RESULT_OK, intent)
                finish()
            }
            R.id.switchSecondRoute -> {
                // Toggle between the forward (0) and reverse (1) route variant
                if (shuttles.route?.variants?.getOrNull(1) != null) secondRouteFlag = !secondRouteFlag
                // If variant 1 is missing the flag stays true, so a tap only rewrites the variant
                // 0 stops. Example: flag true, variant 1 present → false, shows variant 1; next
                // tap → true, back to variant 0.
                if (!secondRouteFlag) {
                    binding.firstStopTextViewSecondItem.text = getString(R.string.from) + " " + shuttles.route?.variants?.getOrNull(1)?.start

                    binding.lastStopTextViewSecondItem.text = getString(R.string.to) + " " + shuttles.route?.variants?.getOrNull(1)?.finish
                } else {
                    binding.firstStopTextViewSecondItem.text = getString(R.string.from) + " " + shuttles.route?.variants?.getOrNull(0)?.start

                    binding.lastStopTextViewSecondItem.text = getString(R.string.to) + " " + shuttles.route?.variants?.getOrNull(0)?.finish
                }
            }
        }
    }

    private fun showActivateTroikaDialogFragment() {
        val builder = AlertDialog.Builder(this)
        // The day count fills the placeholder in the activate_troika_in_week string.
        builder.setMessage(resources.getString(R.string.activate_troika_in_week, daysForValidation))
            .setCancelable(true)
            .setPositiveButton(R.string.okey) { dialog, _ -> dialog.dismiss() }
            .setNeutralButton(R.string.write_to_tech) { _, _ -> showTechActivity() }

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    private fun showTechActivity() {
        // Guests or missing users are sent to login with RC_LOGIN_CHAT instead of the chat; only
        // signed-in users log the support event and open ChatActivity.
        if ((application as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(this, ActivityRequestHandler.RC_LOGIN_CHAT)
        } else {
            Analytics.reportEvent("menu_open_support")
            startActivity(Intent(this, ChatActivity::class.java))
        }
    }
}
