/*
 * Shows a bottom sheet for changing the car or the parking line of an active parking session, and
 * sends the change to the server. The session comes in through the fragment arguments set by
 * create(). Picking a car or a line happens in other screens, whose answers come back through
 * fragment result listeners and are kept in the changed-fields. On save, a price request runs
 * first. A zero price goes straight to a confirmation dialog; any other price opens a change
 * sheet, whose pay result later leads to the same dialog and to the edit request.
 */
package ru.garratra.ui.parking.profile.history

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.annotation.CheckReturnValue
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.parking.ChangeParkingBottomSheetFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingEditRequestBody
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingRequestBody
import ru.garratra.databinding.ParkingHistoryEditBinding
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder

@Suppress("DEPRECATION")
class EditParkingFragment : BottomSheetDialogFragment() {

    /**
     * Each of the sheet's views is reached through this binding, which is set in onCreateView.
     */
    private var binding: ParkingHistoryEditBinding by onDestroyNullable()

    /**
     * Stays null until the car picker returns a car; until then the session's own car is used.
     */
    private var changedCar: ParkingCarItem? = null
    /**
     * Stays null until the parking picker returns a line; until then the session's own line is
     * used.
     */
    private var changedLine: ParkingFull? = null
    /**
     * Set only by the pay result; Bundle.getInt gives 0 when the key is missing.
     */
    private var refillSum: Int? = null
    private var meansOfPayment: String? = null
    private var paymentMethod: PaymentMethod? = null

    /**
     * The style is set in init because DialogFragment applies it only if it is set before the
     * dialog is created.
     */
    init {
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeTransparentBackgroundWithAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ParkingHistoryEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the session argument there is nothing to edit, so the sheet closes at once.
        val activeSession =
            arguments?.getParcelable<ParkingActiveSession>(PARKING_SESSION_EXTRA)
        if (activeSession == null) {
            dismiss()
            return
        }
        // Drops any edit result still waiting under this key, so a listener does not receive an
        // old one.
        clearFragmentResult(REQUEST_KEY_EDIT_SESSION)
        binding.parkingHistoryEditMessageContainer.setOnClickListener {
            // The arrow is first reset to a base angle and then turned a further 180 degrees.
            // Collapsing goes from 180 to 360, and expanding goes from 0 to 180.
            binding.parkingHistoryEditMessageArrow.rotation =
                if (binding.parkingHistoryEditMessageDescription.visibility == View.VISIBLE) 180f else 0f
            binding.parkingHistoryEditMessageArrow.animate().rotationBy(180f).start()
            binding.parkingHistoryEditMessageDescription.visibility =
                if (binding.parkingHistoryEditMessageDescription.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.parkingHistoryEditParkingNumber.text = activeSession.line?.name
        binding.parkingHistoryEditParkingAddress.text = activeSession.line?.address
        binding.parkingHistoryEditCarNumber.text =
            ParkingUtils.convertNumberToFormat(activeSession.car)
        sequenceOf(
            binding.parkingHistoryEditCar,
            binding.parkingHistoryEditCarNumber,
            binding.parkingHistoryEditCarArrow
        ).forEach { view ->
            view.setOnClickListener {
                // The picker gets the car now shown and the vehicle types of the line now chosen,
                // so it can offer only cars that fit that line.
                ParkingUtils.goToCarListSelect(
                    requireActivity(),
                    changedCar ?: activeSession.car,
                    availableParkingTypes = changedLine?.vehicleTypes ?: activeSession.line?.vehicleTypes
                )
            }
        }

        sequenceOf(
            binding.parkingHistoryEditParkingNumber,
            binding.parkingHistoryEditParkingAddress,
            binding.parkingHistoryEditParkingArrow
        ).forEach { view ->
            view.setOnClickListener {
                // Result listeners registered on a fragment use its parent manager, the same
                // manager this sheet is shown in.
                SearchParkingFragment
                    .newInstance(activeSession)
                    .show(parentFragmentManager, null)
            }
        }

        // Picking a car enables Save again and restores the normal colours, undoing the prompt
        // that a line change may have set.
        setFragmentResultListener("REQUEST_KEY_SELECT_CAR") { _, bundle ->
            val selectedCar = bundle.getParcelable<ParkingCarItem>("SELECTED_CAR_EXTRA")
            if (selectedCar != null) {
                binding.parkingHistoryEditCarNumber.text =
                    ParkingUtils.convertNumberToFormat(selectedCar)
                changedCar = selectedCar
                binding.parkingHistoryEditSave.isEnabled = true
                binding.parkingHistoryEditCarNumber.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.textSecondColor)
                )
                binding.parkingHistoryEditCarArrow.setColorFilter(Color.parseColor("#7B8693"))
            }
        }
        setFragmentResultListener("REQUEST_KEY_SELECT_PARKING") { _, bundle ->
            val selectedParking = bundle.getParcelable<ParkingFull>("PARKING_ITEM_EXTRA")
            if (selectedParking != null) {
                binding.parkingHistoryEditParkingNumber.text = selectedParking.name
                binding.parkingHistoryEditParkingAddress.text = selectedParking.address
                changedLine = selectedParking
                // The chosen car type is not allowed on the new parking: ask to pick another car
                if (selectedParking?.vehicleTypes?.contains(changedCar?.type ?: activeSession.car?.type) != true) {
                    binding.parkingHistoryEditSave.isEnabled = false
                    binding.parkingHistoryEditCarNumber.text = requireContext().getString(R.string.select)
                    binding.parkingHistoryEditCarNumber.setTextColor(Color.parseColor("#1A66CC"))
                    binding.parkingHistoryEditCarArrow.setColorFilter(Color.parseColor("#1A66CC"))
                }
            }
        }
        // Stores the payment choice and then asks for confirmation. Only the ids from this bundle
        // are used, not the changed-fields.
        setFragmentResultListener("REQUEST_KEY_PAY_PARKING") { _, bundle ->
            val selectedParkingId = bundle.getString("PARKING_ITEM_EXTRA")
            val selectedCar = bundle.getParcelable<ParkingCarItem>("PARKING_CAR_EXTRA")
            paymentMethod = bundle.getSerializable("PARKING_PAYMENT_METHOD_EXTRA") as PaymentMethod?
            meansOfPayment = bundle.getString("PARKING_MEANS_OF_PAYMENT_EXTRA")
            refillSum = bundle.getInt("PARKING_REFILL_SUM_EXTRA")
            if (selectedParkingId != null && selectedCar != null) {
                saveDialog(activeSession, selectedParkingId, selectedCar.id)
            }
        }
        // Changes are measured against the session's original car and line ids.
        binding.parkingHistoryEditSave.setOnClickListener {
            val selectedCarId = activeSession.car?.id
            val selectedParkingId = activeSession.line?.id
            val selectedParkingNumber = activeSession.line?.number
            // Picking the original car again with no new line counts as no change, and the sheet
            // just closes.
            if (selectedCarId != null && selectedParkingId != null &&
                ((changedCar != null && selectedCarId != changedCar?.id) ||
                        (changedLine != null && selectedParkingId != changedLine?.id))
            ) {
                getSelectedParkingPrice(
                    activeSession,
                    changedLine?.id ?: selectedParkingId,
                    changedCar?.id ?: selectedCarId,
                    changedLine?.number ?: selectedParkingNumber ?: ""
                )
            } else {
                dismiss()
            }
        }
        binding.parkingHistoryEditClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Only the confirm button leads to saveParking; cancelling leaves the session unchanged.
     */
    private fun saveDialog(
        activeSession: ParkingActiveSession,
        selectedParkingId: String,
        selectedCarId: String
    ) {
        DialogBuilder(requireContext()).showDialog(
            getString(R.string.parking_changes_confirm_changes),
            getString(R.string.parking_changes_wont_undo),
            getString(R.string.okay),
            getString(R.string.cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    saveParking(
                        activeSession.id,
                        selectedCarId,
                        selectedParkingId
                    )
                }
            })
    }

    /**
     * Payment fields are null here unless a pay result arrived earlier.
     */
    private fun saveParking(sessionId: String, carId: String, lineId: String) {
        val requestService =
            (requireContext().applicationContext as MGPApplication).defaultRequestService
        requestService.editParking(
            sessionId,
            ParkingEditRequestBody(
                carId,
                lineId,
                paymentMethod,
                meansOfPayment,
                if (refillSum == 0) null else refillSum
            )
        )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // A response that fails or has an empty body shows an error, but the code
                    // still goes on to post the result.
                    if (!response.isSuccessful || response.body() == null) {
                        CommonUtils.serverErrorNotification(requireContext(), response.errorBody()?.string())
                    }
                    // Posts an empty bundle under REQUEST_KEY_EDIT_SESSION, so listeners know an
                    // edit attempt finished, then closes the sheet.
                    setFragmentResult(REQUEST_KEY_EDIT_SESSION, Bundle())
                    dismiss()
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    CommonUtils.serverErrorNotification(requireContext(), null)
                    dismiss()
                }
            })
    }

    /**
     * Asks the server what the change would cost for the target car and line within this session.
     */
    private fun getSelectedParkingPrice(
        activeSession: ParkingActiveSession,
        selectedParking: String,
        selectedCar: String,
        lineNumber: String
    ) {
        val requestService =
            (requireContext().applicationContext as MGPApplication).defaultRequestService
        requestService.parkingPrice(
            ParkingRequestBody(
                selectedCar,
                selectedParking,
                sessionId = activeSession.id
            )
        )
            .enqueue(object : Callback<ParkingCost> {
                override fun onResponse(call: Call<ParkingCost>, response: Response<ParkingCost>) {
                    // The reply may arrive after the sheet is closed, and requireContext would
                    // throw then, so it is ignored.
                    if (!isAdded) return
                    val cost = response.body()
                    if (response.isSuccessful && cost != null) {
                        // Both parts must be 0 to skip payment. With toPay 0 and fromBalance 0,
                        // the dialog opens directly; with toPay 0 and fromBalance 50, the change
                        // sheet opens. The car passed there cannot be null, because the save click
                        // only goes on when the session car's id is non-null.
                        val zeroTotalCost = cost.toPay == 0 && cost.fromBalance == 0
                        if (zeroTotalCost) {
                            saveDialog(activeSession, selectedParking, selectedCar)
                        } else {
                            // Shows the car chosen in this sheet, the one the price was requested for.
                            ChangeParkingBottomSheetFragment
                                .create(
                                    changedCar ?: activeSession.car!!,
                                    selectedParking,
                                    cost,
                                    lineNumber
                                )
                                .show(parentFragmentManager, null)
                        }
                    } else {
                        // A failed price request only shows an error; the sheet stays open so the
                        // user can retry.
                        CommonUtils.serverErrorNotification(requireContext(), response.errorBody()?.string())
                    }
                }

                override fun onFailure(call: Call<ParkingCost>, t: Throwable) {
                    if (!isAdded) return
                    CommonUtils.serverErrorNotification(requireContext(), null)
                }
            })
    }

    companion object {
        /**
         * Argument key for the session. It is read in onViewCreated and written in create.
         */
        private const val PARKING_SESSION_EXTRA = "PARKING_SESSION_EXTRA"

        /**
         * This string is an key of fragment request for results.
         */
        const val REQUEST_KEY_EDIT_SESSION = "REQUEST_KEY_EDIT_SESSION"

        /**
         * Создает экземпляр [EditParkingFragment] для изменения сессии со всеми необходимыми параметрами.
         *
         * @param activeSession  активная сессия.
         *
         * @return новый созданный экземпляр [EditParkingFragment].
         */
        @CheckReturnValue
        fun create(
            activeSession: ParkingActiveSession
        ): EditParkingFragment {
            // Builds the sheet with the session as a Parcelable argument, so it can be read again
            // when the fragment is recreated.
            val fragment = EditParkingFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PARKING_SESSION_EXTRA, activeSession)
            }
            return fragment
        }
    }
}
