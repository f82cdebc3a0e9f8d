/*
 * Shows a bottom sheet where the user enters or scans a parking ticket number, looks up its price
 * and pays for it by card or Google Pay. Typing or a QR scan fills the number; the submit button
 * calls checkParkingPrice, whose response either closes the sheet as already free or stores
 * parkingCost and makes updateView switch to the payment container. The pay view's success action
 * builds parkingCostRequestBody, which either goes straight to payTicketParking or first through
 * Google Pay, whose result comes back as an EventBus event. parkingCost, parkingCostRequestBody
 * and parkingLineId are the state these steps share, and each step expects the previous one to
 * have filled it.
 */
package ru.garratra.ui.parking.parking_ticket_start

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import java.text.SimpleDateFormat
import java.util.Date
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
import ru.garratra.base.payment.PaymentManager.PaymentProcessing
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingCostRequestBody
import ru.garratra.databinding.FragmentParkingTicketPayBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils
import ru.garratra.utils.Utils

/**
 * The sheet has two modes driven by parkingCost: null means the manual input container is shown,
 * non-null means the payment container is shown.
 */
class ParkingTicketEnterBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Used only while the view exists; every network callback checks isAdded and view before
     * touching it.
     */
    private var binding: FragmentParkingTicketPayBinding by onDestroyNullable()
    /**
     * Optional; copied into the pay request body when the pay action runs, so it must be set
     * before then.
     */
    private var parkingLineId: String? = null
    /**
     * Filled from the price response or the QR scanner result, and cleared by the pay view's time
     * action to return to manual input.
     */
    private var parkingCost: ParkingCost? = null
    /**
     * Built in the pay view's success action, then completed with a card id or a Google Pay token
     * before payTicketParking sends it.
     */
    private var parkingCostRequestBody: ParkingCostRequestBody? = null
    /**
     * Resolved through Kodein; supplies the selected B2P payment method and card.
     */
    private val _paymentHelper: PaymentManager by instance()

    /**
     * Plain setter rather than fragment arguments; newInstance takes no parameters, so callers set
     * the line id this way after creating the sheet.
     */
    fun setParkingLineId(id: String?) {
        parkingLineId = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so the Google Pay result event can
        // reach handleOnActivityResult for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentParkingTicketPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        // Animates visibility changes inside the linear view, such as the lost-ticket description
        // and the container swap in updateView.
        val lt = LayoutTransition()
        // Keeps the animation inside the linear view instead of also animating the parent
        // hierarchy that holds the sheet.
        lt.setAnimateParentHierarchy(false)
        binding.ticketParkingLinearView.layoutTransition = lt

        binding.ticketParkingCloseButton.setOnClickListener { dismiss() }

        binding.ticketParkingLossContainer.setOnClickListener {
            Analytics.reportEvent("parking_lost_ticket_button")
            // The arrow rotation and the description toggle run together, so the arrow reflects
            // whether the description is open.
            binding.ticketParkingArrowAnimated.rotateArrow()
            binding.ticketParkingLossDescription.visibility =
                if (binding.ticketParkingLossDescription.visibility == VISIBLE) GONE else VISIBLE
        }

        binding.ticketParkingNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the error state left by a failed price check. Example: typing the
            // first character hides the QR button, shows the clear button and enables submit;
            // deleting the last character reverses all three.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.ticketParkingNumberContainer.setBackgroundResource(R.drawable.bg_rounded_input_field)
                binding.ticketParkingNumberError.visibility = INVISIBLE

                val hasValue = s.toString().isNotEmpty()
                binding.ticketParkingNumberClear.visibility = if (hasValue) VISIBLE else GONE
                binding.ticketParkingNumberQR.visibility = if (hasValue) GONE else VISIBLE

                binding.ticketParkingSuccessButton.isEnabled = hasValue
            }
        })

        binding.ticketParkingNumberQR.setOnClickListener {
            Analytics.reportEvent("parking_scan_qr_ticket_button")
            checkPermissions()
        }

        binding.ticketParkingNumberClear.setOnClickListener {
            // Setting null text goes through onTextChanged with an empty value, which restores the
            // QR button and disables submit.
            binding.ticketParkingNumber.setText(null)
        }

        binding.ticketParkingSuccessButton.setOnClickListener {
            checkParkingPrice()
        }
    }

    /**
     * Opens the scanner at once when the camera is already allowed; otherwise asks and continues
     * in onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            startQrCodeActivity()
        } else {
            // Requested through the fragment so the answer returns to this fragment's
            // onRequestPermissionsResult with this request code.
            requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_CAMERA_RESULT_PARKING_TICKET)
        }
    }

    /**
     * Offered when the camera was denied and the system will no longer show its own prompt;
     * confirming opens this app's details page in system settings.
     */
    private fun showCustomPermissionDialog() {
        DialogBuilder(requireContext()).showDialog(
                "Разрешите приложению доступ к камере",
                null,
                getString(R.string.permission_error_button),
                "Отклонить",
                true,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // The settings screen is started as a new task.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    data =
                                            Uri.fromParts(
                                                    "package",
                                                    requireContext().packageName,
                                                    null)
                                }
                        startActivity(intent)
                    }
                })
    }

    private fun updateView() {
        // Hides the keyboard first, since the input field may still have focus when the view
        // switches.
        Utils.hideKeyboardFrom(context, view)
        // Switch between the manual input and the payment container when the state changed
        if (binding.ticketManualInputParkingNumberContainer.visibility == VISIBLE && parkingCost != null ||
                binding.ticketPayParkingNumberContainer.visibility == VISIBLE && parkingCost == null) {
            val hasParkingCost = parkingCost != null
            val targetView =
                if (hasParkingCost) binding.ticketPayParkingNumberContainer
                else binding.ticketManualInputParkingNumberContainer
            val sourceView =
                if (!hasParkingCost) binding.ticketPayParkingNumberContainer
                else binding.ticketManualInputParkingNumberContainer

            sourceView.visibility = View.GONE
            // The target is shown in a posted runnable, so hiding the source and showing the
            // target happen as two separate steps.
            sourceView.post { targetView.visibility = View.VISIBLE }
        }

        // The pay view is rebound every time a cost is present, including when no swap was needed.
        if (parkingCost != null) {
            setTicketPayParking()
        }
    }

    /**
     * Fills the payment container from parkingCost and wires the pay view's two actions.
     */
    private fun setTicketPayParking() {
        val format = SimpleDateFormat("HH:mm")
        // departureDate is in seconds and Date needs milliseconds. Example: 1700000000 becomes
        // 1700000000000; a null value gives 0, the epoch, formatted as HH:mm in the device time
        // zone.
        val millisecond = (parkingCost?.departureDate ?: 0L) * 1000
        val date = Date(millisecond)

        binding.ticketFreeTimePayParkingNumber.text = format.format(date)
        parkingCost?.let {
            binding.payParkingView.initData(it,
                    getString(R.string.parking_ticket_pay_ticket),
                    binding.ticketParkingNumber.text?.toString(),
                    successAction = {
                        binding.ticketParkingNumber.text?.let { parkingTicket ->

                            val price = parkingCost?.price

                            // Since parkingCost is non-null here, this reduces to: pass the price
                            // unless it equals 0. Example: price 150 gives 150, a null price gives
                            // null, price 0 gives null.
                            val priceToPay = if ((parkingCost == null ||
                                    price == null ||
                                    price != 0) &&
                                    parkingCost != null
                                ) {
                                    parkingCost?.price
                                } else {
                                    null
                            }
                            parkingCostRequestBody =
                                    ParkingCostRequestBody(
                                            parkingTicket.toString(),
                                            priceToPay,
                                            parkingLineId)
                            // Google Pay is used only when it is the selected B2P method, the
                            // feature switch allows it for parking, and there is a positive amount
                            // to pay.
                            if (_paymentHelper.isGooglePaySelectedForB2P() &&
                                            FunctionSwitcherHelper.isParkingEnableGooglePay() &&
                                            ((parkingCost?.toPay ?: 0) > 0)) {

                                parkingCostRequestBody?.let {
                                    // refillSum is set before the Google Pay sheet opens;
                                    // handlePaymentSuccess later adds only the token and the
                                    // payment method.
                                    it.refillSum = parkingCost?.toPay
                                }

                                // Request Google Pay
                                val paymentDataRequestJson =
                                        GooglePaymentUtils.getPaymentDataRequest(
                                                parkingCost?.toPay.toString(),
                                                PaymentProcessing.B2P)
                                // If no request JSON is built, nothing further happens and no
                                // loader is shown.
                                paymentDataRequestJson?.let {
                                    val request =
                                            PaymentDataRequest.fromJson(it.toString())

                                    // The context is cast to Activity because AutoResolveHelper
                                    // delivers the result to the host Activity, not to this
                                    // fragment; it comes back here through the subscribed event.
                                    context?.let { _context ->
                                        val task =
                                                GooglePaymentUtils.createPaymentsClient(
                                                                _context)
                                                        .loadPaymentData(request)

                                        // Since loadPaymentData may show the UI asking the user
                                        // to select a payment method, we use
                                        // AutoResolveHelper to wait for the result in our
                                        // Activity.

                                        AutoResolveHelper.resolveTask(
                                                task,
                                                _context as Activity,
                                                LOAD_PAYMENT_DATA_REQUEST_CODE)
                                    }
                                }
                            } else {
                                // Card branch: takes the id of the card selected for B2P, or null
                                // when none is selected.
                                val meansOfPayment =
                                        _paymentHelper
                                                .getSelectedCard(PaymentProcessing.B2P)
                                                ?.id

                                val _parkingCost = (parkingCost?.toPay ?: 0) > 0

                                // Card fields are filled only with a positive toPay and a selected
                                // card; otherwise the body carries only the ticket, price and line
                                // id, which also decides the loader text in payTicketParking.
                                if (_parkingCost && meansOfPayment != null) {
                                    parkingCostRequestBody?.refillSum = parkingCost?.toPay ?: 0
                                    parkingCostRequestBody?.meansOfPayment = meansOfPayment
                                    parkingCostRequestBody?.paymentMethod =
                                            PaymentMethod.Card
                                }

                                payTicketParking()
                            }
                        }
                    },
                    payParkingTimeClickAction = {
                        parkingCost = null
                        updateView()
                    })
        }
    }

    /**
     * Runs from the submit button and again after a failed payment, to refresh the cost and
     * restore the input state.
     */
    fun checkParkingPrice() {
        binding.ticketParkingProgress.visibility = View.VISIBLE
        // Submit stays disabled while a request is in flight, so a second tap cannot send a
        // duplicate request.
        binding.ticketParkingSuccessButton.isEnabled = false

        binding.ticketParkingNumber.text?.let {
            val requestService =
                    (context?.applicationContext as MGPApplication).defaultRequestService
            val body = ParkingCostRequestBody(it.toString())
            requestService.parkingTicketPrice(body)?.enqueue(
                    object : Callback<ParkingCost> {
                        override fun onResponse(
                                call: Call<ParkingCost>,
                                response: Response<ParkingCost>
                        ) {
                            // The response can arrive after the sheet is gone; without this guard
                            // the binding would be used without a view.
                            if (!isAdded || view == null) return
                            val body = response.body()
                            if (response.isSuccessful && body != null) {
                                // A price of exactly 0 means nothing is owed: the success sheet is
                                // shown with the departure date and this sheet closes. Any other
                                // price, including null, leads to the payment container.
                                if (body.price == null || body.price != 0) {
                                    parkingCost = body
                                    updateView()
                                } else {
                                    ParkingTicketSuccessBottomSheetFragment.newInstance(
                                                    body.departureDate ?: 0L,
                                                    true)
                                            .show(
                                                    (activity as AppCompatActivity)
                                                            .supportFragmentManager,
                                                    "ParkingTicketSuccessBottomSheetFragment")
                                    dismiss()
                                }
                            } else {
                                // Uses the server's error message when the error body parses,
                                // otherwise the generic number error string.
                                val errorModel =
                                        CommonUtils.checkError(response.errorBody()?.string())
                                binding.ticketParkingNumberError.text =
                                        errorModel?.message
                                                ?: getString(
                                                        R.string.parking_ticket_pay_number_error)
                                binding.ticketParkingNumberContainer.setBackgroundResource(
                                        R.drawable.bg_rounded_input_field_error)
                                binding.ticketParkingNumberError.visibility = VISIBLE
                            }
                            // Runs after both the success and the error branch, restoring the
                            // progress indicator and the submit button.
                            binding.ticketParkingProgress.visibility = View.GONE
                            binding.ticketParkingSuccessButton.isEnabled = true
                        }

                        override fun onFailure(call: Call<ParkingCost>, t: Throwable) {
                            if (!isAdded || view == null) return
                            binding.ticketParkingProgress.visibility = View.GONE
                            binding.ticketParkingSuccessButton.isEnabled = true

                            CommonUtils.serverErrorNotification(requireContext(), null)
                        }
                    })
        }
    }

    private fun payTicketParking() {
        // The loader text depends on whether the body carries a refill sum; a missing body uses
        // the without-refill sequence.
        val messageSequence = parkingCostRequestBody?.let {
            if (it.hasRefillSum()) {
                ParkingLoaderTitleSequence.TicketWithRefill()
            } else {
                ParkingLoaderTitleSequence.TicketWithoutRefill()
            }
        } ?: ParkingLoaderTitleSequence.TicketWithoutRefill()
        // The loader may be null; both callbacks close it before their guard, so it is closed even
        // when this sheet is already gone.
        val fragment = ParkingUtils.createAndShowParkingLoaderDialog(requireActivity(), messageSequence)

        val requestService =
                (context?.applicationContext as MGPApplication).defaultRequestService
        requestService.parkingTicketPay(parkingCostRequestBody)?.enqueue(
                object : Callback<ParkingActiveSession> {
                    override fun onResponse(
                            call: Call<ParkingActiveSession>,
                            response: Response<ParkingActiveSession>
                    ) {
                        fragment?.dismiss()
                        if (!isAdded || view == null) return

                        val body = response.body()
                        // On success the result sheet shows finishedAt, or 0 when missing, and
                        // this sheet closes.
                        if (response.isSuccessful && body != null) {
                            ParkingTicketSuccessBottomSheetFragment.newInstance(
                                            body.finishedAt ?: 0L)
                                    .show(
                                            (activity as AppCompatActivity)
                                                    .supportFragmentManager,
                                            "ParkingTicketSuccessBottomSheetFragment")
                            dismiss()
                        } else {
                            // Re-running the price check refreshes parkingCost and restores the
                            // button after a failed payment.
                            checkParkingPrice()
                            CommonUtils.serverErrorNotification(
                                    requireContext(),
                                    response.errorBody()?.string())
                        }
                    }

                    override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                        fragment?.dismiss()
                        if (!isAdded || view == null) return

                        // A network failure shows the generic server error and then refreshes the
                        // price.
                        CommonUtils.serverErrorNotification(requireContext(), null)
                        checkParkingPrice()
                    }
                })
    }

    private fun startQrCodeActivity() {
        val intent = Intent(context, ParkingTicketQRScannerActivity::class.java)
        // The scanner is expected to return the ticket number and its cost as extras under the
        // companion keys.
        startActivityForResult(intent, ACTIVITY_QR_RESULT)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Only the result code is checked here. A missing cost extra leaves parkingCost null, so
        // updateView keeps or restores manual input.
        if (resultCode == Activity.RESULT_OK) {
            data ?: return

            val price =
                    data.getParcelableExtra<ParkingCost>(PARKING_COST_INTENT)
            parkingCost = price
            val resultNumber = data.getStringExtra(PARKING_NUMBER_INTENT)
            // Setting the text goes through the TextWatcher, which clears any error and enables
            // submit.
            binding.ticketParkingNumber.setText(resultNumber)
            updateView()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Only the camera request is handled here; other codes go to the base implementation.
        when (requestCode) {
            REQUEST_CAMERA_RESULT_PARKING_TICKET -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCodeActivity()
                } else if (grantResults.isNotEmpty()) {
                    // After a denial, a false rationale flag means the system will not ask again,
                    // so the custom dialog pointing to settings is shown instead.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        showCustomPermissionDialog()
                    }
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Pulls paymentMethodData.tokenizationData.token from the Google Pay result JSON and sends it
     * as the payment means with the GooglePay method.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData) {
        val paymentInformation: String = paymentData.toJson()

        try {
            val paymentMethod =
                    JSONObject(paymentInformation)
                            .getJSONObject("paymentMethodData")
            val token =
                    paymentMethod
                            .getJSONObject("tokenizationData")
                            .getString("token")

            parkingCostRequestBody?.meansOfPayment = token
            parkingCostRequestBody?.paymentMethod =
                    PaymentMethod.GooglePay

            payTicketParking()
        } catch (e: JSONException) {
            // Any missing JSON key stops here; no payment request is sent.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives activity results forwarded as events; only the Google Pay request code is acted on.
     */
    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        when (onActivityResult.requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                // Cancelled or failed Google Pay results are ignored, leaving the payment
                // container as it was.
                when (onActivityResult.resultCode) {
                    Activity.RESULT_OK -> {
                        onActivityResult.data?.let { data ->
                            PaymentData.getFromIntent(data)?.let { handlePaymentSuccess(it) }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val PARKING_NUMBER_INTENT = "PARKING_NUMBER_INTENT"
        const val PARKING_COST_INTENT = "PARKING_COST_INTENT"
        /**
         * Request codes that tell the scanner, camera permission and Google Pay results apart.
         */
        private const val ACTIVITY_QR_RESULT = 931
        const val REQUEST_CAMERA_RESULT_PARKING_TICKET = 933
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 992

        /**
         * Creates the sheet with no arguments; the line id is passed through setParkingLineId.
         */
        @JvmStatic fun newInstance(): ParkingTicketEnterBottomSheetFragment {
            return ParkingTicketEnterBottomSheetFragment()
        }
    }
}
