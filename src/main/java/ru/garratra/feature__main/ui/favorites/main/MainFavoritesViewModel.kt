/*
 * Drives the favorites screen: actions pushed to a shared subject while the screen is resumed go
 * to dispatchAction, and the actions stream turns each action into a new value of mutableState.
 * Loading fetches all favorites, sends their places to the map through the cards-event processor,
 * then stores a MainState. Most clicks act only when the current state is a MainState and replace
 * it with a state derived from it. Removing a place deletes it on the IO dispatcher, then sets
 * MainStateUpdated on the main thread.
 */
package ru.garratra.feature__main.ui.favorites.main

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import timber.log.Timber

class MainFavoritesViewModel(
    private val _favoritePlaceRepository: FavoritePlaceRepository,
    private val _favoritesSubject: PublishSubject<MainFavoritesAction>,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
) : BaseStateViewModel<MainFavoritesState, MainFavoritesAction>(MainFavoritesState.Idle) {

    /**
     * onResume runs on every resume, so a fresh subscription is made each time and handed to
     * scopedByPause; hide() keeps subscribers from casting the stream back to the subject.
     */
    override fun onResume() {
        super.onResume()
        _favoritesSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { dispatchAction(it) }
            .scopedByPause()
    }

    /**
     * The getter builds a new chain from actionsSubject on every access. Each action is mapped to
     * its own Flowable, and switchMap drops the previous inner Flowable when the next action
     * arrives. The logging step also sees completion and error notifications, whose value is null,
     * so the class name is logged as null.
     */
    override val actions: Flowable<Unit> get() = actionsSubject
        .doOnEach { Timber.e("Action:%s", it.value?.javaClass?.simpleName) }
        .switchMap { action -> when (action) {
            is MainFavoritesAction.BackToMainState -> Flowable
                .fromCallable { mutableState.value = action.mainState }
            is MainFavoritesAction.InitLoading -> viewModelScope.launch (
                CoroutineExceptionHandler{ _, e ->
                    viewModelScope.launch {
                        Log.e("getAllFavorites", e.stackTraceToString())
                        Timber.e(e)
                        // Only a failure while the state is still Idle shows LoadingFailed. A
                        // first load that fails goes Idle to LoadingFailed; a failing retry leaves
                        // LoadingFailed or any loaded MainState as it is.
                        val oldState = mutableState.value
                        if (oldState == MainFavoritesState.Idle) {
                            mutableState.value = MainFavoritesState.LoadingFailed
                        }
                    }
                }
            ) {
                // A failed result is rethrown here, skips the rest of the block and reaches the
                // exception handler above.
                val favorites = _favoritePlaceRepository.getAllFavorites().getOrThrow()
                val places = favorites.places
                // The map receives the places before the screen state changes, so both show the
                // same list.
                _cardsEvents.onNext(MainCardsToMapEvents.UpdateFavoritePlaces(places))
                // The requestKey from the triggering action is kept in the state, so a retry with
                // a different key yields a state carrying that key.
                mutableState.value = MainFavoritesState.MainState(
                    action.requestKey, favorites
                )
            // The loaded state is delivered through mutableState, not through this stream
            }.let { Flowable.never<Unit>() }
            // Each click reads mutableState once, when switchMap handles the action. ofType drops
            // the value unless it is a MainState, so in Idle, LoadingFailed or MainStateUpdated
            // the click emits nothing and the state stays unchanged.
            MainFavoritesAction.ClickSearch ->  Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToSearch() }
            MainFavoritesAction.ClickAddDefaultPlace -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToAddDefaultPlace() }
            is MainFavoritesAction.ClickCreateWorkOrHomePlace -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToCreateHomeOrWorkPlace(
                    action.type
                ) }
            is MainFavoritesAction.ClickBuildRoute -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToBuildRoute(action.favoritePlace) }
            is MainFavoritesAction.ClickEditPlace -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToEditPlace(
                    action.favoritePlace
                ) }
            is MainFavoritesAction.ClickRemovePlace -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .flatMap {
                    // The delete is bridged from a coroutine into an Rx stream; BUFFER keeps the
                    // single Unit emitted here even if downstream has not yet requested it.
                    Flowable.create<Unit>({ emitter ->
                        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                        // The coroutine runs in its own scope rather than in viewModelScope, so
                        // disposing this Flowable, for example when switchMap moves to a later
                        // action, does not stop the delete.
                        scope.launch(
                            CoroutineExceptionHandler{ _, e ->
                                scope.launch {
                                    // On failure the stream completes without emitting, and
                                    // mutableState keeps its previous value.
                                    Log.e("ClickRemovePlace", e.stackTraceToString())
                                    withContext(Dispatchers.Main) {
                                        emitter.onComplete()
                                    }
                                }
                            }
                        ) {
                            // The action captured when this branch was built supplies the id, not
                            // the state read above.
                            val id = action.favoritePlace.id
                            _favoritePlaceRepository.deleteFavoritePlace(id).getOrThrow()
                            // mutableState and the emitter are touched on the main thread, where
                            // the other branches also set the state.
                            withContext(Dispatchers.Main) {
                                // After a delete the state becomes MainStateUpdated instead of an
                                // edited MainState, even if a later action replaced this stream.
                                mutableState.value = MainFavoritesState.MainStateUpdated
                                // One Unit is emitted and then the stream completes, so the inner
                                // Flowable ends after a single delete.
                                emitter.onNext(Unit)
                                emitter.onComplete()
                            }
                        }
                    }, BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread())
                        .flatMap { Flowable.fromCallable {
                            // The state was already set when the delete finished.
                            Unit
                        } }
                }
            is MainFavoritesAction.ShowActionsDialog -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.showActionsDialog(action.favoritePlace) }
            // SetupCard carries no data; the card setup comes wholly from the current MainState.
            MainFavoritesAction.SetupCard -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.setupCard() }
            is MainFavoritesAction.ClickFacility -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToFacility(action.facility) }
            is MainFavoritesAction.ClickStop -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToStop(action.stop) }
            is MainFavoritesAction.ClickSubway -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToSubwayStop(action.stop) }
            is MainFavoritesAction.ClickBike -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToBikeStop(action.stop) }
            is MainFavoritesAction.ClickTrain -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToTrainStop(action.stop) }
            is MainFavoritesAction.ClickRoute -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToRoute(action.route) }
            is MainFavoritesAction.ClickStopsFilter -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.clickStopFilter(action.stopsFilter) }
            is MainFavoritesAction.ClickPlace -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.goToPlaceCard(action.favoritePlace) }
            is MainFavoritesAction.ExpandStopRoute -> Flowable
                .just(mutableState.value)
                .ofType(MainFavoritesState.MainState::class.java)
                .map { mutableState.value = it.expandStopRoute(
                    action.position,
                    action.stop,
                ) }
        }
    }

    /**
     * A retry dispatches a new InitLoading, which replaces whatever action stream was active
     * through switchMap.
     */
    fun onErrorButtonClick(request: String) {
        dispatchAction(MainFavoritesAction.InitLoading(request))
    }
}
