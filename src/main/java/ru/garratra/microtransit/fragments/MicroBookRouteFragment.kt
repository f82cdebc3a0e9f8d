/*
 * Books a microtransit trip for the route held in MicrotransitObject and then follows the booked
 * trip's status. onViewCreated turns on route mode, subscribes to the shared microtransitItem
 * LiveData, records the view height and starts payment. Payment goes either through a Google Pay
 * sheet, whose PaymentData is later passed to handlePaymentSuccess, or straight to a booking
 * request. A successful booking response is written into microtransitItem, and the observer reacts
 * by setting MicrotransitObject.mode and removing this fragment. The pending Retrofit call is kept
 * in one field, so status changes and onDestroy can cancel it.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.MicrotransitPaymentMethod
import ru.garratra.base.payment.PaymentManager
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.alert.MicrotransitCanceledStatusAlertDialog
import ru.garratra.microtransit.data.MicrotransitRouteBody
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils
import ru.garratra.utils.SocialCardPaymentUtils

class MicroBookRouteFragment : Fragment(), DIAware {

    /**
     * The empty block adds no bindings of its own, so every lookup resolves from the closest DI
     * container.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}
    /**
     * Resolved lazily through Kodein the first time a method reads it.
     */
    private val _paymentHelper: PaymentManager by instance()

    /**
     * Null until getNewTrip runs, and replaced on each booking attempt. The status observer and
     * onDestroy cancel it.
     */
    private var callback: Call<MicrotransitVariantsItem>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_micro_book_route, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared again only on a failed booking response or request, or an unreadable Google Pay
        // token.
        MicrotransitObject.routeMode = true
        // The observer is registered before any booking starts, so the response written in
        // getNewTrip is always seen by setSubscriptions.
        setSubscriptions()
        // Posting to the main looper reads the height after the pending layout pass instead of
        // during onViewCreated, when the view may not be measured yet. The same value seeds both
        // the middle and short heights.
        Handler(Looper.getMainLooper()).post {
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = view.height
        }
        checkPaymentMethod()
    }


    private fun checkPaymentMethod() {
        // Google Pay is used only when it is selected, the switch is on and the cost is non-zero.
        // For example, with Google Pay selected and routeCost 0, getNewTrip runs with a null
        // token, skips the Google Pay branch and books with the Card branch unless fake or
        // social-card payment applies.
        if (_paymentHelper.isGooglePaySelectedForB2P() &&
            FunctionSwitcherHelper.isMicrotransitEnableGooglePay() &&
            (MicrotransitObject.routeCost != 0)
        ) {
            val googlePayRequest = GooglePaymentUtils.getPaymentDataRequest(
                MicrotransitObject.routeCost.toString(), PaymentManager.PaymentProcessing.B2P
            )
            // If no request can be built, neither the payment sheet nor a booking is started, and
            // no message is shown.
            googlePayRequest?.let { payform ->
                val paymentDataRequest = PaymentDataRequest.fromJson(payform.toString())
                AutoResolveHelper.resolveTask(
                    GooglePaymentUtils.createPaymentsClient(requireActivity())
                        .loadPaymentData(paymentDataRequest),
                    requireActivity(),
                    // request code of the Google Pay result delivered to the activity
                    992
                )
            }
        } else {
            getNewTrip()
        }
    }

    private fun getNewTrip(paymentToken: String? = null) {
        // Branch order decides the method when several apply: fake booking wins over social card,
        // which wins over Google Pay, which wins over card. The Google Pay branch also needs the
        // token from handlePaymentSuccess. The card fallback sends the selected card's id, which
        // is null when no card is selected.
        val microtransitRouteBody = when {
            _paymentHelper.isFakePaymentBook() -> MicrotransitRouteBody(
                MicrotransitObject.routeId,
                "fake",
                MicrotransitPaymentMethod.Fake
            )
            _paymentHelper.isSocialCardPaymentSelected() &&
                    FunctionSwitcherHelper.isMicrotransitEnableSocialCard() -> MicrotransitRouteBody(
                MicrotransitObject.routeId,
                "SocialCard",
                MicrotransitPaymentMethod.SocialCard
            )
            _paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isMicrotransitEnableGooglePay() &&
                    paymentToken != null -> MicrotransitRouteBody(
                MicrotransitObject.routeId,
                paymentToken,
                MicrotransitPaymentMethod.GooglePay
            )
            else -> MicrotransitRouteBody(
                MicrotransitObject.routeId,
                _paymentHelper.getSelectedCard()?.id,
                MicrotransitPaymentMethod.Card
            )
        }

        // Overwrites any earlier call reference, so only the latest booking can be cancelled
        // through this field.
        callback = (requireContext().applicationContext as MGPApplication)
            .defaultRequestService
            .getMicrotransitBook(microtransitRouteBody)

        callback?.enqueue(object : Callback<MicrotransitVariantsItem> {
            override fun onResponse(
                call: Call<MicrotransitVariantsItem>,
                response: Response<MicrotransitVariantsItem>,
            ) {
                // On an error status, route mode is cleared and the screen is left before the
                // message is shown. The error code picks the dialog title: OutdatedTripBooking
                // gets the times-up title and any other code gets the generic title. An error
                // without a message falls back to a toast.
                if (!response.isSuccessful) {
                    val error = CommonUtils.checkError(response.errorBody()?.string())
                    MicrotransitObject.routeMode = false
                    requireActivity().onBackPressed()
                    if (error?.message != null) {
                        if (error.code == "OutdatedTripBooking") {
                            errorBuilder(
                                error.message!!,
                                getString(R.string.microtransit_alert_times_up)
                            )
                        } else {
                            errorBuilder(
                                error.message!!,
                                requireContext().getString(R.string.permission_error_title)
                            )
                        }
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // A successful response with an empty body changes nothing. Otherwise, writing
                    // microtransitItem triggers the observer below, which may remove this fragment
                    // at once, depending on status.
                    val microtransit = response.body()
                    microtransit?.let {
                        MicrotransitObject.microtransitItem.value = microtransit
                        MicrotransitObject.scanQrCodeText = microtransit.scanQrCodeText
                        // The payment method is saved as the default only after a booking
                        // succeeds.
                        _paymentHelper.saveDefaultPaymentMethod()
                        microtransit.successBookingText?.let {
                            SocialCardPaymentUtils.showQrCodeDialog(requireContext(), it)
                        }
                    }
                }
            }

            // Cancelled calls are only logged. Other failures clear routeMode, leave the screen
            // and show a toast.
            override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                t.printStackTrace()
                // Cancellation comes from the status observer and onDestroy, so it does not leave
                // the screen or show a toast.
                if (call.isCanceled) return
                MicrotransitObject.routeMode = false
                requireActivity().onBackPressed()
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Maps trip status strings to screen modes: ASSIGNED 4, ARRIVED 5, BOARDED 6, FINISHED 7 or 8,
     * and a rider-side CANCELED 0. NO_SHOW keeps the mode and shows the cancellation dialog. Each
     * handled status cancels the booking call and removes this fragment. Any other status is
     * ignored, so the fragment stays.
     */
    private fun setSubscriptions() {
        MicrotransitObject.microtransitItem.observe(this, Observer {
            it?.let { item ->
                when (item.status) {
                    "NO_SHOW" -> {
                        callback?.cancel()
                        requireActivity().supportFragmentManager.beginTransaction().apply {
                            this.add(
                                R.id.containerMicrotransit,
                                MicrotransitCanceledStatusAlertDialog.newInstance(
                                    item.cancellationText
                                )
                            )
                            commitAllowingStateLoss()
                        }
                        // The mode is not changed here, so the current screen mode stays under the
                        // cancellation dialog.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                    "ASSIGNED" -> {
                        callback?.cancel()
                        MicrotransitObject.mode.value = 4
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                    "ARRIVED" -> {
                        callback?.cancel()
                        MicrotransitObject.mode.value = 5
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                    "BOARDED" -> {
                        callback?.cancel()
                        MicrotransitObject.mode.value = 6
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                    "FINISHED" -> {
                        callback?.cancel()
                        // For example, a FINISHED item with isRated true sets mode 8, and an
                        // unrated one sets mode 7.
                        MicrotransitObject.mode.value =
                            if (item.isRated) 8 else 7
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                    "CANCELED" -> {
                        callback?.cancel()
                        // A known initiator other than "Rider" gets the cancellation dialog and
                        // keeps the mode. A null initiator or "Rider" sends a viewMicrotransit
                        // request, ignores its result and sets mode 0 without waiting for it.
                        if (item.cancellationInitiator != null && item.cancellationInitiator != "Rider") {
                            requireActivity().supportFragmentManager.beginTransaction().apply {
                                this.add(
                                    R.id.containerMicrotransit,
                                    MicrotransitCanceledStatusAlertDialog.newInstance(
                                        item.cancellationText
                                    )
                                )
                                commitAllowingStateLoss()
                            }
                        } else {
                            (requireActivity().application as MGPApplication)
                                .defaultRequestService.viewMicrotransit()
                                .enqueue(object : Callback<MicrotransitVariantsItem> {
                                    override fun onResponse(
                                        call: Call<MicrotransitVariantsItem>,
                                        response: Response<MicrotransitVariantsItem>
                                    ) {
                                        // the response is not used
                                    }

                                    override fun onFailure(
                                        call: Call<MicrotransitVariantsItem>,
                                        t: Throwable
                                    ) {
                                        t.printStackTrace()
                                    }
                                })
                            MicrotransitObject.mode.value = 0
                        }
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this).commit()
                    }
                }
            }
        })
    }

    /**
     * Removing observers stops status changes from acting on a destroyed fragment. Cancelling the
     * call makes its onFailure return early through isCanceled.
     */
    override fun onDestroy() {
        super.onDestroy()
        MicrotransitObject.microtransitItem.removeObservers(this)
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
        callback?.cancel()
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the Google Pay JSON and books with it.
     * getNewTrip uses the Google Pay method only if Google Pay is still selected and enabled at
     * that moment.
     */
    fun handlePaymentSuccess(paymentData: PaymentData) {
        val googlePayData = paymentData.toJson()
        try {
            getNewTrip(JSONObject(googlePayData)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token"))
        } catch (e: JSONException) {
            // A missing key clears route mode and shows a dialog, but unlike booking failures it
            // does not leave the screen.
            MicrotransitObject.routeMode = false
            errorBuilder(
                requireContext().getString(R.string.error_occurred),
                requireContext().getString(R.string.permission_error_title)
            )

        }
    }

    /**
     * Shows a dialog with the given title and text and a single close button. Its confirm callback
     * does nothing.
     */
    private fun errorBuilder(description: String, title: String) {
        DialogBuilder(requireContext()).showDialog(title,
            description,
            requireContext().getString(R.string.close),
            null,
            false,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {}
            })
    }
}
