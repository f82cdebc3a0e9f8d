/*
 * Drives a facility card: each action from actionsSubject becomes a Flowable that updates
 * mutableState, and switchMap drops the previous action's stream when a new one arrives.
 * InitialLoading fetches the facility and then its nearby subway stops on an IO coroutine scope.
 * It then publishes a MainState and a map marker on the main thread, and a failure turns an Idle
 * card into LoadingFailed. The other actions only change a MainState already present. Markers
 * reach the map through the shared _cardsEvents processor, after a load and on each resume.
 */
package ru.garratra.feature__main.ui.facility

import android.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainCardsToMapEvents.DrawSpecificMarker
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityRequest
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.NearPlacesRepository
import ru.garratra.feature__main.ui.facility.MainFacilityCardState.MainState
import timber.log.Timber

class MainFacilityCardViewModel(
    private val _repository: MainRepository,
    private val _nearPlacesRepository: NearPlacesRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>
) : BaseStateViewModel<MainFacilityCardState, MainFacilityCardAction>(MainFacilityCardState.Idle) {
    // The scope of the load still running, cancelled only when a newer load starts.
    private var _loadScope: CoroutineScope? = null

    override val actions: Flowable<Unit> get() {
        // switchMap disposes the previous action's inner Flowable; for a load this only detaches
        // its emitter, since the coroutines stop only when _loadScope is cancelled.
        return actionsSubject.switchMap { action ->
            when (action) {
                is MainFacilityCardAction.InitialLoading -> {
                    Flowable.create<Unit>({
                        // SupervisorJob keeps a failing child from cancelling the scope, so the
                        // handler can still launch its reporting coroutine in it.
                        val supScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                        // Other actions let a running load finish; only a newer load supersedes it.
                        _loadScope?.cancel()
                        _loadScope = supScope
                        // Any uncaught failure marks the card as failed (if still idle) and completes the stream
                        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                            supScope.launch {
                                Log.e("InitialLoadingFacility", throwable.stackTraceToString())
                                Timber.e(throwable)
                                withContext(Dispatchers.Main) {
                                    if (mutableState.value == MainFacilityCardState.Idle) {
                                        mutableState.value = MainFacilityCardState.LoadingFailed
                                    }
                                    it.onComplete()
                                }
                            }
                        }

                        supScope.launch(exceptionHandler) {
                            // The stops are looked up from the fetched facility's coordinates, so
                            // the calls run in sequence, and a throw from either lands in the
                            // catch.
                            val (state, marker) = try {
                                val facility = _repository.getFacility(action.request.facilityId).getOrThrow()
                                val nearPlaces =
                                    _nearPlacesRepository.getNearSubwayStops(facility.coordinates).getOrThrow()

                                // The marker is wrapped in a lambda so it is drawn on the main
                                // thread, just before the new state is set.
                                MainState(
                                    request = action.request,
                                    facility = facility,
                                    subwayStops = nearPlaces
                                ) to (fun(){ drawMarker(facility) })
                            } catch (e: Exception) {
                                // Rethrowing lets cancellation by a newer load end this coroutine
                                // instead of marking the card failed.
                                if (e is CancellationException) throw e
                                Timber.e(e)
                                // Only an Idle card becomes LoadingFailed; a card showing another
                                // state keeps it.
                                if (mutableState.value == MainFacilityCardState.Idle){
                                    mutableState.value = MainFacilityCardState.LoadingFailed
                                }
                                // A null state makes the main-thread block skip the update and
                                // only complete the stream.
                                null to null
                            }

                            withContext(Dispatchers.Main) {
                                if (state != null) {
                                    marker?.invoke()
                                    mutableState.value = state
                                }
                                it.onComplete()
                            }
                        }

                    }, BackpressureStrategy.BUFFER)
                }

                is MainFacilityCardAction.BackToMainState -> Flowable.fromCallable {
                    // Replaces whatever the card shows with the MainState carried by the action.
                    mutableState.value = action.mainState
                }

                is MainFacilityCardAction.DismissCard -> {
                    // ofType drops any state that is not MainState, so without a loaded card the
                    // stream completes empty and the action does nothing; map yields Unit to fit
                    // Flowable<Unit>.
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { mutableState.value = it.restoreSearchCard() }
                }

                MainFacilityCardAction.ClickShare -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { mutableState.value = it.toShareState() }
                }

                MainFacilityCardAction.ClickBuildRoute -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { mutableState.value = it.toBuildRouteState(Address(it.facility.coordinates, it.facility.name)) }
                }

                MainFacilityCardAction.ExpandWorkTime -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { mutableState.value = it.expandWorkTime() }
                }

                MainFacilityCardAction.SetupHeader -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { mutableState.value = it.setupHeader() }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends the marker again so the map shows the loaded facility after resume; in Idle or
        // LoadingFailed nothing is sent.
        val state = mutableState.value
        if (state is MainState) {
            drawMarker(state.facility)
        }
    }

    private fun drawMarker(facility: Facility) {
        // PublishProcessor delivers only to current subscribers and replays nothing later.
        _cardsEvents.onNext(DrawSpecificMarker(facility.coordinates, facility.mapIcon))
    }

    fun onErrorButtonClick(request: FacilityRequest) {
        // Retries with a fresh InitialLoading, which cancels any load still held in _loadScope.
        dispatchAction(MainFacilityCardAction.InitialLoading(request))
    }
}
