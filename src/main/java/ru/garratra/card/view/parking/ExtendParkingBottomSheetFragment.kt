/*
 * Bottom sheet that hands the parking cost, the selected car's number and a duration to an
 * embedded pay view, and closes on the close button. setData wraps the caller's success action so
 * the sheet is dismissed first and the caller's action then runs. A tap on the pay time only
 * dismisses the sheet. setData reads binding, which is assigned only in onCreateView.
 */
package ru.garratra.card.view.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCost
import ru.garratra.databinding.FragmentExtendBottomSheetDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.parking_start.parking_pay.PayParkingView

class ExtendParkingBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {

        fun newInstance() = ExtendParkingBottomSheetFragment()
    }

    private var binding: FragmentExtendBottomSheetDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExtendBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    fun setData(parkingCost: ParkingCost, car: ParkingCarItem, getMinDuration: Int, successAction: () -> Unit) {
        binding.payParkingView.initData(
            parkingCost = parkingCost,
            selectedCar = car.number,
            duration = getMinDuration,
            successAction = {
                dismiss()
                successAction()
            },
            payParkingTimeClickAction = {
                dismiss()
            }
        )
    }

    private fun setListeners() {
        binding.extendParkingCloseButton.setOnClickListener {
            dismiss()
        }
    }
}
