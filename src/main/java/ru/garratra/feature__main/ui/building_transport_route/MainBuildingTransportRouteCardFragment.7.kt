package ru.garratra.feature__main.ui.building_transport_route

import android.content.SharedPreferences
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.Address
import ru.garratra.core.orEmptyList
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.search.dragndrop.DragAdapterCallback

// Bottom sheet card for building a transport route.
class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(), DragAdapterCallback {
    private var isDefaultSettings: Boolean = false

    private var sharedPreferences: SharedPreferences? = null

    private lateinit var _routePoints: MutableList<Address>

    private fun updateFilters() {
        val state = _viewModel.state.value
        // Filters are updated only in MainState. Other states ignore the call.
        if (state !is MainBuildingTransportRouteCardState.MainState) return
        _viewModel.dispatchAction(
            MainBuildingTransportRouteCardAction.SetupFilters(
                RouteStepsUtils.initFilterCategories(
                    _viewModel.transportParams.value.orEmptyList(),
                    null,
                    context = requireContext()
                )
            )
        )
    }

    // Replaces the first point without coordinates, otherwise appends the address.
    private fun insertRoutePoint(address: Address) {
        // Only the first point with empty coordinates is filled. Equal addresses are not
        // deduplicated.
        val ind = _routePoints.indexOfFirst {
            it.coordinates.isEmpty()
        }
        if (ind != -1) {
            _routePoints[ind] = address
        } else {
            _routePoints.add(address)
        }
    }

    private fun setChangedSortedInfo() {
        // Any unrecognised criterion shows the time label, which matches the default
        // "criterion_time".
        binding.viewRoutesActionBarRoutesPicer.text = when (_viewModel.currentSortingCriterion.value) {
            "criterion_steps" -> {
                getString(R.string.sorted_сount_transfer_crop)
            }

            "criterion_cost" -> {
                getString(R.string.sorted_price)
            }

            else -> {
                getString(R.string.main__building_transport_route__changed_time_route)
            }
        }
    }

    private fun setChangedTimeInfo(
        dateInfoParams: DateParameters? = null
    ) {
        dateInfoParams?.let {
            val resources = resources
            val monthArray: Array<String> = resources.getStringArray(
                R.array.main__building_transport_route__content_month
            )

            // The month value indexes the string array directly and throws if it falls outside the
            // array.
            val month = monthArray[it.departureParameters.month]

            if (!it.departureParameters.isDefaultParameters()) {
                val minutes =
                    if (it.departureParameters.minutes < 10) {
                        "0${it.departureParameters.minutes}"
                    } else {
                        it.departureParameters.minutes
                    }

                val day =
                    if (it.departureParameters.day < 10) {

                        // A day below 10 is shown as its single digit, so 7 gives '7', while
                        // minutes below 10 get a leading zero, so 5 gives "05". Hours are never
                        // padded, so a departure on day 7 at 9:05 shows as "… 7 <first three
                        // letters of month> 9:05".
                        it.departureParameters.day.toString().last()
                    } else {
                        it.departureParameters.day
                    }

                binding.viewRoutesActionBarChangedTime.text =
                    "${getString(R.string.main__building_transport_route__departure)} $day ${
                        month.take(3)
                    } ${it.departureParameters.hours}:$minutes"
            } else {
                // When the passed departure is default, the label falls back to the
                // companion-level parameters unless the companion flag marks departure as default
                // too.
                if (!isDepartureDefaultParameters) {
                    MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.let {
                        val minutes =
                            if (it.minutes < 10) {
                                it.minutes.toString().let {
                                    "0$it"
                                }
                            } else {
                                it.minutes
                            }
                        val day =
                            if (it.day < 10) {
                                it.day.toString().last()
                            } else {
                                it.day
                            }

                        binding.viewRoutesActionBarChangedTime.text =
                            "${getString(R.string.main__building_transport_route__departure)} $day ${
                                month.take(3)
                            } ${it.hours}:$minutes"
                    }
                }
            }

            if (!it.arriveParameters.isDefaultParameters()) {
                val minutes =
                    if (it.arriveParameters.minutes < 10) {
                        "0${it.arriveParameters.minutes}"
                    } else {
                        it.arriveParameters.minutes
                    }

                val day =
                    if (it.arriveParameters.day < 10) {
                        it.arriveParameters.day.toString().last()
                    } else {
                        it.arriveParameters.day
                    }

                // This runs after the departure branch, so when both are set the arrival text
                // replaces the departure text on the same label.
                binding.viewRoutesActionBarChangedTime.text =
                    "${getString(R.string.main__building_transport_route__arrival)} $day ${
                        month.take(3)
                    } ${it.arriveParameters.hours}:$minutes"
            } else {
                if (!isArriveDefaultParameters) {
                    MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.let {
                        val minutes =
                            if (it.minutes < 10) {
                                "0${it.minutes}"
                            } else {
                                it.minutes
                            }

                        val day =
                            if (it.day < 10) {
                                it.day.toString().last()
                            } else {
                                it.day
                            }
                        binding.viewRoutesActionBarChangedTime.text =
                            "${getString(R.string.main__building_transport_route__arrival)} $day ${
                                month.take(3)
                            } ${it.hours}:$minutes"
                    }
                }
            }

            // The "start now" label is shown only when both timestamps and both companion flags
            // are default and the arrival day is not 0.
            if (
                it.departureParameters.isDefaultParameters() &&
                isDepartureDefaultParameters &&
                isArriveDefaultParameters &&
                it.arriveParameters.isDefaultParameters() &&
                it.arriveParameters.day != 0
            ) {
                binding.viewRoutesActionBarChangedTime.text = getString(R.string.main__building_transport_route__start_now)
            }
        } ?: kotlin.run {
            val resources = resources
            val monthArray: Array<String> = resources.getStringArray(
                R.array.main__building_transport_route__content_month
            )

            // With no companion parameters, month index 0 is used.
            val month = monthArray[MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.month ?: 0]
            if (MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.isDefaultParameters() == false) {
                MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.let {
                    val minutes =
                        if (it.minutes < 10) {
                            "0${it.minutes}"
                        } else {
                            it.minutes
                        }

                    val day =
                        if (it.day < 10) {
                            it.day.toString().last()
                        } else {
                            it.day
                        }

                    binding.viewRoutesActionBarChangedTime.text =
                        "${getString(R.string.main__building_transport_route__arrival)} $day ${
                            month.take(3)
                        } ${it.hours}:$minutes"
                }
            }

            if (!isDepartureDefaultParameters) {
                MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.let {
                    val minutes =
                        if (it.minutes < 10) {
                            "0${it.minutes}"
                        } else {
                            it.minutes
                        }

                    val day =
                        if (it.day < 10) {
                            it.day.toString().last()
                        } else {
                            it.day
                        }
                    binding.viewRoutesActionBarChangedTime.text =
                        "${getString(R.string.main__building_transport_route__departure)} $day ${
                            month.take(3)
                        } ${it.hours}:$minutes"
                }
            }

            if (isDepartureDefaultParameters && isArriveDefaultParameters) {
                binding.viewRoutesActionBarChangedTime.text = getString(R.string.main__building_transport_route__start_now)
            }
        }
    }

    /**
     * This list has 15 entries, and isChangedSettings checks against that count, so both must
     * change together.
     */
    private fun setDefaultParameters() {
        isDefaultSettings = true

        _viewModel.transportParams.value = persistentListOf(
            RouteParam.RouteParamType.Bus,
            RouteParam.RouteParamType.Tram,
            RouteParam.RouteParamType.Subway,
            RouteParam.RouteParamType.Train,
            RouteParam.RouteParamType.TrainMcd,
            RouteParam.RouteParamType.Aeroexpress,
            RouteParam.RouteParamType.Multicar,
            RouteParam.RouteParamType.Car,
            RouteParam.RouteParamType.Bicycle,
            RouteParam.RouteParamType.Scooter,
            RouteParam.RouteParamType.Multimodal,
            RouteParam.RouteParamType.Mcd,
            RouteParam.RouteParamType.Taxi,
            RouteParam.RouteParamType.RiverTransport,
            RouteParam.RouteParamType.Carsharing
        )
        _viewModel.strictParam.value = true
        _viewModel.ecoParam.value = false
        _viewModel.attractionParam.value = true
        _viewModel.currentSortingCriterion.value = "criterion_time"
        _viewModel.dateInfoParams.value = null
    }

    private fun saveTimePreferences() {
        val departureTime = _viewModel.dateInfoParams.value?.departureTimeStamp
        val arrivalTime = _viewModel.dateInfoParams.value?.arriveTimestamp
        // The label is stored as displayed and restored verbatim by loadPreferences.
        val departureArrivalText = binding.viewRoutesActionBarChangedTime.text.toString()

        // Each key is written by its own edit. A null timestamp removes its key, so
        // loadPreferences then reads "" and skips it.
        sharedPreferences?.edit()?.putString("departure_arrival_text", departureArrivalText)?.apply()
        sharedPreferences?.edit()?.putString("departure_timestamp", departureTime)?.apply()
        sharedPreferences?.edit()?.putString("arrival_timestamp", arrivalTime)?.apply()
    }

    private fun setOnWayNameFields() {
        _routePoints.forEachIndexed { ind, item ->
            if (item.name.replace(" ", "").isEmpty()) {
                _viewModel.getAddressOnWayCoordinate(item.coordinates, ind)
            }
        }
    }

    private fun loadPreferences() {
        val savedArrivalDepartureText = sharedPreferences?.getString("departure_arrival_text", "")
        val savedDepartureTimestamp = sharedPreferences?.getString("departure_timestamp", "")
        val savedArrivalTimestamp = sharedPreferences?.getString("arrival_timestamp", "")

        try {
            // getString returns "" and not null when the key is missing, so the current value is
            // kept only when there are no preferences or the mapping returns null. A parse failure
            // is logged and also leaves the current value.
            _viewModel.transportParams.value =
                sharedPreferences?.getString(
                    "transport_param",
                    ""
                )?.let {
                    RouteParam.mapToRouteParamTypeList(
                        it
                    )
                }
                    ?: _viewModel.transportParams.value
        } catch (e: Exception) {
            Log.i("SharedException", e.toString())
        }

        if (!savedDepartureTimestamp.isNullOrEmpty()) {
            _viewModel.setSavedDepartAtTimeStamp(savedDepartureTimestamp)
        }
        if (!savedArrivalTimestamp.isNullOrEmpty()) {
            _viewModel.setSavedArriveByTimeStamp(savedArrivalTimestamp)
        }
        if (!savedArrivalDepartureText.isNullOrEmpty()) {
            _viewModel.setDepartureArrivalText(savedArrivalDepartureText)
            binding.viewRoutesActionBarChangedTime.text = _viewModel.getDepartureArrivalText()
        }

        // Without preferences this sets null, which isChangedSettings still treats as the default
        // strict value.
        _viewModel.strictParam.value =
            sharedPreferences?.getBoolean("strict_param", _viewModel.strictParam.value ?: true)

        _viewModel.ecoParam.value = sharedPreferences?.getBoolean("eco_param", _viewModel.ecoParam.value ?: false)
    }

    private fun canBuildRoute(): Boolean {
        // Every state except Idle allows building.
        return _viewModel.state.value !is MainBuildingTransportRouteCardState.Idle
    }

    override fun requestDrag(holder: RecyclerView.ViewHolder) {
        // This throws if called before touchHelper is assigned.
        touchHelper.startDrag(holder)
    }

    private lateinit var touchHelper: ItemTouchHelper

    private fun isSearchItemElementPointsOnCurrentPosition(searchItem: SearchItem?): Boolean {
        // This compares against the localized string, so the match depends on the current locale
        // resources.
        return searchItem?.query == getString(ru.garratra.base.R.string.user_location)
    }

    /**
     * Reports true when anything differs from the state setDefaultParameters produces. The size
     * check of 15 matches the length of the default transport list, a null strictParam counts as
     * default, and the time label must be exactly the "start now" text.
     */
    private fun isChangedSettings(): Boolean {
        return !(
            _viewModel.transportParams.value?.size == 15 &&
                _viewModel.currentSortingCriterion.value == "criterion_time" &&
                _viewModel.strictParam.value != false &&
                binding.viewRoutesActionBarChangedTime.text == getString(R.string.main__building_transport_route__start_now) &&
                (
                    _viewModel.integrationChangedParams.value.isNullOrEmpty() ||
                        _viewModel.integrationChangedParams.value?.all { data ->
                            data.isChanged() == true
                        } == true
                    ) &&
                _viewModel.attractionParam.value == true
            )
    }

    /**
     * These fields are shared by every instance and outlive a single fragment within the process.
     */
    companion object {
        private var dateInfoParams: DateParameters? = null
        private var isDepartureDefaultParameters: Boolean = false
        private var isArriveDefaultParameters: Boolean = false
    }
}
