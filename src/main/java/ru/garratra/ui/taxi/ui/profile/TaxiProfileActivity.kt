/*
 * Shows the taxi profile screen. On creation it asks the view model for the enable state of the
 * provider held in CITYMOBIL, sets up the click and switch listeners, then observes taxiEnable to
 * set the switch and the two enabled/disabled panels. Flipping the switch sends the new state
 * through the view model and updates the panels at once, without waiting for the reply. A card
 * picked on another screen comes back through onActivityResult and refreshes the payment card
 * view.
 */
package ru.garratra.ui.taxi.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.base.payment.PaymentManager
import ru.garratra.databinding.TaxiProfileMainBinding
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.taxi.ui.history.TaxiHistoryActivity
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.OfferDialogHelper

class TaxiProfileActivity : BaseActivity() {

    private val taxiProfileViewModel: TaxiProfileViewModel by instance()
    private val paymentHelper by instance<PaymentManager>()

    private lateinit var binding: TaxiProfileMainBinding

    companion object {
        /**
         * Provider key passed to both view model calls on this screen.
         */
        const val CITYMOBIL = "citymobil"

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, TaxiProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = TaxiProfileMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request is made before observing. LiveData hands its latest value to an observer
        // when it is added, so the reply still reaches the observer set up below.
        taxiProfileViewModel.getTaxiEnable(CITYMOBIL)

        binding.profilePaymentCard.initialProcessing(PaymentManager.PaymentProcessing.B2P)

        onClickListeners()
        onSubscribe()
    }

    private fun onSubscribe() {
        taxiProfileViewModel.taxiEnable.observe(this) {
            binding.profileOffEnable.visibility = if (it.enabled) GONE else VISIBLE
            binding.profileOnEnable.visibility = if (it.enabled) VISIBLE else GONE
            binding.accessTaxiSwitcher.isChecked = it.enabled
        }
    }

    private fun onClickListeners() {
        binding.toolbarBackArrow.setOnClickListener { onBackPressed() }

        binding.rideHistoryTaxiContainer.setOnClickListener {
            TaxiHistoryActivity.newInstance(this)
        }

        binding.offerTaxiContainer.setOnClickListener {
            // The spinner stays visible until the offer helper invokes the callback.
            binding.progressProfile.visibility = VISIBLE
            OfferDialogHelper(this).showOfferWebView(OfferDialogHelper.Companion.Offers.TAXI_OFFER) {
                binding.progressProfile.visibility = GONE
            }
        }

        binding.accessTaxiSwitcher.setOnCheckedChangeListener { _, isChecked ->
            taxiProfileViewModel.setTaxiEnable(CITYMOBIL, TaxiEnableBody(isChecked))
            // The panels follow the switch right away, because a save reply does not push a new
            // taxiEnable value.
            binding.profileOffEnable.visibility = if (isChecked) GONE else VISIBLE
            binding.profileOnEnable.visibility = if (isChecked) VISIBLE else GONE
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            val paymentCardId = data?.extras?.getString("PAYMENT_CARD_SUCCESS_ID")
            // A missing extra or card id returns early, so the card view is refreshed only when an
            // id arrives, and request code 1 is the only one handled.
            paymentHelper.setSelectedCard(paymentCardId ?: return)
            binding.profilePaymentCard.updateData()
        }
    }
}
