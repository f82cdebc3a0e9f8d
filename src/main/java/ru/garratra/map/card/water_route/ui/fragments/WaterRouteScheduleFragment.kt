/*
 * Displays a water route's schedule as a strip of seven departure dates above a station line of
 * docks with their departures. The view model and bundler come from Kodein. LiveData observers for
 * route data and for schedule data both feed updateStationList, which writes the schedule into the
 * selected dock and resubmits the whole line. A date click stores the date and redraws the strip.
 * A station click records the station, shows loading rows with no departures, and waits for the
 * schedule observer. A departure click opens a ship details card.
 */
package ru.garratra.map.card.water_route.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.core.lazyGet
import ru.garratra.core.orEmptyList
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.databinding.FragmentWaterRouteScheduleBinding
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineAdapter
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineListener
import ru.garratra.map.card.water_route.data.model.WaterRoute.Dock.Schedule
import ru.garratra.map.card.water_route.ui.WaterRouteCardListener
import ru.garratra.map.card.water_route.ui.WaterRouteCardViewModel
import ru.garratra.map.card.water_route.ui.adapters.WaterRouteScheduleDateAdapter
import ru.garratra.map.card.water_route.ui.adapters.WaterRouteScheduleDateListener
import ru.garratra.map.card.water_route.ui.cards.WaterRouteShipDetailsCard
import ru.garratra.utils.Analytics
import ru.garratra.utils.bundler.Bundler

class WaterRouteScheduleFragment(val listener: WaterRouteCardListener) : Fragment(),
    DIAware, WaterRouteScheduleDateListener, WaterRouteStationLineListener {

    private lateinit var binding: FragmentWaterRouteScheduleBinding

    /**
     * This is a child DI scope built on the closest parent DI with no added bindings, and _bundler
     * and _viewModel are resolved from it.
     */
    override val di by subDI(closestDI()) {}

    private val _bundler by instance<Bundler>()
    private val _viewModel by instance<WaterRouteCardViewModel>()

    /**
     * Each adapter registers this fragment as its listener, so row clicks come back to the
     * override methods at the end of the class.
     */
    private val _dateAdapter by lazyGet {
        WaterRouteScheduleDateAdapter().apply { attachListener(this@WaterRouteScheduleFragment) }
    }

    private val _stationLineAdapter by lazyGet {
        WaterRouteStationLineAdapter().apply {
            attachListener(this@WaterRouteScheduleFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentWaterRouteScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.departureDateList.adapter = _dateAdapter
        binding.departureDateList.addItemDecoration(SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)))

        binding.stationLineList.adapter = _stationLineAdapter
        // The station line starts empty until an observer delivers route or schedule data.
        _stationLineAdapter.submitList(persistentListOf()) {}

        setListeners()
        // Today is marked in the strip here, but the view model's selected date is not set until a
        // date is clicked.
        updateDepartureDate(LocalDate.now())
    }

    private fun setListeners() {
        _viewModel.waterRouteData.observe(viewLifecycleOwner) { routes ->
            if (routes != null) {
                // The first dock's schedule goes through updateStationList, which writes it into
                // the selected dock, not necessarily into the first one.
                val firstDock = routes.docks.firstOrNull()
                updateStationList(firstDock?.schedule.orEmptyList())
            }
        }

        _viewModel.scheduleData.observe(viewLifecycleOwner) { schedule ->
            if (schedule != null) {
                updateStationList(schedule)
            }
        }

        _viewModel.showError.observe(viewLifecycleOwner) { exception ->
            if (exception != null) {
                Toast.makeText(
                    context,
                    exception.localizedMessage ?: getString(R.string.error_occurred),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        _viewModel.reloadSchedule()
    }


    // Shows the next seven days starting today, marking the selected one
    private fun updateDepartureDate(selectedDate: LocalDate) {
        // The selected date and every item are compared at midnight, so only the day matters.
        val time = selectedDate.atTime(LocalTime.MIN)
        // Items count from the current date, not from selectedDate. For example, if selectedDate
        // is ten days ahead, none of the seven items equals it and nothing is marked.
        val dataItems = (0..6).map {
            val itemDate = LocalDateTime.now()
                .plusDays(it.toLong())
                .toLocalDate()
                .atTime(LocalTime.MIN)
            return@map WaterRouteScheduleDateAdapter.Item(
                date = itemDate,
                isSelected = itemDate == time
            )
        }.toPersistentList()
        _dateAdapter.submitList(dataItems)
    }

    // Puts the new schedule into the selected dock and rebuilds the station line
    private fun updateStationList(
        newSchedule: PersistentList<Schedule>,
        loading: Boolean = false,
    ) {
        // A dock is replaced only when both its id matches selectedStationId and its index matches
        // stationIndex, so a route that visits the same dock twice updates only the chosen visit.
        // If waterRouteData has no value, data is null and an empty list is submitted.
        val data = _viewModel.waterRouteData.value?.let {
            it.copy(
                docks = it.docks.mapIndexed { index, dock ->
                    if (dock.id == _viewModel.selectedStationId && index == _viewModel.stationIndex) {
                        dock.copy(schedule = newSchedule)
                    } else {
                        dock
                    }
                }.toPersistentList()
            )
        }
        // Every row gets the route number's background as line color and the card color as
        // background. For three docks, index 0 is flagged first and index 2 is flagged last, which
        // marks the ends of the line.
        val items = persistentListOf<WaterRouteStationLineAdapter.Item>().mutate { list ->
            data?.let {
                it.docks.forEachIndexed { index, dock ->
                    list.add(
                        WaterRouteStationLineAdapter.Item(
                            stationId = dock.id,
                            nextDockId = dock.nextDockId,
                            name = dock.name,
                            schedule = dock.schedule,
                            lineColor = it.number.backgroundColor.valueInt,
                            bgColor = _viewModel.getCardColor(),
                            transfers = persistentListOf(),
                            isSelected = dock.id == _viewModel.selectedStationId && index == _viewModel.stationIndex,
                            isFirstStation = index == 0,
                            isLastStation = index == it.docks.lastIndex,
                            isScheduleLoading = loading,
                        )
                    )
                }
            }
        }
        _stationLineAdapter.submitList(items.toMutableList())
    }

    /**
     * The date is handed to the view model first, and then the strip is rebuilt around it.
     */
    override fun onDateItemClick(date: LocalDate) {
        _viewModel.setSelectedDate(date)
        updateDepartureDate(date)
    }

    override fun showStationClicked(stationId: String) {
        listener.onShowStationCardClicked(stationId)
    }

    override fun stationSelected(stationId: String, nextDockId: String?, position: Int) {
        Analytics.reportEvent("water_route_fc_schedule_pier_select", _viewModel.getWaterRouteNumber())
        // Position is zero-based, so with five rows, position 4 gives 4 + 1 == 5 and marks the
        // last dock. The negation is what gets passed to setSelectedStation.
        val endStation = _stationLineAdapter.itemCount == position + 1
        _viewModel.setSelectedStation(stationId, nextDockId, position, !endStation)
        // The rows are redrawn with an empty schedule and the loading flag set. The next observer
        // call uses the default false, which clears the flag.
        updateStationList(persistentListOf(), true)
    }

    override fun departureClicked(schedule: Schedule) {
        Analytics.reportEvent("water_route_fc_schedule_trip_select", _viewModel.getWaterRouteNumber())
        // The card is shown in the parent fragment manager without a tag, and it receives the
        // route number and the same card listener.
        WaterRouteShipDetailsCard.create(
            schedule,
            _viewModel.getWaterRouteNumber(),
            listener,
            _bundler
        ).show(parentFragmentManager, null) //todo целесообразно ли вынести Card для RouteSchedule из фрагмента?
    }

    override fun onDetach() {
        super.onDetach()
        _stationLineAdapter.removeCallbacks()
    }
}
