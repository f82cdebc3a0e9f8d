/*
 * Shows a bottom sheet that extends an active parking session passed in through arguments, letting
 * the user pick extra minutes and then sending an extension request. The extension view's success
 * callback picks the path: with nothing to pay, the request goes out at once; otherwise the pay
 * view opens, and its own success callback either starts Google Pay or attaches the selected card.
 * A Google Pay result comes back as an EventBus OnActivityResult event, and its token is added to
 * the same stored request body before sending. A successful response sets an empty fragment result
 * under "REQUEST_KEY_EDIT_SESSION" and dismisses the sheet.
 */
package ru.garratra.ui.parking.profile.history

import android.animation.LayoutTransition
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import java.text.SimpleDateFormat
import java.util.Locale
import javax.annotation.CheckReturnValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingExtendRequestBody
import ru.garratra.databinding.ParkingHistoryExtendBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils

class ExtendParkingHistoryBottomSheetFragment : BaseBottomSheetDialogFragment() {

    init {
        setStyle(STYLE_NORMAL, R.style.app_BottomSheetDialogThemeDarkTransparent)
    }

    private var binding: ParkingHistoryExtendBinding by onDestroyNullable()
    private val _paymentHelper: PaymentManager by instance()

    /**
     * Read from arguments in onViewCreated; its id, car number, start and finish times feed the
     * request, the pay view and the time label.
     */
    private var activeSession: ParkingActiveSession? = null
    /**
     * Built by whichever success callback runs, then filled with payment fields, and read again by
     * handlePaymentSuccess after Google Pay returns.
     */
    private var parkingExtendRequestBody: ParkingExtendRequestBody? = null
    /**
     * Cost and duration are kept from the extension view's callback so that the pay view and the
     * request body use the same values.
     */
    private var parkingCost: ParkingCost? = null
    private var duration: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ParkingHistoryExtendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lets handleOnActivityResult receive the Google Pay result; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        setListeners()
        activeSession = arguments?.getParcelable(PARKING_SESSION_EXTRA)
        // With no session there is nothing to extend, so the sheet closes before any picker is set
        // up.
        if (activeSession == null) {
            dismiss()
            return
        }

        // Drops any earlier result under this key, so a listener only sees the one set after a
        // successful extension.
        clearFragmentResult("REQUEST_KEY_EDIT_SESSION")

        // The duration callback treats startedAt and finishedAt as seconds and duration as
        // minutes. For example, startedAt 0, finishedAt 3600 and duration 30 give 0 ms and
        // 5,400,000 ms, a 90-minute difference, and the label shows the start time, the new end
        // time and that total.
        binding.extensionParkingView.initData(
            successAction = { duration, parkingCost ->
                this.parkingCost = parkingCost
                this.duration = duration
                if ((parkingCost?.toPay ?: 0) <= 0) {
                    // Without a session id the callback returns and sends nothing.
                    val sessionId = activeSession?.id ?: return@initData
                    parkingExtendRequestBody = ParkingExtendRequestBody(duration, sessionId, true)
                    parkingExtend(parkingExtendRequestBody!!)
                } else {
                    initPayView()
                    binding.extendParkingTimeContainer.isVisible = false
                    binding.payParkingViewExtend.isVisible = true
                }
            },
            durationChangeAction = { duration ->

                val templateFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())

                val oldTime = activeSession?.startedAt?.times(1000)
                val newTime = activeSession?.finishedAt?.plus(duration.times(60))?.times(1000)

                val oldTimeTextString = templateFormatter.format(oldTime)
                val newTimeTextString = templateFormatter.format(newTime)

                val timeDiff = if (oldTime != null && newTime != null) newTime - oldTime else null

                val resultTimeTextString =
                    if (context != null && timeDiff != null) DateUtils.timeMinToString(
                        requireContext(),
                        (timeDiff / 1000 / 60)
                            .toInt(),
                    ) else null
                binding.extendParkingHistoryTimeString.text =
                    "$oldTimeTextString - $newTimeTextString, $resultTimeTextString"
            },
            finishDataTime = activeSession?.finishedAt,
        )

        // This runs after initData, so both callbacks are already set when the picker is shown.
        activeSession?.let { session ->
            binding.extensionParkingView.showPicker(session)
        }
    }

    /**
     * If parkingCost is null, the `?: return` in the argument list leaves the method before the
     * pay view is set up. It is also called again after a failed response to rebuild the pay view.
     */
    private fun initPayView() {
        binding.payParkingViewExtend.initData(
            parkingCost = parkingCost ?: return,
            selectedCar = activeSession?.car?.number,
            duration = duration,
            successAction = {
                activeSession?.id?.let { sessionId ->
                    parkingExtendRequestBody = ParkingExtendRequestBody(duration ?: 0, sessionId, true)

                    // Google Pay is used only when it is selected for B2P, the feature switch
                    // allows it, and the amount is positive. refillSum is set first, so the later
                    // request carries the amount.
                    if (_paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isParkingEnableGooglePay() && (parkingCost?.toPay
                            ?: 0) > 0
                    ) {
                        parkingExtendRequestBody?.refillSum = parkingCost?.toPay ?: 0
                        // If no request JSON is produced, the run block is skipped and nothing
                        // happens.
                        GooglePaymentUtils.getPaymentDataRequest(
                            (parkingCost?.toPay ?: 0).toString(),
                            PaymentManager.PaymentProcessing.B2P,
                        )?.run {
                            // A null context ends the let without starting the task. The context
                            // is cast to Activity to receive the result.
                            PaymentDataRequest.fromJson(this.toString()).let { paymentDataRequest ->
                                // Google Pay result comes back through handleOnActivityResult with request code 992
                                AutoResolveHelper.resolveTask(
                                    GooglePaymentUtils.createPaymentsClient(context ?: return@let)
                                        .loadPaymentData(paymentDataRequest),
                                    context as Activity,
                                    992,
                                )
                            }
                        }
                    } else {

                        // The card id and refill are attached only when the amount is positive and
                        // a B2P card is selected. Otherwise the body is sent as it is.
                        val selectedCardId =
                            _paymentHelper.getSelectedCard(PaymentManager.PaymentProcessing.B2P)?.id
                        if ((parkingCost?.toPay ?: 0) > 0 && selectedCardId != null) {
                            parkingExtendRequestBody?.refillSum = parkingCost?.toPay ?: 0
                            parkingExtendRequestBody?.meansOfPayment = selectedCardId
                            parkingExtendRequestBody?.paymentMethod = PaymentMethod.Card
                        }
                        parkingExtendRequestBody?.let { parkingExtend(it) }
                    }
                }
            },
            payParkingTimeClickAction = {
                binding.payParkingViewExtend.isVisible = false
                binding.payParkingViewExtend.post {
                    // Posted, so the extension container appears in a later pass, after the pay
                    // view has been hidden.
                    binding.extendParkingTimeContainer.isVisible = true
                }
            },
        )
    }

    private fun setListeners() {
        // Animates the swaps between the extension and pay containers. Parent animation is off, so
        // only this container animates.
        binding.extendParkingHistoryContainer.layoutTransition = LayoutTransition().apply {
            setAnimateParentHierarchy(false)
        }

        binding.extendParkingHistoryCloseButton.setOnClickListener {
            this@ExtendParkingHistoryBottomSheetFragment.dismiss()
        }
    }

    /**
     * Shows a loader whose titles depend on whether the body has a refill sum, then sends the
     * request asynchronously through the application's request service.
     */
    private fun parkingExtend(parkingExtendRequestBody: ParkingExtendRequestBody) {
        val loader = ParkingUtils.createAndShowParkingLoaderDialog(
            requireActivity(),
            if (parkingExtendRequestBody.hasRefillSum()) {
                ParkingLoaderTitleSequence.ExtendWithRefill()
            } else {
                ParkingLoaderTitleSequence.ExtendWithoutRefill()
            },
        )
        (context?.applicationContext as MGPApplication).defaultRequestService.parkingExtend(
            parkingExtendRequestBody,
        )
            .enqueue(object : Callback<ParkingActiveSession> {
                override fun onResponse(
                    call: Call<ParkingActiveSession>,
                    response: Response<ParkingActiveSession>,
                ) {
                    loader?.dismiss()
                    // The loader is dismissed first. After that, the response is ignored if the
                    // fragment is detached or its view is gone, because the binding and the
                    // fragment result need both.
                    if (!isAdded || view == null) return
                    if (response.isSuccessful) {
                        setFragmentResult("REQUEST_KEY_EDIT_SESSION", bundleOf())
                        this@ExtendParkingHistoryBottomSheetFragment.dismiss()
                    } else {
                        // Rebuilds the pay view so the user can retry, and shows the server's
                        // error body.
                        initPayView()
                        CommonUtils.serverErrorNotification(context ?: return, response.errorBody()?.string())
                    }
                }

                override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                    loader?.dismiss()
                    // The loader is always dismissed. The notification is skipped if the context
                    // is gone.
                    CommonUtils.serverErrorNotification(context ?: return)
                }
            })
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the payment JSON and sends it as
     * meansOfPayment with the GooglePay method. A missing key throws JSONException, which is shown
     * as a toast, and a null request body sends nothing.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation = paymentData.toJson()
        try {
            val tokenizationDataJson =
                JSONObject(
                    paymentInformation,
                ).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
            val token = tokenizationDataJson.getString("token")
            parkingExtendRequestBody?.meansOfPayment = token
            parkingExtendRequestBody?.paymentMethod = PaymentMethod.GooglePay
            parkingExtendRequestBody?.let { parkingExtend(it) }
        } catch (e: JSONException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        // Only request code 992 with RESULT_OK is handled, so a cancelled or failed Google Pay
        // result is ignored.
        when (onActivityResult.requestCode) {
            992 -> {
                when (onActivityResult.resultCode) {
                    Activity.RESULT_OK -> {
                        onActivityResult.data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let { paymentData ->
                                handlePaymentSuccess(paymentData)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val PARKING_SESSION_EXTRA = "PARKING_SESSION_EXTRA"

        /**
         * Puts the session under the key that onViewCreated reads. Without it, the sheet dismisses
         * itself.
         */
        @CheckReturnValue
        fun create(activeSession: ParkingActiveSession) = ExtendParkingHistoryBottomSheetFragment().apply {
            arguments = bundleOf(PARKING_SESSION_EXTRA to activeSession)
        }
    }
}
