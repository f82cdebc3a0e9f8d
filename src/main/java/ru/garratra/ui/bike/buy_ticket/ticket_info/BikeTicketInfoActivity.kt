/*
 * Shows the details of one bike tariff, fetched by id through a view model, and lets the user pick
 * its contract with or without insurance before going on to payment. onCreate inflates the layout,
 * registers the observers and listeners, and only then requests the tariff, so the observer is in
 * place when the result arrives. The observer stores the tariff in a field that the insurance
 * switch and pay button read, and passes the chosen contract to updateUI, which fills the toolbar,
 * texts, icon and the insurance links. Two intent flags hide the purchase controls: one for
 * view-only mode and one for an already bought ticket. A successful result from the pay screen is
 * passed back to the caller and closes this screen.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_info

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible

import com.google.android.gms.wallet.PaymentData

import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.images
import ru.garratra.data.bike.BikeContractInfo
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.ActivityBikeTicketInfoBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.buy_ticket.ticket_pay.BikeTicketPayActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper

class BikeTicketInfoActivity : BaseBikeActivity() {
    companion object {
        private const val TICKET_ID = "TICKET_ID"
        private const val ONLY_INFORMATION = "ONLY_INFORMATION"
        private const val BOUGHT_TICKET = "BOUGHT_TICKET"

        /**
         * Starts this screen for a result under RC_ACTIVE_BIKE_PAID, so a successful payment
         * further on can be reported back to the caller. With both flags left at their default of
         * false, the full purchase screen is shown.
         */
        fun newInstance(activity: Activity, id: Int, onlyInformation: Boolean = false, boughtTicket: Boolean = false) {
            Intent(activity, BikeTicketInfoActivity::class.java).apply {
                putExtra(TICKET_ID, id)
                putExtra(ONLY_INFORMATION, onlyInformation)
                putExtra(BOUGHT_TICKET, boughtTicket)
                activity.startActivityForResult(this, ActivityRequestHandler.RC_ACTIVE_BIKE_PAID)
            }
        }
    }

    private lateinit var binding: ActivityBikeTicketInfoBinding
    /**
     * Created in onCreate before setObserve and getData use it.
     */
    private var bikeTicketInfoViewModel: BikeTicketInfoViewModel? = null
    /**
     * Offer passed to the agreement screen; it stays null until the offer LiveData emits, and in
     * that case the agreement screen receives null content.
     */
    private var offerData: OffersData? = null
    /**
     * Last tariff received; the switch listener returns early and the pay button does nothing
     * while this is null.
     */
    private var bikeTariffInfo: BikeContractInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBikeTicketInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bikeTicketInfoViewModel = BikeTicketInfoViewModel(application)
        // Observers and listeners are registered before getData so the first tariff result is not
        // handled before they exist.
        setObserve()
        setListeners()
        getData()

    }

    @SuppressLint("SetTextI18n")
    private fun setObserve() {
        // Layout by which contracts exist: both present gives switch off, uninsured contract shown
        // and container visible; only uninsured hides the container; only insured forces the
        // switch on, hides it, and hides the container when there is no extended access. A null
        // tariff shows an error and closes the screen.
        bikeTicketInfoViewModel?.bikeTariff?.observe(this, { bikeTariffInfo ->
            binding.progressBar.isVisible = false
            if (bikeTariffInfo != null) {
                // Stored before the switch is touched, so a listener call triggered by the change
                // of checked state already finds the tariff.
                this.bikeTariffInfo = bikeTariffInfo
                val withInsurance = bikeTariffInfo.contractWithInsurance
                val withoutInsurance = this.bikeTariffInfo?.contractWithoutInsurance
                if (withoutInsurance != null) {
                    binding.accessSwitcher.isChecked = false
                    updateUI(withoutInsurance)
                    if (withInsurance == null) {
                        binding.accessContainer.isVisible = false
                    }
                } else if (withInsurance != null) {
                    binding.accessSwitcher.isChecked = true
                    binding.accessSwitcher.isVisible = false
                    if (withInsurance.content.extendedAccess == null) binding.accessContainer.isVisible = false
                    updateUI(withInsurance)
                }
                binding.bikeContractInfoContainer.isVisible = true

                // View-only mode hides every purchase control; when only the insured contract
                // exists, the container is shown again only if that contract has extended access,
                // the same rule applied above.
                if (intent.getBooleanExtra(ONLY_INFORMATION, false)) {
                    binding.apply {
                        bikePayTicket.isVisible = false
                        paymentMethodView.isVisible = false
                        accessSwitcher.isVisible = false
                        if (withoutInsurance == null) {
                            binding.accessContainer.isVisible = true
                            if (withInsurance?.content?.extendedAccess == null) binding.accessContainer.isVisible = false
                        }
                    }

                } else {
                    // The pay button is enabled only after a tariff has been stored, so its click
                    // handler has contracts to choose from.
                    binding.bikePayTicket.isEnabled = true
                }
            } else {
                Toast.makeText(this@BikeTicketInfoActivity, R.string.error_occurred, Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        })
        bikeTicketInfoViewModel?.offer?.observe(this, {
            offerData = it
        })
    }

    private fun setListeners() {
        binding.apply {

            // Text visibility and tint follow the switch even before a tariff is loaded; the
            // contract swap happens only once one is stored.
            accessSwitcher.setOnCheckedChangeListener { _, isChecked ->
                ticketInfoInsuranceText.isVisible = isChecked
                accessContainer.backgroundTintList = getColorStateList(
                    if (isChecked) R.color.bike_tariff_insurance else
                        R.color.background_gray
                )
                if (bikeTariffInfo == null) return@setOnCheckedChangeListener
                if (isChecked) {
                    bikeTariffInfo?.contractWithInsurance?.apply {
                        updateUI(this)
                    }
                } else {
                    bikeTariffInfo?.contractWithoutInsurance?.apply {
                        updateUI(this)
                    }
                }
            }
            bikePayTicket.setOnClickListener {
                bikeTariffInfo?.let {
                    Analytics.reportEvent("velobike_tariff_go_to_payment")
                    // The contract id is chosen by switch state, and the non-null assertion
                    // expects the matching contract to be present in the stored tariff.
                    val itemId = if (accessSwitcher.isChecked) it.contractWithInsurance!!.id
                    else
                        it.contractWithoutInsurance!!.id
                    BikeTicketPayActivity.newInstance(
                        this@BikeTicketInfoActivity,
                        itemId,
                        BikeTicketPayActivity.Companion.ScreenType.PAY
                    )
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(contractItem: BikeContractInfo.ContractItem) {
        val data = contractItem.content
        // The toolbar shows the contract name, a space, then the cost formatted through str_rub
        // and drawn in red.
        setBikeToolbar(spannableString = buildSpannedString {
            append(contractItem.name).append(" ")
            color(getColor(R.color.background_red)) {
                append(getString(R.string.str_rub, contractItem.cost))
            }
        })
        // The insurance description and price label change only when the contract has extended
        // access; otherwise the texts from an earlier call stay as they were.
        data.extendedAccess?.let {
            binding.textViewExtendedAccess.text = it.description
            // With an insurance cost, the label includes that cost; without one, the generic
            // insurance label is used.
            binding.textView20.text = contractItem.insuranceCost?.let { it1 ->
                getString(R.string.velobike_insurance_cost, it1)
            } ?: getString(R.string.velobike_insurance)
        }

        binding.informationVelobikeMessageContainer.root.let {
            it.isVisible = data.note != null
        }

        binding.apply {
            informationVelobikeMessageContainer.apply {
                velobikeNoteMessageDescription.text = data.note?.description
                velobikeNoteMessageTitle.text = data.note?.title
            }
            // Runs on every updateUI call, so each toggle of the switch sets up the payment method
            // view again.
            paymentMethodView.initialProcessing(PaymentManager.PaymentSector.VELOBIKE.sectorName, PaymentManager.PaymentProcessing.B2P, FunctionSwitcherHelper.isVelobikeEnableGooglePay())
            tariffInfoSubtitle.text = data.details.bikeDifferences
            tariffInfoTitle.text = data.details.description
            textView11.text = data.details.title
            this@BikeTicketInfoActivity.images.load(Uri.parse(data.details.bikesIcon)).into(tariffInfoIcon)

            data.additionalInfo?.let {
                val content = it.content
                // Content is rendered as HTML only when present; otherwise the previous
                // additional-info text stays.
                if (content != null) {
                    textViewAdditionalInfo.text = Html.fromHtml(content)
                }
            }

            // Without this movement method, taps on the clickable spans below would not reach
            // their onClick.
            ticketInfoInsuranceText.movementMethod = LinkMovementMethod.getInstance()
            val text = getString(R.string.velobike_insurance_offer)
            val insurance = getString(R.string.velobike_insurance_offer_link_insurance)
            val agreement = getString(R.string.velobike_insurance_offer_link_agreement)

            // The link ranges are found by searching the offer text for each link string, so both
            // strings are expected to appear in it. For example, with the insurance string at
            // index 10 and 8 characters long, the first span covers 10 to 18.
            ticketInfoInsuranceText.text = buildSpannedString {
                append(text)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The link is read when tapped from the contract that was current when
                        // this text was built.
                        val uri: Uri = Uri.parse(data.extendedAccess?.link)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = getColor(R.color.blueColor)
                    }
                }, text.indexOf(insurance), (text.indexOf(insurance) + insurance.length), 0)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        OffersAgreementActivity.newInstance(this@BikeTicketInfoActivity, offerData?.content)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = getColor(R.color.blueColor)
                    }
                }, text.indexOf(agreement), text.length, 0)
            }
        }

        // For a bought ticket, the switch mirrors the contract's insurance flag and is hidden
        // together with the offer text, so the insurance choice cannot be changed.
        val isPurchased = intent.getBooleanExtra(BOUGHT_TICKET, false)
        if (isPurchased) {
            binding.accessSwitcher.isChecked = contractItem.withInsurance
        }
        binding.accessSwitcher.isVisible = !isPurchased
        binding.ticketInfoInsuranceText.isVisible = !isPurchased && binding.accessSwitcher.isChecked
        // The tint is set again here because the switch listener runs only when the checked state
        // actually changes.
        binding.accessContainer.backgroundTintList = if (binding.accessSwitcher.isChecked)
            getColorStateList(R.color.bike_tariff_insurance)
        else
            getColorStateList(R.color.background_gray)
    }

    private fun getData() {
        // When no id was passed, 0 is used; the view model receives the id as a string.
        val ticketId = intent.getIntExtra(TICKET_ID, 0)
        bikeTicketInfoViewModel?.getBikeTariff(ticketId.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Google Pay payment data
        if (requestCode == 992 && resultCode == Activity.RESULT_OK) {
            data?.let {
                PaymentData.getFromIntent(it)?.also(this::handlePaymentSuccess)
            }
        }

        // Results other than RESULT_OK skip the branches below and go straight to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The pay screen reported success: the event is logged, RESULT_OK is passed on to
                // whoever opened this screen, and the screen closes.
                ActivityRequestHandler.RC_ACTIVE_BIKE_PAID -> {
                    Analytics.reportEvent("velobike_tariff_payment_success")
                    setResult(RESULT_OK)
                    finish()
                }
                // Refreshes the selected card in the payment view for B2P processing.
                1 -> binding.paymentMethodView.updateSelectedCard(PaymentManager.PaymentProcessing.B2P)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handlePaymentSuccess(paymentData: PaymentData) {
        paymentData.paymentMethodToken?.token?.let {

        }
    }
}
