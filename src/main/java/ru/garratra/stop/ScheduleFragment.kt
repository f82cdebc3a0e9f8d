/*
 * Shows a stop's timetable for one route path as hour rows with their minutes, highlights the
 * current hour and the next departure minute, and keeps a small real-time forecast strip up to
 * date. onCreate records the current hour and minute and builds the day names. onCreateView fills
 * HoursAdapter from timeList, builds the day-picker dialog and starts updateForecast. After each
 * successful load, setForecastData rebuilds the strip and getForecast schedules the next load on
 * the main-thread handler 30 seconds later, but only while the current card is a StopCardView.
 * Callers set stopId, routePathId, timeList and currentScheduleDay before the view is created.
 */
package ru.garratra.stop

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.forecast.Forecast
import ru.garratra.data.stop.DirectionRoute
import ru.garratra.data.stop.TimeSchedule
import ru.garratra.databinding.NewScheduleFragmentLayoutBinding
import ru.garratra.databinding.PickerDialogScheduleBinding
import ru.garratra.databinding.ViewHourMinutesScheduleItemBinding
import ru.garratra.main.helpers.InfoMessageHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit

class ScheduleFragment : Fragment() {

	/**
	 * updateForecast checks only that stopId is initialized, so routePathId must be set together
	 * with it or the load throws UninitializedPropertyAccessException.
	 */
	lateinit var stopId: String
	lateinit var routePathId: String

	private var binding: NewScheduleFragmentLayoutBinding by onDestroyNullable()

	/**
	 * Runs the periodic forecast refresh. After destroy it is null, so the later safe calls on it
	 * post nothing and the refresh cycle ends.
	 */
	private var handler: Handler? = Handler(Looper.getMainLooper())

	private var ctx: Context? = null
	private lateinit var app: MGPApplication

	private val scheduleDaysList: MutableList<String> = mutableListOf()

	private lateinit var selectDayDialog: AlertDialog

	/**
	 * 0 means all days, the first entry of scheduleDaysList; 1 to 6 index the other day names.
	 * Only day 0 highlights the current time.
	 */
	var currentScheduleDay: Int = 0

	private var tempPickerValue = 0

	var timeList: List<TimeSchedule> = mutableListOf()

	/**
	 * Captured once in onCreate and never refreshed, so the highlighted hour and minute reflect
	 * when the fragment was created.
	 */
	private var hourOfDay = -1
	private var minuteOfDay = -1

	private var forecast: List<Forecast>? = null

	/**
	 * Whether the real-time block may be shown when forecast data arrives. It is updated from the
	 * card's sheet state and from realTimeBlockVisibility.
	 */
	private var realtimeBoxStatus = false

	lateinit var routeData: DirectionRoute

	private lateinit var preference: SharedPreferences

	private lateinit var adapter : HoursAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val cal = GregorianCalendar()
		hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
		minuteOfDay = cal.get(Calendar.MINUTE)

		preference = PreferenceManager.getDefaultSharedPreferences(requireContext())
		app = requireContext().applicationContext as MGPApplication

		// fill list of days
		scheduleDaysList.add(requireContext().getString(R.string.stop_card_all_days))
		// Adds six day names after the all-days entry, giving seven entries, so a picker value
		// equals the day index directly.
		for (i in 1..6) {
			scheduleDaysList.add(
				StopScheduleUtils.getDayString(i, false, requireContext())
			)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		binding = NewScheduleFragmentLayoutBinding.inflate(inflater, container, false)

		checkScheduleHintIsClosed()
		setPickerTitle()
		createSelectDayDialog()

		binding.currentDaySchedule.setOnClickListener {
			selectDayDialog.show()
		}

		binding.closeScheduleHintButton.setOnClickListener {
			binding.scheduleHint.visibility = View.GONE
			preference.edit().putBoolean("schedule_hint_is_closed", true).apply()
		}

		// Hides the hint whenever the flag key is written, including by the close button above.
		preference.registerOnSharedPreferenceChangeListener { _, key ->
			when (key) {
				"schedule_hint_is_closed" -> binding.scheduleHint.visibility = View.GONE
			}
		}

		adapter = HoursAdapter()
		// Only a non-empty list reaches the adapter and makes the list visible; otherwise the
		// empty-schedule text is shown.
		if (timeList.isEmpty()) {
			binding.scheduleEmptyText.visibility = View.VISIBLE
		} else {
			adapter.setList(timeList)
			binding.newTransportSchedule.visibility = View.VISIBLE
		}

		binding.newTransportSchedule.layoutManager = LinearLayoutManager(requireContext())
		binding.newTransportSchedule.adapter = adapter
		binding.newTransportSchedule.addItemDecoration(ScheduleItemDecoration(requireContext()))

		val messages = InfoMessageHelper.messagesList.value
		// Scrolls to the current hour only when there are no info messages.
		if (messages == null || messages.isEmpty()) scrollToInitialPosition()

		checkTimeBlockVisibility()
		updateForecast()

		return binding.root
	}

	override fun onDestroy() {
		super.onDestroy()
		destroy()
	}

	private fun scrollToInitialPosition() {
		// Posted so that layout has run and a first visible child exists. The offset reuses that
		// child's top, so the target row lands where the current first row sits. With no child
		// yet, no scroll happens.
		Handler(Looper.getMainLooper()).post {
			val lm = binding.newTransportSchedule.layoutManager as LinearLayoutManager
			val topView = lm.findViewByPosition(lm.findFirstVisibleItemPosition())
			val top = topView?.top ?: return@post
			val lm2 = binding.newTransportSchedule.layoutManager as LinearLayoutManager
			lm2.scrollToPositionWithOffset(adapter.positionToScroll, top)
		}
	}

	fun checkScheduleHintIsClosed() {
		binding.scheduleHint.visibility =
			if (preference.getBoolean("schedule_hint_is_closed", false)) View.GONE else View.VISIBLE
	}

	private fun createSelectDayDialog() {
		val builder = AlertDialog.Builder(activity)

		val root = requireActivity().findViewById<ViewGroup>(R.id.schedule_daypicker_dialog)
		val dialogView = BindingUtils.createBinding<PickerDialogScheduleBinding>(
			requireContext(),
			root,
			PickerDialogScheduleBinding::inflate
		)

		dialogView.numberPicker.minValue = 0
		// maxValue is size minus 1 (6 here), so picker values 0 to 6 index scheduleDaysList one to
		// one.
		dialogView.numberPicker.maxValue = scheduleDaysList.size - 1
		dialogView.numberPicker.displayedValues = scheduleDaysList.toTypedArray()
		dialogView.numberPicker.wrapSelectorWheel = false
		dialogView.numberPicker.value = currentScheduleDay

		dialogView.numberPicker.setDividerColor()

		dialogView.numberPicker.setOnValueChangedListener { _, _, newVal ->
			tempPickerValue = newVal
		}

		builder.setView(dialogView.root)

		builder.setPositiveButton(android.R.string.yes) { _, _ ->
			tempPickerValue = dialogView.numberPicker.value
			// The new day is stored and the card asked to reload only if the day changed and the
			// current card is a StopCardView; otherwise the pick is dropped.
			if (tempPickerValue != currentScheduleDay) {
				(MapHelpersKit.cardManager.currentCard as? StopCardView)?.apply {
					currentScheduleDay = tempPickerValue
					showStopScheduleClick(true)
					Analytics.reportEvent("schedule_day_changed")
				}
			}
		}

		builder.setNegativeButton(android.R.string.no) { _, _ -> }

		selectDayDialog = builder.create()
	}

	fun checkTimeBlockVisibility() {
		context?.let {
			(MapHelpersKit.cardManager.currentCard as? StopCardView)?.let {
				// Set to true only when the stop card's bottom sheet is fully expanded. This is
				// skipped while the fragment has no context.
				realtimeBoxStatus = it.getBehaviorState() == BottomSheetBehavior.STATE_EXPANDED
			}
		}
	}

	fun realTimeBlockVisibility(visible: Boolean) {
		// Acts only when at least one forecast comes from telemetry; otherwise neither the block
		// nor the stored status changes.
		if (!forecast.isNullOrEmpty() && forecast!!.any { it.byTelemetry }) {
			binding.realTimeBlock.visibility = if (visible) View.VISIBLE else View.GONE
			realtimeBoxStatus = visible
		}
	}

	private fun destroy() {
		handler?.removeCallbacksAndMessages(null)
		handler = null
	}

	private fun updateForecast() {
		// Without a stopId no request is made, but getForecast still reschedules this method, so
		// polling continues until stopId is set or the card changes.
		if (this::stopId.isInitialized) {
			app.defaultRequestService.loadStopForecast(stopId, routePathId)
				.enqueue(object : Callback<List<Forecast>> {
					override fun onFailure(call: Call<List<Forecast>>, t: Throwable) {
						t.printStackTrace()
					}

					override fun onResponse(
						call: Call<List<Forecast>>,
						response: Response<List<Forecast>>
					) {
						// Only a non-null body stores the list, redraws the strip and, through
						// getForecast, schedules the next load.
						response.body()?.let { list ->
							forecast = list
							setForecastData(list)
							getForecast()
						}
					}
				})
		} else getForecast()
	}

	/**
	 * Day 0 shows the all-days label; other values use the day name for that index.
	 */
	private fun setPickerTitle() {
		binding.currentDaySchedule.text =
			if (currentScheduleDay == 0)
				requireContext().getString(R.string.stop_card_all_days)
			else
				StopScheduleUtils.getDayString(currentScheduleDay, false, requireContext())
	}

	private fun getForecast() {

		// Pending callbacks are removed first, so at most one refresh is queued. If the current
		// card is no longer a StopCardView, destroy stops polling for this fragment.
		if (MapHelpersKit.cardManager.currentCard is StopCardView) {
			handler?.removeCallbacksAndMessages(null)
			handler?.postDelayed(
				{
					updateForecast()
					// Rebinds all rows after the new load is requested; the highlighted time still
					// uses the hour and minute from onCreate.
					adapter.notifyDataSetChanged()
				},
				TimeUnit.SECONDS.toMillis(UPDATE_DELAY)
			)
		} else destroy()
	}

	private fun setForecastData(forecastList: List<Forecast>) {
		if (forecastList.isNotEmpty()) {
			// The strip appears only if some entry comes from telemetry, and its visibility then
			// follows realtimeBoxStatus.
			if (forecastList.any { it.byTelemetry }) {
				binding.realTimeBlock.visibility =
					if (realtimeBoxStatus) View.VISIBLE else View.GONE
				binding.realTimeLinearList.removeAllViews()

				forecastList.forEachIndexed { index, forecastRoute ->
					if (index < 3 && forecastRoute.byTelemetry) {
						context?.let {

							val predictionLabelText = TextView(requireContext())

							// time is compared with 60, so values under 60 show as "< 1" plus the
							// minute unit. Only the first entry is wrapped in the "throuht" format
							// string; later ones show the bare time text.
							predictionLabelText.text =
								if (forecastRoute.time < 60) "< 1 " + requireContext().getString(
									R.string.str_m
								)
								else {
									val timeText = DateUtils.timeIntToString(context, forecastRoute.time)
									if (index == 0) String.format(
										requireContext().getString(R.string.throuht),
										timeText
									)
									else timeText
								}

							predictionLabelText.setTextColor(
								requireContext().resources.getColor(
									R.color.realtime_forecast
								)
							)

							predictionLabelText.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								requireContext().resources.getDimension(R.dimen.predication_time_size)
							)

							val imageView = ImageView(requireContext())
							val lp = LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
							)
							// Right margin of 10 pixels separates the animated icon from the next
							// label.
							lp.setMargins(0, 0, 10, 0)
							imageView.layoutParams = lp
							imageView.setImageResource(R.drawable.forecast)
							(imageView.drawable as AnimationDrawable).run {
								setEnterFadeDuration(200)
								setExitFadeDuration(200)
								start()
							}

							binding.realTimeLinearList.addView(predictionLabelText)
							binding.realTimeLinearList.addView(imageView)
						}
					}
				}
			} else {
				binding.realTimeBlock.visibility = View.GONE
			}
		} else binding.realTimeBlock.visibility = View.GONE
	}

	// Replaces the picker's private selection divider drawable via reflection
	private fun NumberPicker.setDividerColor() {
		// The private field is found by name. If it is absent the picker keeps its default
		// divider, and reflection errors are only printed.
		val field = NumberPicker::class.java.declaredFields
			.firstOrNull { it.name == "mSelectionDivider" } ?: return
		try {
			field.isAccessible = true
			field.set(this, resources.getDrawable(R.drawable.number_divider))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	inner class HoursAdapter : RecyclerView.Adapter<HoursAdapter.HoursViewHolder>() {

		/**
		 * Starts empty, so getItemCount is 0 until setList is called.
		 */
		private var scheduleList: List<TimeSchedule> = mutableListOf<TimeSchedule>().sortedBy { it.hour }
		private var nextHour = -1
		var positionToScroll: Int = 0

		fun setList(list: List<TimeSchedule>){
			// Rows are sorted by hour. In all-days mode, positionToScroll becomes the index of the
			// row for the current hour. For example, with hours 5, 6, 7 at 06:xx it becomes 1;
			// with no match it keeps its previous value.
			scheduleList = list.sortedBy { it.hour }
			if (currentScheduleDay == 0) {
				for (scheduleItem in scheduleList) {
					if (scheduleItem.hour == hourOfDay) {
						positionToScroll = scheduleList.indexOf(scheduleItem)
					}
				}
			} else {
				positionToScroll = 0
			}
		}

		inner class HoursViewHolder(private val binding: ViewHourMinutesScheduleItemBinding): RecyclerView.ViewHolder(binding.root){

			/**
			 * Rows get minute views added during binding, so the text color and the minute
			 * children are reset before each bind.
			 */
			fun clearView(){
				binding.hourMinutesHour.text = ""
				binding.hourMinutesHour.setTextColor(Color.parseColor("#9b9b9b"))
				binding.minutes.removeAllViews()
			}

			fun bindItem(data: TimeSchedule){
				// Pads single-digit hours, so 7 becomes "07"; minutes below 10 are padded the same
				// way.
				binding.hourMinutesHour.text = (if (data.hour < 10) "0" else "") + data.hour

				if (currentScheduleDay == 0 && data.hour == hourOfDay) {
					binding.hourMinutesHour.setTextColor(resources.getColor(R.color.realtime_forecast))
					binding.hourMinutesHour.background = requireContext().resources.getDrawable(R.drawable.schedule_active_time)
				}

				var currentSet = false

				for (minute in data.minutes) {
					val minuteTextView = layoutInflater.inflate(R.layout.view_minute_text, binding.minutes, false) as TextView
					minuteTextView.text = (if (minute >= 10) "" else "0") + minute
					binding.minutes.addView(minuteTextView)

					// Highlights only the first minute at or after the current minute within the
					// current hour. At 14:25 with minutes 10, 20, 30, 40, only 30 is highlighted;
					// if every minute is earlier, none is.
					if (currentScheduleDay == 0 && !currentSet && data.hour == hourOfDay && minute >= minuteOfDay) {
						minuteTextView.setTextColor(resources.getColor(R.color.realtime_forecast))
						minuteTextView.background = requireContext().resources.getDrawable(R.drawable.schedule_active_time)
						currentSet = true
					}
				}
			}

		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoursViewHolder {
			val binding = ViewHourMinutesScheduleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return HoursViewHolder(binding)
		}

		override fun getItemCount(): Int {
			return scheduleList.size
		}

		override fun onBindViewHolder(holder: HoursViewHolder, position: Int) {
			holder.clearView()
			// The holder is marked non-recyclable, so rows with added minute views and highlights
			// are not reused for other positions.
			holder.setIsRecyclable(false)
			holder.bindItem(scheduleList[position])
		}

	}

	companion object {
		/**
		 * Seconds between forecast refreshes, converted to milliseconds in getForecast.
		 */
		private const val UPDATE_DELAY = 30L
	}
}
