/*
 * Shows a bottom sheet where the user picks a taxi waiting time from 5 to 60 minutes in steps of
 * 5. The chosen index and a display label are posted to OrderSocialTaxiViewModel, and then the
 * sheet closes. onCreateDialog stores the dialog before onViewCreated runs, and setClickListeners
 * looks up the picker and button through that stored dialog. The view model is set only by
 * create(). Without it the picker still shows, but nothing is restored or posted.
 */
package ru.garratra.ui.social_taxi

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.annotation.CheckReturnValue
import ru.garratra.R
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.utils.Utils

class WaitingTimeCardFragment :
    CommonBottomSheetDialogFragment("", _dismissEventName = "main_transport_message_click_close") {

    /**
     * Renames the JVM getter so this property does not clash with the inherited getDialog().
     */
    @get:JvmName("getDialog_2")
    var dialog: BottomSheetDialog? = null
    var _linkViewModel: OrderSocialTaxiViewModel? = null

    override fun getTheme(): Int = ru.garratra.feature__main.R.style.StyledBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed and the expanded state, the sheet opens at full height and closes
        // without stopping in a collapsed position.
        dialog?.behavior?.skipCollapsed = true
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = CommonBottomSheetNewBinding.bind(view)

        inflateInto(R.layout.fragment_waiting_time, binding.commonBottomSheetNewContainer)

        binding.commonBottomSheetNewTitle.visibility = View.VISIBLE
        binding.commonBottomSheetNewTitle.text =
            getString(R.string.waiting_time_order_taxi)

        binding.commonBottomSheetNewProgress.visibility = View.GONE

        // Adds top padding above the inflated picker content.
        binding.commonBottomSheetNewContainer.setPadding(0, Utils.px2dp(16), 0, 0)

        setClickListeners()
    }

    private fun setClickListeners() {
        val minutePicker = dialog?.findViewById<WheelPicker>(R.id.minutePicker)!!
        val minSheetData: MutableList<String> = mutableListOf()

        // Produces 12 labels, "5", "10" and so on up to "60", so position 0 means 5 minutes and
        // position 11 means 60.
        for (minutes in 5..60 step 5) {
            minSheetData.add(minutes.toString())
        }

        minutePicker.data = minSheetData
        // The saved value is an index into this same list, which restores the earlier choice when
        // the sheet reopens.
        _linkViewModel?.waitingTimePickerInfo?.value?.let {
            minutePicker.setSelectedItemPosition(it, true)
        }

        dialog?.findViewById<Button>(R.id.go_next_button)?.setOnClickListener {
            // postValue delivers asynchronously. Position 2, for example, stores index 2 and the
            // label "15" followed by the minutes string.
            _linkViewModel?.waitingTimePickerInfo?.postValue(minutePicker.currentItemPosition)
            _linkViewModel?.waitingTime?.postValue(
                "${
                    if (minSheetData[minutePicker.currentItemPosition] == "00") 
                        "0"
                    else 
                        minSheetData[minutePicker.currentItemPosition]
                } ${getString(R.string.waiting_time_minutes_2)}"
            )
            dismiss()
        }
    }

    companion object {
        /**
         * Callers must use the returned instance, because it is the one holding the view model
         * reference.
         */
        @CheckReturnValue
        fun create(linkViewModel: OrderSocialTaxiViewModel): WaitingTimeCardFragment =
            WaitingTimeCardFragment().apply {
                _linkViewModel = linkViewModel
            }
    }
}
