package ru.garratra.map.card.water_route.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.data.repository.WaterRouteCardRepository

/**
 * Holds the state of one water route card. Route and schedule arrive through LiveData, and the
 * selected station, date and tab index survive between tab switches.
 */
class WaterRouteCardViewModel(
    private val _waterRouteCardRepository: WaterRouteCardRepository
) : BaseViewModel() {
    private val _waterRouteData = MutableLiveData<WaterRoute>()
    val waterRouteData: LiveData<WaterRoute> = _waterRouteData

    /**
     * Replaced as a whole on each successful schedule load, and set to null by clearData().
     */
    private val _scheduleData = MutableLiveData<PersistentList<WaterRoute.Dock.Schedule>>()
    val scheduleData: LiveData<PersistentList<WaterRoute.Dock.Schedule>> = _scheduleData

    private val _showError = MutableLiveData<Throwable?>()
    val showError: LiveData<Throwable?> = _showError

    // temporary preserving.
    var selectedStationId: String? = null
        private set
    var selectedNextDockId: String? = null
        private set
    var selectedDate: LocalDate? = null
        private set
    var stationIndex: Int = 0
        private set

    private var waterRouteId: String? = null
    private var nextDockId: String? = null

    /**
     * Sets already loaded route into ViewModel live data.
     *
     * @param data [WaterRoute] data model
     */
    fun setPreloadedRoute(data: WaterRoute) {
        waterRouteId = data.id
        // If the route has no docks, the previous station selection is kept. The schedule is not
        // loaded here; it waits for a date or station selection.
        data.docks.firstOrNull()?.let { dock ->
            selectedStationId = dock.id
            selectedNextDockId = dock.nextDockId
        }
        selectedDate = LocalDate.now()
        _waterRouteData.value = data
    }

    /**
     * Loads water route card data.
     *
     * @param id water route ID
     */
    fun getWaterRoute(id: String) {
        // Values are posted on the main thread because LiveData.setValue must run there. The route
        // ID is stored only on success, so a failed load cannot trigger a schedule request for
        // that ID.
        _waterRouteCardRepository.getWaterRouteCard(id)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .also {
                scopedByDestroy(it.subscribeBy(
                    onError = { e -> _showError.value = e },
                    onSuccess = { data ->
                        waterRouteId = id
                        data.docks.firstOrNull()?.let { dock ->
                            selectedStationId = dock.id
                            selectedNextDockId = dock.nextDockId
                        }
                        selectedDate = LocalDate.now()
                        _waterRouteData.value = data
                    }
                ))
            }
    }

    /**
     * Calls when a new schedule date was chosen by user
     *
     * @param date [LocalDate] for which user wants to see a schedule
     */
    fun setSelectedDate(date: LocalDate?) {
        // A null date leaves the last schedule on screen, because loadSchedule() skips the
        // request.
        selectedDate = date
        loadSchedule()
    }

    /**
     * Calls when a station tab was chosen by user. Reloads schedule data with parameter.
     *
     * @param stationId       dock ID for which user wants to see a schedule
     * @param nextDockId      ID of the next dock
     * @param index           index of the dock
     * @param loadNewSchedule is it needed to load new schedule data
     */
    fun setSelectedStation(
        stationId: String?,
        nextDockId: String?,
        index: Int,
        loadNewSchedule: Boolean = true
    ) {
        selectedStationId = stationId
        selectedNextDockId = nextDockId
        stationIndex = index
        // Passing false updates the selection without a network request, for example when
        // restoring a tab.
        if (loadNewSchedule) {
            loadSchedule()
        }
    }

    /**
     * Reloads current schedule if a date and a station are selected.
     */
    fun reloadSchedule() {
        // loadSchedule() also needs a loaded route ID. Without one, nothing happens.
        selectedDate?.let {
            selectedStationId?.let {
                loadSchedule()
            }
        }
    }

    /**
     * Loads schedule data for the selected route, date and station.
     */
    private fun loadSchedule() {
        // These are copied into locals so the null check smart-casts. Mutable properties cannot be
        // smart-cast. The next dock may stay null.
        val id = waterRouteId
        val date = selectedDate
        val dockId = selectedStationId
        if (id != null && date != null && dockId != null) {
            _waterRouteCardRepository
                .getWaterRouteSchedule(id, date, dockId, selectedNextDockId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .also {
                    scopedByDestroy(it.subscribeBy(
                        onError = { e -> _showError.value = e },
                        onSuccess = { data -> _scheduleData.value = data }
                    ))
                }
        }
    }

    /**
     * Clears water route ID and data.
     */
    fun clearData() {
        waterRouteId = null
        _waterRouteData.value = null
        _scheduleData.value = null
        _showError.value = null
        selectedStationId = null
        selectedNextDockId = null
        selectedDate = null
        // The index goes back to the first station tab.
        stationIndex = 0
    }

    /**
     * Returns card color from [WaterRoute] style.
     * Uses white as a default value (if model or color field is null).
     *
     * @return card background color in [Int] format
     */
    fun getCardColor(): Int {
        // -1 is 0xFFFFFFFF in ARGB, which is opaque white.
        return waterRouteData.value?.style?.cardColor?.valueInt ?: -1
    }

    /**
     * Returns delimiter color from [WaterRoute] style.
     * Uses transparent as a default value (if model or color field is null).
     *
     * @return delimiter color in [Int] format
     */
    fun getDelimiterColor(): Int {
        // 0 is 0x00000000, which is fully transparent.
        return waterRouteData.value?.style?.delimiterColor?.valueInt ?: 0
    }

    /**
     * Returns water route number [String].
     *
     * @return route number [String] or Null if it is absent
     */
    fun getWaterRouteNumber(): String? {
        return waterRouteData.value?.number?.value
    }

    /**
     * Returns available of route schema. Route does not always has a schema.
     *
     * @return boolean if route has schema
     */
    fun hasRouteSchema(): Boolean {
        // This is false while no route is loaded.
        return waterRouteData.value?.schema != null
    }

    /**
     * Returns available of route video. Route does not always has a video.
     *
     * @return boolean if route has video
     */
    fun hasRouteVideo(): Boolean {
        return waterRouteData.value?.video?.videoUrl != null
    }
}
