/*
 * Shows a car's parking cost in a bottom sheet dialog and, when the user pays, hands a result
 * bundle back to the caller through the fragment result API under REQUEST_KEY_PAY_PARKING. The
 * create factory puts the car, cost, parking item and line number into the arguments, and
 * onViewCreated reads them back, dismissing at once if a required one is missing. Paying goes one
 * of two ways: with the card selected in PaymentManager, the result is set right away; with Google
 * Pay, loadPaymentData is launched with request code 992. The Google Pay answer comes back as an
 * EventBus OnActivityResult event, so the fragment stays registered on the default bus from
 * onViewCreated until onDestroy.
 */
package ru.garratra.card.view.parking

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import javax.annotation.CheckReturnValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCost
import ru.garratra.databinding.FragmentParkingChangeBottomSheetDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils

class ChangeParkingBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private var binding by onDestroyNullable<FragmentParkingChangeBottomSheetDialogBinding>()
    private var car: ParkingCarItem? = null
    private var selectedParking: String? = null
    private var parkingCost: ParkingCost? = null
    private var lineNumber: String? = null

    /**
     * Kodein supplies this; it tells whether Google Pay is selected for B2P processing and which
     * card is selected.
     */
    private val _paymentHelper: PaymentManager by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParkingChangeBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the argument check, so the early-dismiss path still matches
        // the unregister in onDestroy.
        EventBus.getDefault().register(this)

        car = arguments?.getParcelable(PARKING_CAR_EXTRA)
        // This key is a bare literal, not a constant, and is repeated in create and in both result
        // bundles; all copies must stay the same.
        selectedParking = arguments?.getString("PARKING_ITEM_EXTRA")
        lineNumber = arguments?.getString(PARKING_LINE_NUMBER_EXTRA)
        parkingCost = arguments?.getParcelable(PARKING_COST_EXTRA)

        // lineNumber is not required here, unlike the other three arguments.
        if (car == null || parkingCost == null || selectedParking == null) {
            dismiss()
            return
        }

        // Drops any result still stored under this key from an earlier sheet, so the listener only
        // sees what this sheet sets.
        clearFragmentResult(REQUEST_KEY_PAY_PARKING)

        binding.changeParkingCloseButton.setOnClickListener { dismiss() }

        // The `?: return` guards are there because mutable properties cannot be smart-cast; after
        // the check above they do not trigger. The trailing lambda is the dismiss callback, and
        // onPay is the pay callback.
        binding.payParkingView.initData(
            parkingCost ?: return,
            getString(R.string.parking_title),
            "№ ${lineNumber}",
            ParkingUtils.convertNumberToFormat(car ?: return),
            null,
            ::onPay
        ) {
            dismiss()
        }
    }

    private fun onPay() {
        // Google Pay is used only if it is selected, enabled for parking and the amount is
        // positive; for example, toPay of 0 falls through to the card branch.
        if (_paymentHelper.isGooglePaySelectedForB2P() &&
            FunctionSwitcherHelper.isParkingEnableGooglePay() &&
            (parkingCost?.toPay ?: 0) > 0
        ) {
            val paymentDataRequestJson =
                GooglePaymentUtils.getPaymentDataRequest(
                    (parkingCost?.toPay ?: 0).toString(),
                    PaymentManager.PaymentProcessing.B2P
                )
            // If no request JSON is built, nothing happens and the sheet stays open.
            if (paymentDataRequestJson != null) {
                val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                // 992 is the request code the Google Pay result comes back with
                AutoResolveHelper.resolveTask(
                    GooglePaymentUtils.createPaymentsClient(context ?: return)
                        .loadPaymentData(request),
                        context as Activity,
                    992
                )
            }
        } else {
            val cardId = _paymentHelper.getSelectedCard(PaymentManager.PaymentProcessing.B2P)?.id
            val returnData = Bundle()
            returnData.putString("PARKING_ITEM_EXTRA", selectedParking)
            returnData.putParcelable(PARKING_CAR_EXTRA, car)
            // With toPay 150 and a card "c1", the bundle carries the sum 150, the means "c1" and
            // Card. With toPay 0 or no selected card, it carries only the parking item and the
            // car, so the receiver must handle the missing keys.
            if ((parkingCost?.toPay ?: 0) > 0) {
                if (cardId != null) {
                    returnData.putInt(
                        PARKING_REFILL_SUM_EXTRA,
                        parkingCost?.toPay ?: 0
                    )
                    returnData.putString(PARKING_MEANS_OF_PAYMENT_EXTRA, cardId)
                    returnData.putSerializable(PARKING_PAYMENT_METHOD_EXTRA, PaymentMethod.Card)
                }
            }
            setFragmentResult(REQUEST_KEY_PAY_PARKING, returnData)
            dismiss()
        }
    }

    /**
     * Reads the token at paymentMethodData.tokenizationData.token in the Google Pay response JSON
     * and sends it as the means of payment with the GooglePay method.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInfo = paymentData.toJson()

        try {
            val paymentMethodData = JSONObject(paymentInfo).getJSONObject("paymentMethodData")
            val paymentToken = paymentMethodData.getJSONObject("tokenizationData")
                .getString("token")

            val returnData = Bundle()
            returnData.putString("PARKING_ITEM_EXTRA", selectedParking)
            returnData.putParcelable(PARKING_CAR_EXTRA, car)
            returnData.putInt(PARKING_REFILL_SUM_EXTRA, parkingCost?.toPay ?: 0)
            returnData.putString(PARKING_MEANS_OF_PAYMENT_EXTRA, paymentToken)
            returnData.putSerializable(PARKING_PAYMENT_METHOD_EXTRA, PaymentMethod.GooglePay)
            setFragmentResult(REQUEST_KEY_PAY_PARKING, returnData)
            dismiss()
        } catch (e: JSONException) {
            // On a parse failure no result is set and the sheet stays open; the toast shows the
            // exception text.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives every OnActivityResult event posted while registered. Only request code 992 with
     * RESULT_OK and a non-null intent carrying PaymentData goes on; cancellations and errors are
     * ignored.
     */
    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        val requestCode = onActivityResult.requestCode
        val resultCode = onActivityResult.resultCode

        when (requestCode) {
            992 ->
                when (resultCode) {
                    Activity.RESULT_OK ->
                        onActivityResult.data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let(::handlePaymentSuccess)
                        }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The public keys are the ones the result receiver reads. The line number and cost keys are
     * private because only this class reads them, from its own arguments.
     */
    companion object {
        const val PARKING_PAYMENT_METHOD_EXTRA = "PARKING_PAYMENT_METHOD_EXTRA"
        const val PARKING_MEANS_OF_PAYMENT_EXTRA = "PARKING_MEANS_OF_PAYMENT_EXTRA"
        const val PARKING_REFILL_SUM_EXTRA = "PARKING_REFILL_SUM_EXTRA"
        const val PARKING_CAR_EXTRA = "PARKING_CAR_EXTRA"
        const val REQUEST_KEY_PAY_PARKING = "REQUEST_KEY_PAY_PARKING"
        private const val PARKING_LINE_NUMBER_EXTRA = "PARKING_LINE_NUMBER_EXTRA"
        private const val PARKING_COST_EXTRA = "PARKING_COST_EXTRA"

        /**
         * Builds the sheet with all four arguments, so the dismiss check in onViewCreated passes
         * for sheets made here.
         */
        @CheckReturnValue
        fun create(
            car: ParkingCarItem,
            selectedParking: String,
            parkingCost: ParkingCost,
            lineNumber: String
        ): ChangeParkingBottomSheetFragment {
            return ChangeParkingBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARKING_CAR_EXTRA, car)
                    putParcelable(PARKING_COST_EXTRA, parkingCost)
                    putString("PARKING_ITEM_EXTRA", selectedParking)
                    putString(PARKING_LINE_NUMBER_EXTRA, lineNumber)
                }
            }
        }
    }

    /**
     * Sets the theme in the constructor, before the dialog is created.
     */
    init {
        setStyle(
            DialogFragment.STYLE_NORMAL, R.style.DynamicBottomSheetDialogTheme
        )
    }
}
