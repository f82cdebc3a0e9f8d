/*
 * Shows a dialog for picking a date, and optionally a time, and reports the choice in epoch
 * seconds to a listener set by the factory methods. onCreate reads the arguments written by
 * newInstance or newInstanceFromEscort. onCreateView then inflates the layout and wires the
 * picker, the arrival/departure selector and the buttons, which all share selectedTimestamp and
 * arrivalOrDepartureValue. A reported timestamp of 0 stands for "now": the current-time button
 * sends it, and so does the confirm button when the choice lies in the past.
 */
package ru.garratra.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.PickerDialogDatetimeBinding

class TimePickerDialogFragment : DialogFragment() {

  // Set by the creator; a dialog the system rebuilds has none to report to.
  private var buttonListener: OnSuccessButtonClickedListener? = null

  /**
   * Receives the timestamp in seconds, where 0 means now, and the selector position, which is null
   * when the dialog was opened without one.
   */
  interface OnSuccessButtonClickedListener {
    fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?)
  }

  private var binding by onDestroyNullable<PickerDialogDatetimeBinding>()

  /**
   * Epoch seconds; 0 means no explicit choice, and setInitialTime then starts the picker at the
   * server time.
   */
  private var selectedTimestamp: Long = 0
  private var arrivalOrDepartureValue: Int? = null
  /**
   * Upper bound in milliseconds, unlike selectedTimestamp, so it is divided by 1000 before any
   * comparison.
   */
  private var dateMaxPicker: Long? = null
  private var showTime = true

  private var isStartFromCurrentTimeButtonEnabled = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Keys absent from the bundle leave the field defaults, so an omitted selector value stays
    // null and the selector is hidden later.
    if (arguments != null) {
      selectedTimestamp = requireArguments().getLong(DATETIME, 0L)
      showTime = requireArguments().getBoolean(SHOW_TIME)
      if (requireArguments().containsKey(ARRIVAL_OR_DEPARTURE_INIT)) {
        arrivalOrDepartureValue = requireArguments().getInt(ARRIVAL_OR_DEPARTURE_INIT)
      }
      if (requireArguments().containsKey(DATEMAXPICKER)) {
        dateMaxPicker = requireArguments().getLong(DATEMAXPICKER)
      }
      if (requireArguments().containsKey(ENABLE_START_FROM_CURRENT_TIME)) {
        isStartFromCurrentTimeButtonEnabled = requireArguments().getBoolean(ENABLE_START_FROM_CURRENT_TIME)
      }
    }

    // Read outside the null check above; the safe call treats missing arguments as the plain
    // theme.
    val isRoundTheme = arguments?.getBoolean(ENABLE_ROUND_THEME) == true
    if (isRoundTheme) {
      setStyleRounded()
    } else {
      setStyle()
    }
  }

  private fun setStyle() {
    setStyle(
      STYLE_NO_FRAME, R.style.DialogTheme
    )
  }

  private fun setStyleRounded() {
    setStyle(
      STYLE_NO_FRAME,
      R.style.DialogThemeWithCorners16
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = PickerDialogDatetimeBinding.inflate(inflater, container, false)
    setupUI()

    return binding.root
  }

  private fun setupUI() = with(binding) {

    if (!isStartFromCurrentTimeButtonEnabled) {
      setCurrentTimeButton.visibility = View.GONE
    }

    setDateTimePicker()
    setButtonGroupSelector()

    successButton.setOnClickListener {
      val curTimestamp = Date().time / 1000
      // A choice past the upper bound is clamped to it: with dateMaxPicker 1_700_000_000_000 ms
      // and a selection of 1_700_000_100 s, the listener gets 1_700_000_000.
      if (dateMaxPicker?.let { it / 1000 < selectedTimestamp } == true) {
        selectedTimestamp = dateMaxPicker?.div(1000) as Long
        buttonListener?.onSuccessButtonClick(selectedTimestamp, arrivalOrDepartureValue)
        dismiss()
      } else {
        // Compared against the device clock, not the server time used for minDate; a past choice
        // is reported as 0, the same value the current-time button sends.
        if (selectedTimestamp < curTimestamp) {
          selectedTimestamp = 0L
        }
        buttonListener?.onSuccessButtonClick(selectedTimestamp, arrivalOrDepartureValue)
        dismiss()
      }
    }

    cancelButton.setOnClickListener {
      this@TimePickerDialogFragment.dismiss()
    }

  }

  private fun setDateTimePicker() = with(binding) {
    //если показываем только дату, тогда меняем заголовок, формат дня и текст кнопки текущего времени
    if (!showTime) {
      pickerTitle.text = resources.getString(R.string.time_picker_title_date)
      val dayFormatter = SimpleDateFormat("EEE d MMMM")
      singleDateTimePicker.setDayFormatter(dayFormatter)
      setCurrentTimeButton.text = resources.getString(R.string.time_picker_set_now_day)
    }
    singleDateTimePicker.setDisplayHours(showTime)
    singleDateTimePicker.setDisplayMinutes(showTime)
    singleDateTimePicker.setStepSizeMinutes(1)
    // The lower limit comes from ServerTimeHelper in milliseconds, so earlier dates cannot be
    // reached in the picker.
    singleDateTimePicker.minDate = Date(ServerTimeHelper.getServerTimestamp())
    dateMaxPicker?.let { singleDateTimePicker.maxDate = Date(it) }

    setInitialTime()
    // Keeps selectedTimestamp in seconds; until the picker reports a change it holds the argument
    // value, possibly 0.
    singleDateTimePicker.addOnDateChangedListener { _, date -> selectedTimestamp = date.time / 1000 }
  }

  private fun setButtonGroupSelector() = with(binding) {
    arrivalOrDepartureValue?.let {
      // NONE hides the selector but, unlike a null value, still runs the visibility rule, which
      // then hides the current-time button too.
      if (it != NONE) {
        buttonGroup.setPosition(arrivalOrDepartureValue!!)
      } else {
        buttonGroup.visibility = View.GONE
      }
      updateVisibilityCurrentTimeButton()
      buttonGroup.setOnPositionChangedListener { _, currentPosition, _ ->
        arrivalOrDepartureValue = currentPosition
        updateVisibilityCurrentTimeButton()
      }
    } ?: run {
      buttonGroup.visibility = View.GONE
    }

    // Moves the picker to the device's current time, then reports 0 and closes, whatever the
    // selector position is.
    setCurrentTimeButton.setOnClickListener {
      Analytics.reportEvent("route_time_now_selected")
      binding.singleDateTimePicker.selectDate(Calendar.getInstance())
      selectedTimestamp = 0
      buttonListener?.onSuccessButtonClick(selectedTimestamp, arrivalOrDepartureValue)
      this@TimePickerDialogFragment.dismiss()
    }
  }

  private fun setInitialTime() {
    val calendar = Calendar.getInstance()

    // A non-zero argument is in seconds and becomes milliseconds here; 0 falls back to the server
    // time, which is already in milliseconds.
    calendar.timeInMillis = selectedTimestamp.let { if (it != 0L) it * 1000L else ServerTimeHelper.getServerTimestamp() }

    // The selection is posted to the main looper and applied 100 ms later rather than at once, and
    // it reads binding only when it runs.
    Handler(Looper.getMainLooper()).postDelayed({ binding.singleDateTimePicker.selectDate(calendar) }, 100L)
  }

  private fun updateVisibilityCurrentTimeButton() = with(binding) {
    // Only ARRIVAL (0) shows the button; DEPARTURE (1) and NONE (3) make it INVISIBLE, so it keeps
    // its space in the layout.
    setCurrentTimeButton.visibility = if (arrivalOrDepartureValue != ARRIVAL) View.INVISIBLE else View.VISIBLE
  }

  companion object {
    private const val DATETIME = "arg_datetime"
    private const val ARRIVAL_OR_DEPARTURE_INIT = "arg_arrival_or_departure"
    private const val DATEMAXPICKER = "arg_datemax"
    private const val SHOW_TIME = "arg_show_time"
    private const val ENABLE_START_FROM_CURRENT_TIME = "ENABLE_START_FROM_CURRENT_TIME"

    private const val ENABLE_ROUND_THEME = "ENABLE_ROUND_THEME"

    const val DEPARTURE = 1
    const val ARRIVAL = 0
    const val NONE = 3

    fun newInstance(
      itemClickListener: OnSuccessButtonClickedListener,
      timestamp: Long,
      arrivalOrDepartureValue: Int? = null,
      dateMax: Long? = null,
      showTime: Boolean = true
    ): TimePickerDialogFragment {
      val fragment = TimePickerDialogFragment()
      // The listener is kept in a field, not in the bundle, so it is not restored along with the
      // arguments.
      fragment.buttonListener = itemClickListener
      val args = Bundle()
      args.putLong(DATETIME, timestamp)
      args.putBoolean(SHOW_TIME, showTime)
      arrivalOrDepartureValue?.let { args.putInt(ARRIVAL_OR_DEPARTURE_INIT, arrivalOrDepartureValue) }
      dateMax?.let { args.putLong(DATEMAXPICKER, dateMax) }
      fragment.arguments = args
      return fragment
    }

    fun newInstanceFromEscort(
      itemClickListener: OnSuccessButtonClickedListener,
      timestamp: Long,
      dateMax: Long,
      enableStartFromCurrentTime: Boolean,
      enableRoundTheme: Boolean,
      showTime: Boolean
    ): TimePickerDialogFragment {
      // Unlike newInstance, this always supplies an upper bound and the button and theme flags but
      // no selector value, so the selector stays hidden.
      val fragment = TimePickerDialogFragment()
      fragment.buttonListener = itemClickListener
      val args = Bundle()
      args.putLong(DATETIME, timestamp)
      args.putLong(DATEMAXPICKER, dateMax)
      args.putBoolean(SHOW_TIME, showTime)
      args.putBoolean(ENABLE_START_FROM_CURRENT_TIME, enableStartFromCurrentTime)
      args.putBoolean(ENABLE_ROUND_THEME, enableRoundTheme)
      fragment.arguments = args
      return fragment
    }
  }
}
