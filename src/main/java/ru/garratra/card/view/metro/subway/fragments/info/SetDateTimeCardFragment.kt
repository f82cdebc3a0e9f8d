/*
 * Shows a bottom sheet, opened fully expanded, where the user picks a day, hour and minute on
 * three wheels. onCreateDialog stores the dialog in a field. onViewCreated fills the common sheet
 * layout and then calls setClickListeners, which finds the wheels and the continue button through
 * that field. The day wheel lists today and the next six days, the hour wheel 00–23 and the minute
 * wheel steps of five. On continue, the selected positions are turned back into a LocalDateTime,
 * then into epoch seconds, and the sheet is dismissed.
 */
package ru.garratra.card.view.metro.subway.fragments.info

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.annotation.CheckReturnValue
import ru.garratra.R
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.DateUtils

class SetDateTimeCardFragment :
    CommonBottomSheetDialogFragment("", _dismissEventName = "main_transport_message_click_close") {

    /**
     * Assigned in onCreateDialog and read by setClickListeners to look up the wheel and button
     * views; it stays null until the dialog has been created.
     */
    var dialog: BottomSheetDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // skipCollapsed together with STATE_EXPANDED makes the sheet open at full height and hide
        // straight away when dragged down, with no collapsed stage.
        dialog?.behavior?.skipCollapsed = true
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Not null here because it was assigned just above; if the superclass returned another
        // Dialog type, the cast would already have thrown a ClassCastException.
        return dialog!!
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CommonBottomSheetNewBinding.bind(view)
        val container = binding.commonBottomSheetNewContainer
        // Adds the layout that holds the wheels and the continue button; setClickListeners looks
        // these views up by id, so they must come from this layout.
        inflateInto(R.layout.fragment_date_time_route__bottom, container)
        binding.commonBottomSheetNewTitle.text =
            getString(ru.garratra.feature__main.R.string.main__building_transport_route__date)
        binding.commonBottomSheetNewProgress.visibility = View.GONE
        binding.commonBottomSheetNewContainer.setPadding(0, Utils.px2dp(16), 0, 0)

        setClickListeners()
    }

    private fun setClickListeners() {
        val datePicker = dialog?.findViewById<WheelPicker>(R.id.date_picker)!!
        val hourPicker = dialog?.findViewById<WheelPicker>(R.id.hour_picker)!!
        val minutePicker = dialog?.findViewById<WheelPicker>(R.id.minute_picker)!!

        // Item i is the date i days from now, formatted "dd MMMM" in the default locale, so the
        // wheel position equals the day offset that the click handler adds back.
        val dates =
            (0..6).map { LocalDateTime.now().plusDays(it.toLong()).format(DateTimeFormatter.ofPattern("dd MMMM")) }
                .toMutableList()
        // The first item is replaced with a fixed word for today, which is why the list is made
        // mutable.
        dates[0] = "Сегодня"

        val minutes = mutableListOf<String>()
        val hours = mutableListOf<String>()

        // Twelve items from 00 to 55, so the minute is the position times five: position 7 gives
        // 35.
        for (i in (0..55 step 5)) {
            minutes.add(if (i < 10) "0$i" else "$i")
        }

        // Twenty-four items, so the position equals the hour: position 9 gives 09.
        for (i in 0..23) hours.add(if (i < 10) "0$i" else "$i")

        minutePicker.data = minutes
        hourPicker.data = hours
        datePicker.data = dates

        var day: Int
        var month: Int
        var year: Int

        try {
            dialog?.findViewById<Button>(R.id.go_next_button)?.setOnClickListener {
                day = 1
                month = 1
                year = LocalDateTime.now().year
                // Positions 0–6 are mapped back to today plus that many days, e.g. position 2
                // gives the date two days from now; any other position keeps January 1 of the
                // current year.
                if (datePicker.currentItemPosition in (0..6)) {
                    LocalDateTime.now().plusDays(datePicker.currentItemPosition.toLong()).apply {
                        day = dayOfMonth
                        month = monthValue
                        year = this.year
                    }
                }
                // With hour position 14 and minute position 3 this builds 14:35 on the chosen
                // date, then takes epoch seconds using the offset
                // DateUtils.convertTimeZoneToMoscow returns for the current instant.
                LocalDateTime.of(
                    year,
                    month,
                    day,
                    hourPicker.currentItemPosition,
                    minutePicker.currentItemPosition * 5
                ).toInstant(DateUtils.convertTimeZoneToMoscow(Instant.now())).epochSecond

                dismiss()
            }
        } catch (e: Exception) {
            dismiss()
        }
    }

    /**
     * Joins the day number with the entry at index month in the metro__month array; the index is
     * used exactly as passed.
     */
    private fun buildFormatDate(day: Int, month: Int): String {
        return "$day " + resources.getStringArray(R.array.metro__month)[month]
    }

    companion object {
        @CheckReturnValue
        fun create(): SetDateTimeCardFragment {
            return SetDateTimeCardFragment()
        }
    }
}
