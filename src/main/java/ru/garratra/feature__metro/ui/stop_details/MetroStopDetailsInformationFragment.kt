/*
 * Shows a metro stop's information panel: schedule, infrastructure features, an exits button, an
 * hourly stop congestion diagram with a date picker, a wagon congestion list, and like or dislike
 * ratings for both congestion blocks. The StopDetails passed to create is stored in the arguments.
 * On each resume it is read back through Bundler and handed to the view model's init. The view
 * model then publishes fullStopDetails, selectedDate, stopCongestion, wagonCongestion and rate
 * results as LiveData, and the observers set up in onViewCreated render them. A tapped hour bar
 * and a date-time picker result both go back through onSelectDate, which leads to a new congestion
 * load and a redraw of the diagram.
 */
package ru.garratra.feature__metro.ui.stop_details

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.reflect.TypeToken

import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.core.Coordinates
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.RateResult
import ru.garratra.feature__metro.data.model.stop.Feature
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData
import ru.garratra.feature__metro.databinding.MetroStopDetailsInfoBinding
import ru.garratra.feature__metro.ui.stop_congestion.MetroStopCongestionAdapter
import ru.garratra.feature__metro.ui.stop_congestion.MetroStopCongestionDateTimePickerFragment
import ru.garratra.feature__metro.ui.wagon_congestion.MetroWagonCongestionAdapter
import ru.garratra.feature__metro.ui.wagon_congestion.MetroWagonCongestionLegendFragment
import ru.garratra.feature__metro.utils.OnItemClickListener
import ru.garratra.utils.bundler.Bundler

/**
 * Implements OnItemClickListener so the stop congestion adapter, built with this fragment, can
 * report a tapped hour bar to onItemClick.
 */
internal class MetroStopDetailsInformationFragment :
    BaseFragment(screenName = "stop_details_info"),
    OnItemClickListener<StopCongestionData> {
    /**
     * Assigned in onCreateView. The observers below use viewLifecycleOwner, so LiveData stops
     * calling them once the view is destroyed and they never reach a stale binding.
     */
    private var binding by onDestroyNullable<MetroStopDetailsInfoBinding>()

    private val _bundler by instance<Bundler>()
    private val _displayFormat by instance<DisplayFormat>()
    private val _router by instance<Router>()
    /**
     * The view model lives in this fragment's own viewModelStore and is built by a factory taken
     * from dependency injection.
     */
    private val _stopDetailsInfoViewModel by ViewModelLazy(
        MetroStopDetailsInfoViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * The adapter receives this fragment as its click listener; it is created once and reattached
     * to each new view.
     */
    private val _stopCongestionAdapter by lazyGet { MetroStopCongestionAdapter(this) }
    private val _wagonCongestionAdapter by lazyGet { MetroWagonCongestionAdapter(_displayFormat) }

    /**
     * This key gives the fully qualified class name plus a fixed suffix. The same key opens the
     * picker and reads its result in onResume, so both calls must keep using it.
     */
    private val _requestCodeCongestionDateTimePicker: String =
        "${MetroStopDetailsInformationFragment::class.qualifiedName}:date_time_picker"

    /**
     * Inflates with attachToParent set to false, because the fragment framework attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MetroStopDetailsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.metroStopDetailsInfoWagonCongestionList.adapter = _wagonCongestionAdapter

        // Show the loading shimmer until the stop congestion arrives
        binding.metroStopDetailsInfoStopCongestion.metroStopCongestionShimmer.isShimmerAnimated = true
        // This is the loading state. The stopCongestion observer turns the shimmer off once a
        // non-null value arrives.
        binding.metroStopDetailsInfoStopCongestion.metroStopCongestionShimmer.isVisible = true

        // Rate outcomes for both congestion blocks are rendered by eventsObserver.
        _stopDetailsInfoViewModel.rateListener.observe(viewLifecycleOwner, eventsObserver())

        _stopDetailsInfoViewModel.wagonCongestion.observe(viewLifecycleOwner) { wagonCongestion ->
            binding.metroStopDetailsInfoWagonCongestionContainer.isVisible = wagonCongestion.isNotEmpty()
            // An empty list only hides the container and leaves the adapter's previous items in
            // place. The update time is the device clock at the moment the list arrives, not a
            // time carried in the data.
            if (wagonCongestion.isNotEmpty()) {
                binding.metroStopDetailsInfoWagonCongestionTime.text = getString(
                    R.string.metro__wagon_congestion___update_date,
                    _displayFormat.timeFormatter().format(LocalDateTime.now())
                )
                _wagonCongestionAdapter.submitList(wagonCongestion.map { MetroWagonCongestionAdapter.WagonCongestionItem(it) })
            }
        }

        // Every emission registers all click listeners again. setOnClickListener replaces the
        // previous listener, so there are no duplicates, and each handler captures the latest stop
        // id.
        _stopDetailsInfoViewModel.fullStopDetails.observe(viewLifecycleOwner) { fullStopDetails ->

            setInfo(fullStopDetails)

            binding.metroStopDetailsInfoStopCongestionContainer.setOnClickListener {
                analyticManager.reportEvent("metro_scheme_stop_details_click_expand_stop_congestion")
                // A rotation above zero is treated as the turned state, so the arrow toggles
                // between 0 and 180 degrees in step with the body's visibility.
                binding.metroStopDetailsInfoStopCongestionDisclosure.rotation = when {
                    binding.metroStopDetailsInfoStopCongestionDisclosure.rotation > 0f -> 0f

                    else -> 180f
                }
                binding.metroStopDetailsInfoStopCongestion.root.isVisible = !binding.metroStopDetailsInfoStopCongestion.root.isVisible
            }
            // The wagon list, its update time and its rating block are each flipped on their own.
            // They stay in step only as long as they start with the same visibility.
            binding.metroStopDetailsInfoWagonCongestionContainer.setOnClickListener {
                analyticManager.reportEvent("metro_scheme_stop_details_click_expand_wagon_congestion")
                binding.metroStopDetailsInfoWagonCongestionDisclosure.rotation = when {
                    binding.metroStopDetailsInfoWagonCongestionDisclosure.rotation > 0f -> 0f

                    else -> 180f
                }
                binding.metroStopDetailsInfoWagonCongestionList.isVisible = !binding.metroStopDetailsInfoWagonCongestionList.isVisible
                binding.metroStopDetailsInfoWagonCongestionTime.isVisible = !binding.metroStopDetailsInfoWagonCongestionTime.isVisible
                binding.metroStopDetailsInfoWagonCongestionRating.root.isVisible = !binding.metroStopDetailsInfoWagonCongestionRating.root.isVisible
            }
            binding.metroStopDetailsInfoWagonCongestionIcon.setOnClickListener {
                analyticManager.reportEvent("metro_scheme_stop_details_click_info_wagon_congestion")
                // The legend dialog is shown on the parent fragment manager, with no tag.
                MetroWagonCongestionLegendFragment().show(parentFragmentManager, null)
            }
            // Like and dislike report the same analytics event with the stop id. Only the boolean
            // passed to the view model differs, and the same holds for the wagon pair below.
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionRating.metroCongestionRatingLike.setOnClickListener {
                analyticManager.reportEventWithParam(
                    "metro_scheme_stop_details_click_rate_stop_congestion",
                    fullStopDetails.stop.id.unwrap()
                )
                _stopDetailsInfoViewModel.onRateSubwayCongestion(fullStopDetails.stop.id, true)
            }
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionRating.metroCongestionRatingDislike.setOnClickListener {
                analyticManager.reportEventWithParam(
                    "metro_scheme_stop_details_click_rate_stop_congestion",
                    fullStopDetails.stop.id.unwrap()
                )
                _stopDetailsInfoViewModel.onRateSubwayCongestion(fullStopDetails.stop.id, false)
            }
            binding.metroStopDetailsInfoWagonCongestionRating.metroCongestionRatingLike.setOnClickListener {
                analyticManager.reportEventWithParam(
                    "metro_scheme_stop_details_click_rate_wagon_congestion",
                    fullStopDetails.stop.id.unwrap()
                )
                _stopDetailsInfoViewModel.onRateWagonCongestion(fullStopDetails.stop.id, true)
            }
            binding.metroStopDetailsInfoWagonCongestionRating.metroCongestionRatingDislike.setOnClickListener {
                analyticManager.reportEventWithParam(
                    "metro_scheme_stop_details_click_rate_wagon_congestion",
                    fullStopDetails.stop.id.unwrap()
                )
                _stopDetailsInfoViewModel.onRateWagonCongestion(fullStopDetails.stop.id, false)
            }
            when {
                // Congestion is requested only for stops that are not closed. For a closed stop
                // this observer starts no load.
                !fullStopDetails.stop.isClosed -> {
                    _stopDetailsInfoViewModel.loadCongestion()
                }
            }
        }

        // The load runs even when the selected time is null. In that case the picker text and its
        // click listener are left unchanged.
        _stopDetailsInfoViewModel.selectedDate.observe(viewLifecycleOwner) { timeSelected ->

            _stopDetailsInfoViewModel.loadCongestion(timeSelected)

            timeSelected?.let { time ->
                binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDatePicker.text =
                    _displayFormat.dateFormatter().format(time.toLocalDate())
                // The picker opens at the currently selected time under the shared request key,
                // and its result is collected in onResume.
                binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDatePicker.setOnClickListener {
                    analyticManager.reportEvent("metro_scheme_stop_details_click_date_picker_stop_congestion")
                    MetroStopCongestionDateTimePickerFragment
                        .create(_requestCodeCongestionDateTimePicker, time, _bundler)
                        .show(parentFragmentManager, null)
                }
            }
        }

        // A null value shows the shimmer and the empty view, and hides the rating, the status text
        // and the whole header container. A non-null value does the opposite.
        _stopDetailsInfoViewModel.stopCongestion.observe(viewLifecycleOwner) { stopCongestion ->
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionRating.root.isVisible = stopCongestion != null
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionShimmer.isShimmerAnimated = stopCongestion == null
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionShimmer.isVisible = stopCongestion == null
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionEmpty.isVisible = stopCongestion == null
            binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramStatus.isVisible = stopCongestion != null
            binding.metroStopDetailsInfoStopCongestionContainer.isVisible = stopCongestion != null

            // The diagram needs both the congestion data and the current selectedDate. If either
            // is null, only the visibility changes above are applied.
            val selectedDate = _stopDetailsInfoViewModel.selectedDate.value
            when {
                stopCongestion != null && selectedDate != null -> {

                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionTime.text = _displayFormat
                        .congestionFormatter(stopCongestion.currentCongestion)
                        .format(selectedDate)
                    // Color.parseColor throws IllegalArgumentException if getCongestionColor
                    // returns a string it cannot parse.
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionTime.setTextColor(Color.parseColor(stopCongestion.getCongestionColor()))
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionImage.setImageResource(stopCongestion.getCongestionImage())
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramList.adapter = _stopCongestionAdapter
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramList.setHasFixedSize(true)
                    (binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramList.layoutManager as GridLayoutManager).apply {
                        spanCount = stopCongestion.data.size
                    }
                    _stopCongestionAdapter.submitList(
                        stopCongestion.data.map {
                            // Each entry is copied with only its ball and hour. Only the entry
                            // whose hour equals the selected hour is marked as selected, so a
                            // selected hour with no entry highlights nothing.
                            MetroStopCongestionAdapter.CongestionItem(
                                data = StopCongestionData(ball = it.ball, hour = it.hour),
                                isSelected = it.hour == selectedDate.hour
                            )
                        }
                    )

                    // Hour labels every three hours; the outer labels take less width
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramTime.removeAllViews()
                    // Keeps only the hours divisible by three. For hours 0 to 23 that gives 0, 3,
                    // 6, 9, 12, 15, 18 and 21: eight labels, with weight 0.2 on the first and last
                    // and 0.8 on the six between them.
                    val displayItems = stopCongestion.data.filter { it.hour % 3 == 0 }
                    displayItems.forEachIndexed { index, displayHourCongestion ->
                        binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramTime.addView(
                            (inflateBy(R.layout.metro___stop_congestion__item__time, binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramTime) as TextView)
                                .apply {
                                    text = _displayFormat.hourFormatter(displayHourCongestion.hour)
                                    (layoutParams as LinearLayout.LayoutParams).weight = when (index) {
                                        0,
                                        displayItems.lastIndex -> 0.2f

                                        else -> 0.8f
                                    }
                                }
                        )
                    }
                    // Takes the ball of the entry for the selected hour, or null if there is none,
                    // and lets getCongestionText map it to a string resource.
                    binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramStatus.text = getString(
                        StopCongestion.getCongestionText(stopCongestion.data.firstOrNull { it.hour == selectedDate.hour }?.ball)
                    )
                    // Place the status text roughly under the selected hour
                    (binding.metroStopDetailsInfoStopCongestion.metroStopCongestionDiagramStatus.layoutParams as LinearLayout.LayoutParams).apply {
                        // Hours 2 to 11 align the text to START, hours 12 to 18 to CENTER, and
                        // hours 0, 1 and 19 to 23 to END. For example, hour 1 falls outside 2..18
                        // and aligns to END.
                        gravity = when {
                            selectedDate.hour in 2..18 -> when {
                                selectedDate.hour < 12 -> Gravity.START
                                else -> Gravity.CENTER
                            }

                            else -> Gravity.END
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on each fullStopDetails emission. It fills the schedule, the features and the exits
     * button, and rebinds the section's toggle listeners with the new details.
     */
    private fun setInfo(stopDetails: StopDetails) {

        binding.metroStopDetailsInfoExitsShow.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_stop_details_click_show_exits")
            when {
                // Exits open only when both coordinates are non-zero. If either one is zero, the
                // click is reported to analytics but leads nowhere.
                stopDetails.lat != 0.0 && stopDetails.lon != 0.0 -> {
                    _router.showMetroExits(requireActivity(), Coordinates(stopDetails.lat, stopDetails.lon))
                }
            }
        }
        binding.metroStopDetailsInfoWorkTime.text = stopDetails.schedule
        // A closed stop hides its schedule rows, while the schedule text is still assigned.
        binding.metroStopDetailsInfoWorkTime.isVisible = !stopDetails.stop.isClosed
        binding.metroStopDetailsInfoWork.isVisible = !stopDetails.stop.isClosed
        binding.metroStopDetailsInfoInfrastructure.isVisible = stopDetails.features.isNotEmpty()
        binding.metroStopDetailsInfoInfrastructureList.isVisible = stopDetails.features.isNotEmpty()
        when {
            stopDetails.features.isNotEmpty() -> {
                // The old rows are cleared first, so repeated emissions rebuild the list instead
                // of appending duplicate features.
                binding.metroStopDetailsInfoInfrastructureList.removeAllViews()
                stopDetails.features.forEach { feature ->
                    createAndAddFeatureView(
                        when (feature) {
                            Feature.Atm -> R.drawable.metro___infrastructure_atm
                            Feature.Toilet -> R.drawable.metro___infrastructure_toilets
                            Feature.Elevator -> R.drawable.metro___infrastructure_elevators
                            Feature.Souvenir -> R.drawable.metro___infrastructure_souvenirs
                            Feature.Train -> R.drawable.metro___infrastructure_railway_stations
                            Feature.AeroExpress -> R.drawable.metro___infrastructure_aeroexpress
                        },
                        when (feature) {
                            Feature.Atm -> R.string.metro___infrastructure_atm
                            Feature.Toilet -> R.string.metro___infrastructure_toilets
                            Feature.Elevator -> R.string.metro___infrastructure_elevators
                            Feature.Souvenir -> R.string.metro___infrastructure_souvenirs
                            Feature.Train -> R.string.metro___infrastructure_railway_stations
                            Feature.AeroExpress -> R.string.metro___infrastructure_aeroexpress
                        }
                    )
                }
            }
        }

        // Title and disclosure arrow both expand or collapse the info section
        sequenceOf<View>(
            binding.metroStopDetailsInfoTitle,
            binding.metroStopDetailsInfoDisclosure
        ).forEach {
            // Work, work time, the infrastructure list and the exits button always flip. The
            // infrastructure header flips only when features exist, so a stop without features
            // keeps it hidden.
            it.setOnClickListener {
                analyticManager.reportEvent("metro_scheme_stop_details_click_expand_info")
                binding.metroStopDetailsInfoDisclosure.rotation = when {
                    binding.metroStopDetailsInfoDisclosure.rotation > 0f -> 0f

                    else -> 180f
                }
                binding.metroStopDetailsInfoWork.isVisible = !binding.metroStopDetailsInfoWork.isVisible
                binding.metroStopDetailsInfoWorkTime.isVisible = !binding.metroStopDetailsInfoWorkTime.isVisible
                binding.metroStopDetailsInfoInfrastructureList.isVisible = !binding.metroStopDetailsInfoInfrastructureList.isVisible
                when {
                    stopDetails.features.isNotEmpty() -> {
                        binding.metroStopDetailsInfoInfrastructure.isVisible = !binding.metroStopDetailsInfoInfrastructure.isVisible
                    }
                }
                binding.metroStopDetailsInfoExitsShow.isVisible = !binding.metroStopDetailsInfoExitsShow.isVisible
            }
        }
    }

    /**
     * Inflates one row into the infrastructure list and puts the icon on its left side. A zero
     * passed for the other sides means no drawable there.
     */
    private fun createAndAddFeatureView(@DrawableRes iconId: Int, @StringRes textId: Int) {
        binding.metroStopDetailsInfoInfrastructureList.addView(
            (inflateBy(R.layout.metro__stop_details__info___feature, binding.metroStopDetailsInfoInfrastructureList) as TextView)
                .apply {
                    text = getString(textId)
                    setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
                }
        )
    }

    /**
     * Fail and RequestLimit show a message. The two success cases swap the like and dislike
     * buttons for the OK marker and the accepted text, each in its own rating block, so a second
     * vote is not offered there.
     */
    private fun eventsObserver() = Observer<RateResult> {
        when (it) {
            RateResult.Fail -> {
                showMessage(getString(ru.garratra.base.R.string.application___error__common))
            }
            RateResult.SuccessSubway -> {
                binding.metroStopDetailsInfoStopCongestion.metroStopCongestionRating.apply {
                    metroCongestionRatingMessage.text = getString(R.string.metro__congestion_rating___accepted)
                    metroCongestionRatingDislike.isVisible = false
                    metroCongestionRatingLike.isVisible = false
                    metroCongestionRatingOk.isVisible = true
                }
            }
            RateResult.SuccessWagon -> {
                binding.metroStopDetailsInfoWagonCongestionRating.apply {
                    metroCongestionRatingMessage.text = getString(R.string.metro__congestion_rating___accepted)
                    metroCongestionRatingDislike.isVisible = false
                    metroCongestionRatingLike.isVisible = false
                    metroCongestionRatingOk.isVisible = true
                }
            }
            is RateResult.RequestLimit -> {
                // The wait is the remaining seconds from the result, formatted by
                // secondsFormatter.
                showMessage(
                    getString(
                        ru.garratra.base.R.string.application___congestion_rating___poll_limit_error,
                        _displayFormat.secondsFormatter().format(it.secondsRemains)
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Passes the pause on to the view model; what it stops there is decided by the view model.
        _stopDetailsInfoViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The arguments are read again on every resume, so init runs each time the fragment
        // resumes. With no arguments, or when they deserialize to null, init is skipped.
        val details = arguments?.let {
            _bundler.fromBundle(object : TypeToken<StopDetails>() {}.type, it) as StopDetails?
        }
        if (details != null) {
            _stopDetailsInfoViewModel.init(details)
        }

        // The picker result is checked on every resume under the shared key, and its return value
        // is always passed to onSelectDate.
        MetroStopCongestionDateTimePickerFragment
            .onResult(this, _requestCodeCongestionDateTimePicker, _bundler)
            .also { _stopDetailsInfoViewModel.onSelectDate(it) }
    }

    /**
     * A tapped hour bar goes through the same selection path as a picker result.
     */
    override fun onItemClick(item: StopCongestionData) {
        _stopDetailsInfoViewModel.onSelectDate(item)
    }

    companion object {

        @CheckReturnValue
        fun create(request: StopDetails, bundler: Bundler): MetroStopDetailsInformationFragment {
            return MetroStopDetailsInformationFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<StopDetails>() {}.type, request, Bundle())
            }
        }
    }
}
