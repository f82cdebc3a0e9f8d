/*
 * Drives a card that lists an organization's facilities and keeps the map's search markers in step
 * with that list. Actions pass through the switchMap in actions: InitLoading runs loading,
 * BackToMainState sets its state directly, and every other action turns the current MainState into
 * a new state. Loading fetches facilities for the request's bounds, sends markers to the map
 * through the cards-to-map processor, and then publishes MainState on the main thread. While the
 * card is resumed, move events coming back from the map trigger reloads for the new bounds.
 */
package ru.garratra.feature__main.ui.facility

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlowable
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.facility.FacilitiesListRequest
import ru.garratra.feature__main.data.repository.MainRepository
import timber.log.Timber

internal class MainFacilitiesListCardViewModel(
    private val _repository: MainRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>
) : BaseStateViewModel<MainFacilitiesListCardState, MainFacilitiesListCardAction> (
    MainFacilitiesListCardState.Idle
) {
    /**
     * Set from the first facility's name on the first successful load that returns any facilities,
     * and kept after that, even when later loads for other bounds return different lists. It stays
     * null while loads return empty lists.
     */
    var cardTitle : String? = null
        private set

    /**
     * switchMap drops the inner flowable of the previous action when a new action arrives. A
     * pending load is therefore abandoned if the map moves again or another action is dispatched
     * before the load finishes.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap { action ->
        when (action) {
            is MainFacilitiesListCardAction.InitLoading -> loading(action.request)
            // ofType filters out Idle and LoadingFailed. This branch and the similar ones below
            // emit nothing unless a MainState is present.
            MainFacilitiesListCardAction.DismissCard -> Flowable
                .just(mutableState.value)
                .ofType<MainFacilitiesListCardState.MainState>()
                .map { mutableState.value = it.goToSearchState() }
            MainFacilitiesListCardAction.SetupHeader -> Flowable
                .just(mutableState.value)
                .ofType<MainFacilitiesListCardState.MainState>()
                .map { mutableState.value = it.setupHeader() }
            MainFacilitiesListCardAction.SetupMap -> Flowable
                .just(mutableState.value)
                .ofType<MainFacilitiesListCardState.MainState>()
                .map { mutableState.value = it.setupMap() }
            is MainFacilitiesListCardAction.ClickFacility ->  Flowable
                .just(mutableState.value)
                .ofType<MainFacilitiesListCardState.MainState>()
                .map { mutableState.value = it.goToFacilityState(action.facility) }
            is MainFacilitiesListCardAction.BackToMainState -> Flowable
                .fromCallable { mutableState.value = action.mainState }
            is MainFacilitiesListCardAction.GoToMapObject -> Flowable
                .just(mutableState.value)
                .ofType<MainFacilitiesListCardState.MainState>()
                .map { mutableState.value = it.goToMapObject(action.coordinates) }
        }
    }

    /**
     * Redraws the current facilities on resume. Because the state is then MainState, drawMarkerSet
     * sends needZoom as false and the map keeps its position.
     */
    override fun onResume() {
        super.onResume()

        (mutableState.value as? MainFacilitiesListCardState.MainState)?.let { mainState ->
            val markers = mainState.facilities.map {
                MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                    it.coordinates,
                    it.icon,
                    null,
                    "facility",
                    it.id.unwrap()
                )
            }.toPersistentList()
            drawMarkerSet(markers)
        }

        // throttleLatest thins a steady stream of moves to one per 100 ms. debounce then lets an
        // event through only after 300 ms without a newer one, so a pan that stops yields a single
        // event about 300 ms later, carrying the last bounds.
        _mapEvents
            .hide()
            .throttleLatest(100, TimeUnit.MILLISECONDS)
            .debounce(300, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { event ->
                when (event) {
                    is MainMapToCardsEvents.OnMapMove -> {
                        (mutableState.value as? MainFacilitiesListCardState.MainState)?.let { mainState ->
                            if (mainState.isMapSetup) {
                                // Reuses the current organization, search query and request key,
                                // and changes only the bounds.
                                dispatchAction(
                                    MainFacilitiesListCardAction.InitLoading(
                                        FacilitiesListRequest(
                                            organizationId = mainState.request.organizationId,
                                            searchQuery = mainState.request.searchQuery,
                                            requestKey = mainState.request.requestKey,
                                            bounds = event.bounds
                                        )
                                    )
                                )
                            } else {
                                // Until the map is set up, a move only dispatches SetupMap, and no
                                // reload happens for that move.
                                dispatchAction(MainFacilitiesListCardAction.SetupMap)
                            }
                        }
                    }
                    else -> {}
                }
            }
            .scopedByPause()
    }

    private fun drawMarkerSet(
        markers: PersistentList<MainCardsToMapEvents.DrawSearchMarkers.SearchMarker>
    ) {
        // Zoom is requested only while no list has been shown yet, that is, on the first load from
        // Idle or on a retry after LoadingFailed. loading calls this before emitting the new
        // state, so the check sees the previous state.
        val needZoom = mutableState.value is MainFacilitiesListCardState.Idle ||
            mutableState.value is MainFacilitiesListCardState.LoadingFailed

        _cardsEvents.onNext(
            MainCardsToMapEvents.DrawSearchMarkers(
                markers,
                needZoom
            )
        )
    }

    /**
     * Retries with the request the error view passes in.
     */
    fun onErrorButtonClick(request: FacilitiesListRequest) {
        dispatchAction(MainFacilitiesListCardAction.InitLoading(request))
    }

    private fun loading(request: FacilitiesListRequest) = flow {
        _repository.getOrganizationFacilities(
            id = request.organizationId,
            bounds = request.bounds
        ).onSuccess { facilities ->
            if (cardTitle == null) cardTitle = facilities.firstOrNull()?.name
            // Runs inside flowOn(Dispatchers.IO), so the processor receives this event on an IO
            // thread, before the state changes on the main thread.
            drawMarkerSet(
                facilities
                    .map { MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                        it.coordinates,
                        it.icon,
                        null,
                        "facility",
                        it.id.unwrap()
                    )
                }.toPersistentList()
            )

            emit(
                MainFacilitiesListCardState.MainState(
                    request = request,
                    facilities = facilities
                )
            )
        }.onFailure { throwable ->
            Timber.e(throwable)
            // A failed reload after a list has been shown is only logged, and the card keeps its
            // last MainState. A failed retry from LoadingFailed leaves that state unchanged.
            if (mutableState.value == MainFacilitiesListCardState.Idle) {
                emit(MainFacilitiesListCardState.LoadingFailed)
            }
        }
    }
    .flowOn(Dispatchers.IO)
    .asFlowable()
    .observeOn(AndroidSchedulers.mainThread())
    .flatMap { pageData -> Flowable.fromCallable { mutableState.value = pageData } }
}
