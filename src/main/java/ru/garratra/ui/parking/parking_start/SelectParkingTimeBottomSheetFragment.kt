/*
 * Two-step parking sheet. SelectParkingTimeView starts from the car list in the arguments, and its
 * success action makes showPayView swap in PayParkingView. Confirming there calls startParking,
 * which posts the session. Both the parking name and the line id are read from the current map
 * card, so a session can only start while a ParkingCardView is shown. The start request is kept in
 * parkingStartCall and cancelled in onDestroy.
 */
package ru.garratra.ui.parking.parking_start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.parking.ParkingCardView
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingRequestBody
import ru.garratra.databinding.FragmentParkingSelectTimeBottomSheetDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.dihelpers.DiDependencyResolver

/**
 * Parking booking sheet for the parking shown on the map card: the car and the duration are
 * picked in SelectParkingTimeView, then PayParkingView shows the price and starts the session.
 */
class SelectParkingTimeBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private var binding: FragmentParkingSelectTimeBottomSheetDialogBinding by onDestroyNullable()
    private val _paymentHelper: PaymentManager by instance()
    /**
     * Held only so onDestroy can cancel a start request still in flight.
     */
    private var parkingStartCall: Call<ParkingActiveSession>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParkingSelectTimeBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parking is the one on the current map card, as SelectParkingTimeView reads it.
        (MapHelpersKit.getCardManager().currentCard as? ParkingCardView)?.getCurrentParkingData()?.let {
            binding.parkingName.text = it.name
            binding.parkingDistance.text = CommonUtils.getDistanceString(requireContext(), it.distance)
        }

        @Suppress("DEPRECATION")
        val carList = arguments?.getParcelableArrayList<ParkingCarItem>(CAR_LIST)
        // The picker drives the shared progress bar while it loads; the same bar is reused later
        // for the start request.
        binding.selectParkingTimeView.setProgressAction { isVisible ->
            binding.timeParkingProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        binding.selectParkingTimeView.setSuccessAction { showPayView() }
        binding.selectParkingTimeView.initData(carList)
    }

    private fun showPayView() {
        // Nothing happens until the picker has a selected price.
        val parkingCost = binding.selectParkingTimeView.getSelectedPrice() ?: return
        // The same duration value is shown by PayParkingView and captured by the successAction
        // closure, so the session length sent matches the one displayed.
        val duration = binding.selectParkingTimeView.minDuration
        binding.selectParkingTimeView.visibility = View.GONE
        binding.payParkingView.visibility = View.VISIBLE
        // A null toPay is passed as 0, which makes startParking send no payment fields.
        binding.payParkingView.initData(
            parkingCost,
            selectedCar = ParkingUtils.convertNumberToFormat(binding.selectParkingTimeView.getSelectedCar()),
            duration = duration,
            successAction = { startParking(duration, parkingCost.toPay ?: 0) },
            payParkingTimeClickAction = {
                // Back to the time picker.
                binding.payParkingView.visibility = View.GONE
                binding.selectParkingTimeView.visibility = View.VISIBLE
            }
        )
    }

    private fun startParking(duration: Int, toPay: Int) {
        // Returns quietly when no car is selected or the current card is not a parking card; the
        // progress bar is not shown in that case.
        val carId = binding.selectParkingTimeView.getSelectedCar()?.id ?: return
        val lineId = (MapHelpersKit.getCardManager().currentCard as? ParkingCardView)
            ?.getCurrentParkingData()?.id ?: return
        // For example, toPay 150 with a B2P card selected sends refillSum 150, that card and
        // PaymentMethod.Card. With toPay 0 or no card, only car, line and duration are sent.
        val requestBody = ParkingRequestBody(carId, lineId, duration)
        // Card fields are filled only when there is something to pay and a card is selected.
        val cardId = _paymentHelper.getSelectedCard(PaymentManager.PaymentProcessing.B2P)?.id
        if (toPay > 0 && cardId != null) {
            requestBody.refillSum = toPay
            requestBody.meansOfPayment = cardId
            requestBody.paymentMethod = PaymentMethod.Card
        }
        binding.timeParkingProgress.visibility = View.VISIBLE
        parkingStartCall = (requireContext().applicationContext as MGPApplication).defaultRequestService
            .parkingStart(requestBody)
        parkingStartCall?.enqueue(object : Callback<ParkingActiveSession> {
            override fun onResponse(call: Call<ParkingActiveSession>, response: Response<ParkingActiveSession>) {
                // The answer can arrive after the sheet is detached; a null context means the
                // views are no longer there, so nothing is touched.
                if (context == null) return
                binding.timeParkingProgress.visibility = View.GONE
                if (response.isSuccessful) {
                    // The active parking sessions are rechecked before the sheet closes, so the
                    // new session shows up outside this sheet.
                    DiDependencyResolver.getActiveRentProvider(requireActivity()).checkParkingActiveSessions()
                    dismiss()
                } else {
                    // The error body is parsed for a server message; when none is found, the
                    // generic error text is shown instead.
                    val error = CommonUtils.checkError(response.errorBody()?.string())
                    Toast.makeText(
                        requireContext(),
                        error?.message ?: getString(R.string.error_occurred),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<ParkingActiveSession>, t: Throwable) {
                if (context == null) return
                binding.timeParkingProgress.visibility = View.GONE
                // A network failure goes through the shared server-error notification rather than
                // a toast.
                CommonUtils.serverErrorNotification(requireActivity(), null)
            }
        })
    }

    override fun onDestroy() {
        // Stops the pending start request when the sheet is destroyed.
        parkingStartCall?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CAR_LIST = "CAR_LIST"

        /**
         * The list goes in as a parcelable argument, so the sheet can rebuild it from its
         * arguments.
         */
        fun newInstance(carList: ArrayList<ParkingCarItem>) =
            SelectParkingTimeBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(CAR_LIST, carList)
                }
            }
    }
}
