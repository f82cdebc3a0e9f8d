/*
 * Shows the microtransit profile screen. In onCreate it sets a transparent status bar, inflates
 * the layout, titles the toolbar, wires each row to open another screen, and labels the rent
 * button from the active trip. Payment and trip state come from injected managers. The payment
 * card is set up once for B2P processing and refreshed on each resume. When another screen returns
 * a result, request code 1 stores the returned card id and code 2 reloads the payment list.
 */
package ru.garratra.microtransit.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlin.jvm.JvmStatic
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.payment.PaymentManager
import ru.garratra.databinding.ActivityMicrotransitProfileBinding
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.profile.history.MicrotransitHistoryActivity
import ru.garratra.microtransit.profile.support.MicrotransitSupportActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.dihelpers.DiDependencyResolver

class MicrotransitProfileActivity : BaseActivity() {

    /**
     * Assigned in onCreate; any access before inflation throws because the property is lateinit.
     */
    private lateinit var binding: ActivityMicrotransitProfileBinding
    /**
     * Both delegates resolve through the Kodein container on first access, not at construction.
     */
    private val _paymentHelper: PaymentManager by instance()
    private val _activeRentProvider: ActiveRentProvider by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the window is set up before the base activity's own
        // setup.
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = ActivityMicrotransitProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUI()
        setListeners()
        // The label is chosen only here and not in onResume, so a trip that starts or ends later
        // keeps the old text until the activity is recreated.
        rentButtonVisibility()
        binding.microTransitPaymentCard.initialProcessing(PaymentManager.PaymentProcessing.B2P)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads card data whenever the screen returns to the foreground.
        binding.microTransitPaymentCard.updateData()
    }

    /**
     * A null microtransitTrip gives the rent label, and any non-null trip gives the go-to-ride
     * label; the click handler opens the same transit screen in both cases.
     */
    private fun rentButtonVisibility() {
        binding.rentMicrotransitButton.text =
            if (_activeRentProvider.microtransitTrip.value == null) {
                getString(R.string.microtransit_profile_rent_bus)
            } else {
                getString(R.string.microtransit_history_go_to_ride)
            }
    }

    private fun setUI() {
        binding.includeMicrotransitToolbar.toolbarTitle.text =
            getString(R.string.microtransit_promo_screen_title1)
    }

    private fun setListeners() {
        binding.includeMicrotransitToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }
        binding.rentMicrotransitButton.setOnClickListener {
            MicrotransitActivity.newInstanceToTransit(this)
        }
        binding.rideHistoryMicrotransitContainer.setOnClickListener {
            Analytics.reportEvent("profile_microtransit_history")
            MicrotransitHistoryActivity.newInstance(this)
        }
        binding.feedbackMicrotransitButton.setOnClickListener {
            MicrotransitSupportActivity.newInstance(this)
        }
        binding.instructionMicrotransitContainer.setOnClickListener {
            TutorialActivity.startActivity(
                this,
                10
            )
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        binding.faqMicrotransitContainer.setOnClickListener {
            val postfix = "microtransit/faq/"
            // The postfix is appended with no separator, so baseUrl must end with a slash for the
            // path to join correctly.
            val url = (application as MGPApplication).baseUrl + postfix
            WebViewActivity.newInstance(
                this,
                getString(R.string.microtransit_profile_faq),
                url
            )
        }
        binding.offerMicrotransitContainer.setOnClickListener {
            // The spinner stays visible until the callback passed to showOfferWebView hides it.
            binding.progressProfile.visibility = View.VISIBLE
            OfferDialogHelper(this)
                .showOfferWebView(OfferDialogHelper.Companion.Offers.MICROTRANSIT_OFFER) {
                    binding.progressProfile.visibility = View.GONE
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val selectedCardId = data?.extras?.getString("PAYMENT_CARD_SUCCESS_ID")
                    // A missing card id makes `?: return` leave the method, so the selection is
                    // unchanged and the card is not refreshed.
                    _paymentHelper.setSelectedCard(selectedCardId ?: return)
                    binding.microTransitPaymentCard.updateData()
                }
                2 -> {
                    _paymentHelper.getPaymentList()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            // Hides the calling activity's loader before logging the event and starting this
            // screen.
            DiDependencyResolver.getUiManager(activity).setLoaderVisible(false)
            Analytics.reportEvent("profile_microtransit_banner")
            val intent = Intent(
                activity,
                MicrotransitProfileActivity::class.java
            )
            activity.startActivity(intent)
        }
    }
}
