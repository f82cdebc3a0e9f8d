/*
 * Loads the route list once on creation and a single route card on demand, running each request on
 * the single scheduler and writing its result to LiveData on the main thread. Both requests report
 * failures through the same fetchError stream, whose value is the server's message only for
 * HttpUserVisibleException and null otherwise.
 */
package ru.garratra.water_routes.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.data.repository.WaterRouteCardRepository
import ru.garratra.water_routes.data.model.WaterRouteShort
import ru.garratra.water_routes.data.repository.WaterRouteListRepository

class WaterRouteListViewModel(
    private val _repository: WaterRouteListRepository,
    private val _waterRouteRepository: WaterRouteCardRepository
) : BaseViewModel() {

    private val _waterRoutes = MutableLiveData<PersistentList<WaterRouteShort>>()
    val waterRoutes: LiveData<PersistentList<WaterRouteShort>> = _waterRoutes

    private val _fetchError = MutableLiveData<String?>()
    val fetchError: LiveData<String?> = _fetchError

    private val _route = MutableLiveData<WaterRoute>()
    val route: LiveData<WaterRoute> = _route

    /**
     * The list request starts as soon as the view model is built, so the fragment does not trigger
     * it and only observes waterRoutes.
     */
    init {
        loadWaterRoutes()
    }

    fun loadWaterRoutes() {
        _repository.getWaterRoutes()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                _waterRoutes.value = it
            }, onError = {
                _fetchError.value = (it as? HttpUserVisibleException)?.errorDescription
            }).scopedByDestroy()
    }

    /**
     * Every call starts a new request; each success replaces _route, and the fragment treats each
     * new value as a route to open.
     */
    fun loadWaterRouteById(routeId: String) {
        _waterRouteRepository.getWaterRouteCard(routeId)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                _route.value = it
            }, onError = {
                _fetchError.value = (it as? HttpUserVisibleException)?.errorDescription
            }).scopedByDestroy()
    }
}
