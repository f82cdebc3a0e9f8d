/*
 * Drives the card that lists the places of one compilation and links it to the map through two
 * shared processors. Each action goes through a switchMap. InitLoading fetches parkings, charging
 * stations or search facilities on an IO coroutine scope and posts a MainState. The other actions
 * rewrite a MainState that is already present. onResume draws markers for the current state and
 * subscribes to map movement, which triggers a reload for the new bounds once the map is set up.
 * Markers leave through the cards processor, and map moves arrive through the map processor.
 */
package ru.garratra.feature__main.ui.compilations

import android.app.Activity
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListRequest
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.NearPlacesRepository
import ru.garratra.feature__main.data.repository.SearchRepository

/**
 * The card starts in Idle, so every action except InitLoading and BackToMainState is a no-op until
 * a load has posted a MainState.
 */
class MainCompilationFacilitiesListCardViewModel(
    internal val _repository: MainRepository,
    internal val _nearPlacesRepository: NearPlacesRepository,
    internal val _searchRepository: SearchRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>,
) : BaseStateViewModel<MainCompilationFacilitiesListCardState, MainCompilationFacilitiesListCardAction>(
    initialState = MainCompilationFacilitiesListCardState.Idle
) {
    /**
     * Holds null until getKnownLocation succeeds. A failed lookup leaves the previous value in
     * place.
     */
    var currentLocation: MutableLiveData<Coordinates?> = MutableLiveData<Coordinates?>(null)

    /**
     * switchMap keeps only the newest action's inner Flowable subscribed. The synchronous branches
     * finish at once, but a load does not. Dispatching any action while a load is in flight, even
     * SetupHeader, disposes the load's Flowable and so cancels its request.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap { action ->
            when (action) {
                is MainCompilationFacilitiesListCardAction.InitLoading -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map { MainCompilationFacilitiesListCardState.Update }

                    // Each compilation kind is loaded on its own IO scope; errors are logged under the tag
                    val initialFacilitiesFlowable = when (action.request.compilation.id) {
                        // The compilation id picks the source: PARKING goes to near parkings,
                        // CHARGE goes to near charge stations, and any other id goes to the search
                        // repository with that id. Each branch posts a MainState with only its own
                        // list set. The other lists keep the MainState defaults.
                        CompilationItemId.PARKING -> Flowable.create<Unit>({ emitter ->
                            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                            // The cancellable is registered before the launch, so when switchMap
                            // drops this Flowable, the scope and its network call are cancelled
                            // too. A newer request's result therefore cannot be overwritten by a
                            // stale one.
                            emitter.setCancellable { scope.cancel() }
                            scope.launchSafe("LoadParkingFacilities") {
                                // If the result is a failure, getOrThrow throws inside launchSafe.
                                // The error is logged under the tag, the state stays as it was,
                                // and nothing is emitted.
                                val parkings = _nearPlacesRepository.getNearParkings(Coordinates.fromBounds(action.request.bounds)).getOrThrow()
                                mutableState.postValue(
                                    MainCompilationFacilitiesListCardState.MainState(
                                        request = action.request,
                                        parkings = parkings.toPersistentList()
                                    )
                                )
                                // The Flowable only ever emits this one Unit and never completes.
                                // It stays subscribed until the next action replaces it. postValue
                                // hands the state to the main thread later, so observers may see
                                // it after this emission.
                                emitter.onNext(Unit)
                            }
                        }, BackpressureStrategy.BUFFER)

                        CompilationItemId.CHARGE -> Flowable.create<Unit>({ emitter ->
                            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                            emitter.setCancellable { scope.cancel() }
                            scope.launchSafe("LoadChargeFacilities") {
                                // Unlike the parking call, this call receives both the centre
                                // derived from the bounds and the bounds themselves.
                                val charges = _nearPlacesRepository.getNearChargeStations(Coordinates.fromBounds(action.request.bounds), action.request.bounds).getOrThrow()
                                mutableState.postValue(
                                    MainCompilationFacilitiesListCardState.MainState(
                                        request = action.request,
                                        charges = charges.toPersistentList()
                                    )
                                )
                                emitter.onNext(Unit)
                            }
                        }, BackpressureStrategy.BUFFER)

                        else -> Flowable.create<Unit>({ emitter ->
                            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                            emitter.setCancellable { scope.cancel() }
                            scope.launchSafe("LoadFacilities") {
                                // This branch passes the compilation id through, so every id other
                                // than PARKING and CHARGE is served by this search.
                                val facilities = _searchRepository.getSearchCompilationsFacilities(action.request.compilation.id, action.request.bounds).getOrThrow()
                                mutableState.postValue(
                                    MainCompilationFacilitiesListCardState.MainState(
                                        request = action.request,
                                        facilities = facilities.toPersistentList()
                                    )
                                )
                                emitter.onNext(Unit)
                            }
                        }, BackpressureStrategy.BUFFER)
                    }

                    initialFacilitiesFlowable
                }

                // ofType filters out any state that is not a MainState. In that case the Flowable
                // emits nothing and the header is left untouched.
                MainCompilationFacilitiesListCardAction.SetupHeader -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map {
                            mutableState.value = it.setupHeader()
                        }
                }

                is MainCompilationFacilitiesListCardAction.ClickCharge -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map {
                            mutableState.value = it.goToChargeState(action.charge)
                        }
                }

                is MainCompilationFacilitiesListCardAction.ClickFacility -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map {
                            mutableState.value = it.goToFacilityState(action.facility)
                        }
                }

                // A map move dispatches this action when the map is not yet set up. Only after
                // that do later moves reload the list.
                MainCompilationFacilitiesListCardAction.SetupMap -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map {
                            mutableState.value = it.setupMap()
                        }
                }

                is MainCompilationFacilitiesListCardAction.ClickParking -> {
                    Flowable
                        .just(mutableState.value)
                        .ofType<MainCompilationFacilitiesListCardState.MainState>()
                        .map {
                            mutableState.value = it.goToParkingState(action.parking)
                        }
                }

                is MainCompilationFacilitiesListCardAction.BackToMainState -> {
                    // fromCallable sets the given state whatever the current one is, so the caller
                    // can restore a saved MainState from any detail state.
                    Flowable.fromCallable {
                        mutableState.value = action.mainState
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()

        // Only one marker set is drawn, chosen in the order facilities, parkings, charges. If the
        // state held facilities and parkings, only the facilities would appear.
        when (val state = mutableState.value) {
            is MainCompilationFacilitiesListCardState.MainState -> {
                if (state.facilities.isNotEmpty()) {
                    drawCompilationFacilitiesMarkers(
                        markers = state.facilities
                            .map {
                                MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                                    coordinates = it.coordinates,
                                    uri = it.icon,
                                    staticIcon = null,
                                    "facility",
                                    featureId = it.id.unwrap()
                                )
                            }
                            .toPersistentList(),
                        shouldMoveCamera = true
                    )
                } else if (state.parkings.isNotEmpty()) {
                    drawCompilationFacilitiesMarkers(
                        markers = state.parkings
                            .map {
                                MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                                    coordinates = it.coordinates,
                                    uri = it.icon,
                                    staticIcon = null,
                                    "parking",
                                    featureId = it.id.unwrap()
                                )
                            }
                            .toPersistentList(),
                        shouldMoveCamera = true
                    )
                } else if (state.charges.isNotEmpty()) {
                    drawCompilationFacilitiesMarkers(
                        markers = state.charges
                            .map {
                                // Charge stations carry no icon URI, so the marker uses a bundled
                                // drawable and an empty Uri.
                                MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                                    coordinates = it.coordinates,
                                    uri = Uri.EMPTY,
                                    staticIcon = R.drawable.main__search_card___charge_pin,
                                    "e-station",
                                    featureId = it.id.unwrap()
                                )
                            }
                            .toPersistentList(),
                        shouldMoveCamera = true
                    )
                }
            }

            else -> Unit
        }

        // throttleLatest passes at most one event per 100 ms, keeping the latest one. The debounce then waits for 300 ms of
        // quiet. A continuous drag therefore triggers a single reload once the map stops. Results
        // are observed on the main thread because dispatchAction and setValue are used.
        _mapEvents
            .hide()
            .throttleLatest(100, TimeUnit.MILLISECONDS, true)
            .debounce(300, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { events ->
                    when (events) {

                        is MainMapToCardsEvents.OnMapMove -> {
                            // Map moves that arrive before a MainState exists, such as during the
                            // first load or after its failure, are ignored.
                            val state = when (val result = mutableState.value) {
                                is MainCompilationFacilitiesListCardState.MainState -> result
                                else -> null
                            }

                            if (state != null) {
                                if (state.isMapSetup) {
                                    // The reload keeps the compilation and requestKey of the
                                    // current request and swaps in the bounds of the moved map.
                                    dispatchAction(
                                        MainCompilationFacilitiesListCardAction.InitLoading(
                                            request = CompilationFacilitiesListRequest(
                                                compilation = state.request.compilation,
                                                bounds = events.bounds,
                                                requestKey = state.request.requestKey
                                            )
                                        )
                                    )
                                } else {
                                    dispatchAction(MainCompilationFacilitiesListCardAction.SetupMap)
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            )
            .scopedByPause()
    }

    /**
     * Runs on viewModelScope. A failed lookup is logged under "getKnownLocation" and leaves
     * currentLocation unchanged.
     */
    fun getKnownLocation(activity: Activity) {
        viewModelScope.launchSafe("getKnownLocation") {
            currentLocation.postValue(_repository.getLastKnownLocation(activity).getOrThrow().unwrap())
        }
    }

    /**
     * Markers reach the map only through the shared cards processor.
     */
    internal fun drawCompilationFacilitiesMarkers(
        markers: PersistentList<MainCardsToMapEvents.DrawSearchMarkers.SearchMarker>,
        shouldMoveCamera: Boolean
    ) {
        // A PublishProcessor delivers only to subscribers present at this moment. The event is
        // lost if the map side has not subscribed yet.
        this@MainCompilationFacilitiesListCardViewModel._cardsEvents.onNext(
            MainCardsToMapEvents.DrawSearchMarkers(
                markers = markers,
                shouldMoveCamera = shouldMoveCamera
            )
        )
    }

    /**
     * Retries by dispatching the same request again, which goes through the same compilation-id
     * branch as the first load.
     */
    fun onErrorButtonClick(request: CompilationFacilitiesListRequest) {
        dispatchAction(MainCompilationFacilitiesListCardAction.InitLoading(request = request))
    }
}
