/*
 * Shows a parking payment summary and confirms it. initData fills the labels from a ParkingCost,
 * whose amounts are in hundredths and are divided by 100 for display. It then picks which rows are
 * visible from the signs of fromBalance and toPay, and wires the confirm button. When the payment
 * method row is visible, a tap goes through paySuccessActon: it opens the PaymentManager card list
 * if no usable card or Google Pay is selected, and otherwise runs the stored success callback.
 * Until initData runs, the button has no listener set here and the callback is a no-op.
 */
package ru.garratra.ui.parking.parking_start.parking_pay

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.custom.view.PaymentMethodView
import ru.garratra.data.parking.ParkingCost
import ru.garratra.databinding.ViewParkingPayBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.FunctionSwitcherHelper

class PayParkingView
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr), DIAware {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    // A child container of the nearest DI; paymentHelper is resolved lazily from it on first use.
    override val di: DI by subDI(closestDI()) {}
    private val paymentHelper: PaymentManager by instance()

    // Replaced on every initData call, so only the latest caller's callback ever runs.
    private var successActionPayParkingView: () -> Unit = {}

    val binding: ViewParkingPayBinding = ViewParkingPayBinding.inflate(LayoutInflater.from(context), this, true)

    // Read once at construction so that each initData call can restore this label after an earlier
    // negative-balance call changed it to text_ok.
    private val defaultSuccessText: CharSequence = binding.payParkingSuccess.text

    fun initData(
        parkingCost: ParkingCost,
        selectedCar: String? = null,
        ticketNumber: String? = null,
        customFirstString: String? = null,
        duration: Int? = null,
        successAction: () -> Unit,
        payParkingTimeClickAction: () -> Unit = {}
    ) {
        successActionPayParkingView = successAction
        if (customFirstString != null) {
            with (binding) {
                payParkingCarNumberTitle.visibility = View.VISIBLE
                payParkingCarNumberTitle.text = customFirstString
            }
        }
        binding.payParkingCarNumber.text = selectedCar
        // A duration in minutes takes precedence over ticketNumber; if both are null the label is
        // cleared.
        binding.payParkingTime.text = duration?.let { DateUtils.timeMinToString(context, it) } ?: ticketNumber
        // Price is in hundredths, e.g. 15050 becomes 150.5f before formatting; a null price is
        // passed on as null.
        binding.payParkingCost.text = CommonUtils.nicelyFormatPrice(parkingCost.price?.let {
            it / 100.0f
        })

        val typeFace = ResourcesCompat.getFont(context, R.font.futura_pt_bold)

        checkMinimalPriceCase(parkingCost)
        binding.payParkingCostContainer.visibility = View.VISIBLE
        binding.payParkingSuccess.text = defaultSuccessText
        // Elvis binds tighter than <, so a null fromBalance counts as 0. A negative balance hides
        // the cost and payment rows and shows only the balance amount. With the payment method
        // gone, a tap calls the success callback directly.
        if (parkingCost.fromBalance ?: 0 < 0) {
            binding.payParkingDivider.root.visibility = View.VISIBLE
            binding.payParkingCostContainer.visibility = View.GONE
            binding.payParkingFinalCostContainer.visibility = View.GONE
            binding.payParkingFromBalanceContainer.visibility = View.VISIBLE
            binding.payParkingFromBalanceCost.text = CommonUtils.nicelyFormatPrice(parkingCost.fromBalance?.let {
                it / 100.0f
            })
            binding.payParkingSuccess.text = context.getString(R.string.text_ok)
            binding.payParkingPaymentMethodView.visibility = View.GONE
        } else when {
            parkingCost.fromBalance == 0 -> {
                binding.payParkingDivider.root.visibility = View.GONE
                binding.payParkingFromBalanceContainer.visibility = View.GONE
                binding.payParkingDivider.root.visibility = if (parkingCost.toPay == 0) View.GONE else View.VISIBLE
                binding.payParkingFinalCostContainer.visibility = if (parkingCost.toPay == 0) View.GONE else View.VISIBLE
                binding.payParkingFinalCost.text =
                    CommonUtils.nicelyFormatPrice(parkingCost.toPay?.let {
                        it / 100.0f
                    })
                binding.payParkingPaymentMethodView.visibility = if (parkingCost.toPay == 0) View.GONE else View.VISIBLE
            }
            // The balance covers everything. Cost and balance rows are shown in bold and no
            // payment method is offered, so the button confirms directly.
            parkingCost.toPay == 0 -> {
                binding.payParkingDivider.root.visibility = View.VISIBLE
                binding.payParkingFromBalanceContainer.visibility = View.VISIBLE
                binding.payParkingFinalCostContainer.visibility = View.GONE
                binding.payParkingPaymentMethodView.visibility = View.GONE

                binding.payParkingCost.typeface = typeFace
                binding.payParkingCostTitle.typeface = typeFace

                binding.payParkingFromBalanceCost.text = CommonUtils.nicelyFormatPrice(parkingCost.fromBalance?.let {
                    it / 100.0f
                })
            }
            else -> {
                binding.payParkingDivider.root.visibility = View.VISIBLE
                binding.payParkingFinalCostContainer.visibility = View.VISIBLE
                binding.payParkingFromBalanceContainer.visibility = View.VISIBLE

                binding.payParkingCost.typeface = typeFace
                binding.payParkingCostTitle.typeface = typeFace
                binding.payParkingFromBalanceCost.typeface = typeFace
                binding.payParkingFromBalanceCostTitle.typeface = typeFace

                binding.payParkingFromBalanceCost.text = CommonUtils.nicelyFormatPrice(parkingCost.fromBalance?.let {
                    it / 100.0f
                })
                binding.payParkingFinalCost.text = CommonUtils.nicelyFormatPrice(parkingCost.toPay?.let {
                    it / 100.0f
                })
                binding.payParkingPaymentMethodView.visibility = if (parkingCost.toPay == 0) View.GONE else View.VISIBLE
            }
        }
        // Success paths disable the button before calling back, so each initData call re-enables
        // it and replaces any earlier listener.
        binding.payParkingSuccess.isEnabled = true
        binding.payParkingSuccess.setOnClickListener(null)
        binding.payParkingSuccess.setOnClickListener {
            // The visibility set above is what decides whether a card check is needed before
            // confirming.
            if (binding.payParkingPaymentMethodView.visibility == View.VISIBLE) {
                paySuccessActon()
            } else {
                binding.payParkingSuccess.isEnabled = false
                successActionPayParkingView()
            }
        }

        binding.payParkingTime.setOnClickListener(null)
        binding.payParkingTime.setOnClickListener { payParkingTimeClickAction() }

        // Sets up the payment method row for B2P processing in the MT_APP sector, with Google Pay
        // offered only when the feature switch allows it.
        binding.payParkingPaymentMethodView.updateDescription(context.getString(R.string.parking_payment_method_commission))
        binding.payParkingPaymentMethodView.initialProcessing(
            sector = PaymentManager.PaymentSector.MT_APP.sectorName,
            paymentProcessing = PaymentManager.PaymentProcessing.B2P,
            isGooglePay = FunctionSwitcherHelper.isParkingEnableGooglePay(),
            eventName = "parking_change_payment"
        )

    }

    // Null amounts count as 0. E.g. price 5000, fromBalance 0, toPay 6000 gives 6000 ≠ 5000, so
    // the note is shown; the text is set from toPay whether it is visible or not.
    private fun checkMinimalPriceCase(parkingCost: ParkingCost) {
        val fromBalance = parkingCost.fromBalance ?: 0
        val toPay = parkingCost.toPay ?: 0
        val price = parkingCost.price ?: 0
        binding.payParkingMinimalPriceDescription.visibility =
            if (fromBalance + toPay != price) View.VISIBLE else View.GONE
        binding.payParkingMinimalPriceDescription.text =
            context.getString(R.string.parking_minimal_price,
                CommonUtils.nicelyFormatPrice(toPay / 100.0f))


    }

    // The user is read only to flag a missing notification email in the card list panel.
    private fun paySuccessActon() {
        val user = (context?.applicationContext as MGPApplication).userDao.getUser()
        val selectedIdCard = paymentHelper.getSelectedCard(PaymentManager.PaymentProcessing.B2P)?.id
        // The panel opens when there is no selected card id and Google Pay is not both selected
        // and enabled. onSuccessButton is empty, so closing the panel only refreshes the shown
        // card and the user must tap again. If no Activity is found, nothing happens.
        if (selectedIdCard == null && (!paymentHelper.isGooglePaySelectedForB2P() || !FunctionSwitcherHelper.isParkingEnableGooglePay())) {
            paymentHelper.showPaymentListPanel(
                activity = getActivity(context) ?: return,
                actionInterface = object : PaymentManager.PaymentActionInterface {
                    override fun onSuccessButton() {}
                },
                emailVisibility = true,
                sector = PaymentManager.PaymentSector.MT_APP.sectorName,
                removeFragmentCallback = { binding.payParkingPaymentMethodView.updateSelectedCard(PaymentManager.PaymentProcessing.B2P) },
                paymentProcessing = PaymentManager.PaymentProcessing.B2P,
                isGooglePay = FunctionSwitcherHelper.isParkingEnableGooglePay(),
                emailError = user?.notificationEmail.isNullOrEmpty(),
                redesignPanel = false
            )
        } else {
            binding.payParkingSuccess.isEnabled = false
            successActionPayParkingView()
        }
    }

    // Walks baseContext through nested ContextWrappers until it finds an Activity; returns null if
    // the chain ends without one.
    private fun getActivity(context: Context): Activity? = when {
        context is Activity -> context
        context is ContextWrapper -> getActivity(context.baseContext)
        else -> null
    }
}
