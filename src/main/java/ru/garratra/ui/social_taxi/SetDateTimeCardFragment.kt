/*
 * Lets the user pick a trip day and time in a full-height bottom sheet with three wheel pickers:
 * the next three days, hours, and minutes in five-minute steps. It restores the previous choice
 * from the linked view model. On the next button it checks that the chosen moment is at least 24
 * hours ahead. If it is not, a warning toast is shown; otherwise a timestamp, the raw picker
 * positions and a display string are posted to the view model and the sheet closes. The pickers
 * are looked up through the dialog stored in onCreateDialog, so that must run before
 * onViewCreated.
 */
package ru.garratra.ui.social_taxi

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.annotation.CheckReturnValue
import ru.garratra.R
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.DateUtils

class SetDateTimeCardFragment : CommonBottomSheetDialogFragment(
    "",
    _dismissEventName = "main_transport_message_click_close"
) {
    /**
     * Assigned in onCreateDialog; every view lookup in setClickListeners goes through it rather
     * than through the fragment view.
     */
    var dialog: BottomSheetDialog? = null
    /**
     * Set only by create; when null, nothing is restored and nothing is posted, but a valid choice
     * still dismisses the sheet.
     */
    var _linkViewModel: OrderSocialTaxiViewModel? = null

    override fun getTheme() = R.style.CommonBottomSheetFullSize

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the base class building a BottomSheetDialog. Opening expanded with
        // skipCollapsed makes a drag-down close the sheet instead of stopping half-way.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CommonBottomSheetNewBinding.bind(view)
        inflateInto(R.layout.set_date_time_transport_car_layout, binding.commonBottomSheetNewContainer)
        binding.commonBottomSheetNewTitle.text =
            getString(ru.garratra.feature__main.R.string.main__building_transport_route__date)
        binding.commonBottomSheetNewProgress.visibility = View.GONE
        binding.commonBottomSheetNewContainer.setPadding(0, Utils.px2dp(16), 0, 0)
        setClickListeners()
    }

    private fun setClickListeners() {
        // The !! makes a missing picker id throw here, before any listener is attached.
        val pickerDay = dialog?.findViewById<WheelPicker>(R.id.picker_day)!!
        val pickerHour = dialog?.findViewById<WheelPicker>(R.id.picker_hour)!!
        val pickerMinute = dialog?.findViewById<WheelPicker>(R.id.picker_minute)!!

        // Этап инициализации
        val pickerDayList = mutableListOf(
            "Завтра",
            "Послезавтра",
            LocalDateTime.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd MMMM"))
        )
        val pickerMinuteList = ArrayList<String>()
        // Twelve entries, "00" to "55"; position p means p*5 minutes, so position 3 shows "15".
        for (i in 0..55 step 5) { pickerMinuteList.add(if (i < 10) "0$i" else i.toString()) }
        val pickerHourList = ArrayList<String>()
        // Twenty-four entries, so the selected position equals the hour itself.
        for (i in 0..23) { pickerHourList.add(if (i < 10) "0$i" else i.toString()) }

        pickerMinute.setData(pickerMinuteList)
        pickerHour.setData(pickerHourList)
        pickerDay.setData(pickerDayList)

        // Устанавливаем сохраненные значения DatePicker'a
        _linkViewModel?.dateAndTimePickerInfo?.value?.let { selectedItems ->
            pickerMinute.selectedItemPosition = selectedItems.last()
            pickerHour.selectedItemPosition = selectedItems[selectedItems.size - 1 - 1]
            if (LocalDateTime.now().plusDays(1).dayOfMonth == selectedItems.first())
                pickerDay.selectedItemPosition = 0
            else if (LocalDateTime.now().plusDays(2).dayOfMonth == selectedItems.first())
                pickerDay.selectedItemPosition = 1
            else if (LocalDateTime.now().plusDays(3).dayOfMonth == selectedItems.first())
                pickerDay.selectedItemPosition = 2
            else return@let
        }

        // Этап прослушивания
        try {
            dialog?.findViewById<Button>(R.id.go_next_button)?.setOnClickListener {
                // Day, month and year all use the same offset for a position. For example, on 31
                // December position 0 gives day 1, month 0 and next year's year. Positions above 2
                // fall back to the else values.
                val day = when (pickerDay.currentItemPosition) {
                    0 -> LocalDateTime.now().plusDays(1).dayOfMonth
                    1 -> LocalDateTime.now().plusDays(2).dayOfMonth
                    2 -> LocalDateTime.now().plusDays(3).dayOfMonth
                    else -> 1
                }
                val month = when (pickerDay.currentItemPosition) {
                    0 -> LocalDateTime.now().plusDays(1).monthValue - 1
                    1 -> LocalDateTime.now().plusDays(2).monthValue - 1
                    2 -> LocalDateTime.now().plusDays(3).monthValue - 1
                    else -> 0
                }
                val year = when (pickerDay.currentItemPosition) {
                    0 -> LocalDateTime.now().plusDays(1).year
                    1 -> LocalDateTime.now().plusDays(2).year
                    2 -> LocalDateTime.now().plusDays(3).year
                    else -> LocalDateTime.now().year
                }
                // The month is stored zero-based, so 1 is added back; minutes come from
                // position*5.
                var localDateTimeChoose = LocalDateTime.of(
                    year,
                    month + 1,
                    day,
                    pickerHour.currentItemPosition,
                    pickerMinute.currentItemPosition * 5
                )
                // не ранее чем через 24 часа
                if (localDateTimeChoose.toInstant(ZoneOffset.UTC).epochSecond < LocalDateTime.now().plusHours(24).toInstant(ZoneOffset.UTC).epochSecond) {
                    showWaitTaxiCustomPush()
                } else {
                    // Epoch seconds use the offset returned by DateUtils.convertTimeZoneToMoscow
                    // and are narrowed to Int for the view model.
                    localDateTimeChoose.toInstant(DateUtils.convertTimeZoneToMoscow(Instant.now())).epochSecond.let {
                        _linkViewModel?.dateAndTimeTripTimestamp?.postValue(it.toInt())
                    }
                    // This list is what the restore block reads back the next time the sheet
                    // opens.
                    _linkViewModel?.dateAndTimePickerInfo?.postValue(
                        listOf(day, month, pickerHour.currentItemPosition, pickerMinute.currentItemPosition)
                    )
                    // Builds text such as "5 <month name>, 09:05" from the picker lists, so the
                    // hour and minute keep their leading zeros.
                    _linkViewModel?.dateAndTimeTrip?.postValue(
                        "${buildFormatDate(day, month)}, " +
                        "${pickerHourList[pickerHour.currentItemPosition]}:" +
                        "${pickerMinuteList[pickerMinute.currentItemPosition]}"
                    )
                    dismiss()
                }
            }
        } catch (exception: Exception) {
            dismiss()
        }
    }

    private fun showWaitTaxiCustomPush() {
        CustomToastUtils.showCustomToast(
            requireActivity(),
            ToastType.DEFAULT_WARNING,
            listOf(getString(R.string.social_taxi_order_min_warning)),
            Gravity.TOP,
            y = 0
        )
    }

    /**
     * The month is zero-based and indexes R.array.months directly.
     */
    private fun buildFormatDate(day: Int, month: Int) = "$day ${
        resources.getStringArray(R.array.months)[month]
    }"


    companion object {
        /**
         * The view model is a plain field set after construction, so it is not kept if the system
         * recreates the fragment.
         */
        @CheckReturnValue
        fun create(linkViewModel: OrderSocialTaxiViewModel): SetDateTimeCardFragment {
            return SetDateTimeCardFragment().apply {
                _linkViewModel = linkViewModel
            }
        }
    }
}
