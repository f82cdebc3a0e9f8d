/*
 * Lets the user pick a date and time from a card with two clickable labels, each of which opens a
 * platform picker dialog. Optional starting values arrive as arguments that use sentinels, and
 * onCreateView reads them. setUI then replaces each sentinel with the clock at view creation and
 * records that clock in the current fields. setDate and setTime write both the labels and the
 * matching year to minutes fields. isChanged and isDefaultParameters let a caller tell whether the
 * shown selection was altered.
 */
package ru.garratra.feature__main.ui.route

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.Calendar

import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.TimeSpickerCardFragmentBinding

class SetTimeFragment : Fragment() {

    /**
     * The selection being shown. As in Calendar, month is 0-based and hours run from 0 to 23.
     */
    var year = 0
    var month = 0
    var day = 0
    var hours = 0
    var minutes = 0
    /**
     * The clock snapshot taken in setUI. isDefaultParameters compares against it, and nothing else
     * in this class refreshes it.
     */
    var currentYear = 0
    var currentMonth = 0
    var currentDay = 0
    var currentHours = 0
    var currentMinutes = 0
    /**
     * Becomes true only when either dialog accepts a pick. This class never resets it.
     */
    var isChanged = false
    private var selectedDate: Calendar? = null

    val binding: TimeSpickerCardFragmentBinding by viewBinding(TimeSpickerCardFragmentBinding::bind)

    companion object {

        private const val CHANGED_YEAR = "changed_year"
        private const val CHANGED_MONTH = "changed_month"
        private const val CHANGED_DAY = "changed_day"
        private const val CHANGED_HOURS = "changed_hours"
        private const val CHANGED_MINUTES = "changed_minutes"

        // Null year and day are stored as 0, null month, hours and minutes as -1; setUI treats
        // these values as "use now".
        fun newInstance(
            year: Int? = null,
            month: Int? = null,
            day: Int? = null,
            hours: Int? = null,
            minutes: Int? = null,
        ) = SetTimeFragment().apply {
            arguments = Bundle().apply {
                putInt(CHANGED_YEAR, year ?: 0)
                putInt(CHANGED_MONTH, month ?: -1)
                putInt(CHANGED_DAY, day ?: 0)
                putInt(CHANGED_HOURS, hours ?: -1)
                putInt(CHANGED_MINUTES, minutes ?: -1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before onViewCreated, because setUI reads these values to replace the
        // sentinels.
        arguments?.let {
            year = it.getInt(CHANGED_YEAR)
            month = it.getInt(CHANGED_MONTH)
            day = it.getInt(CHANGED_DAY)
            hours = it.getInt(CHANGED_HOURS)
            minutes = it.getInt(CHANGED_MINUTES)
        }
        return inflater.inflate(R.layout.time_spicker_card_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUI()
        setListeners()
    }

    private fun setUI() {
        val calendar = Calendar.getInstance()
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH]
        currentDay = calendar[Calendar.DAY_OF_MONTH]
        currentHours = calendar[Calendar.HOUR_OF_DAY]
        currentMinutes = calendar[Calendar.MINUTE]

        // Zero year/day or negative month/hours/minutes means "not passed", fall back to the current value
        year = if (year == 0) currentYear else year
        month = if (month < 0) currentMonth else month
        day = if (day == 0) currentDay else day
        hours = if (hours < 0) currentHours else hours
        minutes = if (minutes < 0) currentMinutes else minutes

        // Example: newInstance() with no arguments at 14:07 shows today's date and "14:07".
        setTime(hours, minutes)
        setDate(year, month, day)
    }

    private fun setListeners() {
        binding.timePickerCardFragmentDateContent.setOnClickListener {

            val calendar = Calendar.getInstance()

            val datePickerDialog = DatePickerDialog(
                requireContext(), ru.garratra.base.R.style.TimePickerTheme, { view, year, monthOfYear, dayOfMonth ->

                    val checkedCalendar = Calendar.getInstance()
                    // Only the date fields are replaced, so the time of day stays at the moment of
                    // the callback. That moment is later than calendar, so today passes the check.
                    // Example: the dialog is opened at 10:00 and today is picked; the check
                    // compares today at about 10:00:05 with 10:00:00, and the pick is accepted.
                    // Yesterday is rejected with a toast.
                    checkedCalendar.set(year, monthOfYear, dayOfMonth)

                    if (checkedCalendar.after(calendar)) {
                        selectedDate = checkedCalendar
                        isChanged = true
                        setDate(year, monthOfYear, dayOfMonth)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Выбрана прошедшая дата, выберите дату не раньше текущей",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                }, this@SetTimeFragment.year,
                this@SetTimeFragment.month, this@SetTimeFragment.day
            )

            // The picker also blocks earlier days. The check in the callback repeats this rule.
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
            datePickerDialog.show()
        }

        binding.timePickerCardFragmentTimeContent.setOnClickListener {

            val calendar = Calendar.getInstance()
            // The dialog starts at the current clock, not the shown time. The false argument
            // selects a 12-hour display, but the callback still receives hours from 0 to 23.
            val timePickerDialog = TimePickerDialog(
                requireContext(), ru.garratra.base.R.style.TimePickerTheme, { view, hours, minutes ->

                    val checkedCalendar = Calendar.getInstance().apply {
                        // The date comes from the currently shown date.
                        this[Calendar.YEAR] = this@SetTimeFragment.year
                        this[Calendar.MONTH] = this@SetTimeFragment.month
                        this[Calendar.DAY_OF_MONTH] = this@SetTimeFragment.day
                        this[Calendar.HOUR_OF_DAY] = hours
                        this[Calendar.MINUTE] = minutes
                    }

                    val window = Calendar.getInstance()

                    // Example: the shown date is today, now is 14:30, and 16:00 is picked, so it
                    // is accepted. If 09:00 is picked, both branches fail and the label stays
                    // unchanged, with no message.
                    if (checkedCalendar.after(window)) {
                        isChanged = true
                        setTime(hours, minutes)
                    } else if (checkedCalendar[Calendar.DAY_OF_YEAR] > window[Calendar.DAY_OF_YEAR]) {
                        isChanged = true
                        setTime(hours, minutes)
                    }
                }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], false
            )
            timePickerDialog.show()
        }
    }

    private fun setTime(hour: Int, minutes: Int) {

        hours = hour
        this.minutes = minutes

        // Only minutes are zero-padded. For example, setTime(7, 5) shows "7:05", and setTime(14,
        // 30) shows "14:30".
        val minute = when {
            minutes < 10 -> "0$minutes"
            else -> minutes.toString()
        }

        "$hour:$minute".also { binding.timePickerCardFragmentTimeContent.text = it }
    }

    private fun setDate(year: Int, month: Int, day: Int) {

        this.day = day
        this.month = month
        this.year = year

        // The 0-based month indexes this array directly. For example, setDate(y, 0, 9) shows "9 ",
        // then months[0], ", " and y.
        val months = resources.getStringArray(R.array.main__building_transport_route__content_month)

        val stringDay = when {
            day < 10 -> day.toString().last().toString()
            else -> day.toString()
        }

        binding.timePickerCardFragmentDateContent.text = "$stringDay ${months[month]}, $year"
    }

    /**
     * Resets the fields and labels to now. It leaves the current fields and isChanged as they
     * were, so isDefaultParameters still compares against the setUI snapshot.
     */
    fun setCurrentDate() {
        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]
        day = calendar[Calendar.DAY_OF_MONTH]
        hours = calendar[Calendar.HOUR_OF_DAY]
        minutes = calendar[Calendar.MINUTE]
        setDate(year, month, day)
        setTime(hours, minutes)
    }

    /**
     * Returns true only when all five shown fields equal the setUI snapshot. Seconds are not
     * compared, so a selection matches to the minute.
     */
    fun isDefaultParameters(): Boolean {
        var isDefault = true
        if (year != currentYear) isDefault = false
        if (month != currentMonth) isDefault = false
        if (day != currentDay) isDefault = false
        if (hours != currentHours) isDefault = false
        if (minutes != currentMinutes) isDefault = false
        return isDefault
    }
}
