/*
 * Drives a screen where the user picks a map address to create or edit a favorite place, or just
 * to choose an address, possibly for a route point. Actions from actionsSubject go through
 * `actions`. Init seeds the state and sends the marker position out on `_cardsEvents`. Debounced
 * map moves read from `_mapEvents` trigger reverse geocoding into the state. ClickDone saves
 * through the favorite-place repository and then pushes the refreshed favorites set. Every action
 * except Init reads `mutableState.value` and returns early when it is not a `MainState`, so Init
 * must run first.
 */
package ru.garratra.feature__main.ui.favorites.place_map_address

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.maprouter.MapActionsRouter
import java.util.concurrent.TimeUnit

/**
 * `_cardsEvents` is only written (marker position, refreshed favorites) and `_mapEvents` is only
 * read (map moves), so the two processors carry traffic in opposite directions.
 */
class MainFavoritesPlaceMapAddressViewModel(
    private val _repository: MainRepository,
    private val _favoritePlaceRepository: FavoritePlaceRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>,
    private val _mapActionsRouter: MapActionsRouter
) :
    BaseStateViewModel<MainFavoritesPlaceMapAddressState, MainFavoritesPlaceMapAddressAction>(
        initialState = MainFavoritesPlaceMapAddressState.Idle
    ) {

    /**
     * The getter builds a new chain on each access. With `switchMap`, only the latest action's
     * inner Flowable stays subscribed, so a new action disposes whatever the previous one was
     * still doing, such as a pending geocode.
     */
    override val actions: Flowable<Unit> get() {
        return actionsSubject.switchMap { action ->
            when (action) {
                is MainFavoritesPlaceMapAddressAction.Init -> {
                    // Create sends no coordinates. The other requests send the place's current
                    // coordinates, or null when there are none.
                    when (action.request) {
                        is FavoritesPlaceMapAddressRequest.Create -> {
                            _cardsEvents.onNext(MainCardsToMapEvents.SelectFavoritePlacePointByMap())
                        }

                        is FavoritesPlaceMapAddressRequest.Edit -> {
                            _cardsEvents.onNext(
                                MainCardsToMapEvents.SelectFavoritePlacePointByMap(action.request.favoritePlace.coordinates)
                            )
                        }

                        is FavoritesPlaceMapAddressRequest.SelectAddress -> {
                            _cardsEvents.onNext(
                                MainCardsToMapEvents.SelectFavoritePlacePointByMap(action.request.address?.coordinates)
                            )
                        }

                        is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                            // `getOrNull` keeps an out-of-range position from throwing. With two
                            // route points and position 5, the marker gets null coordinates, just
                            // as for Create.
                            val point = action.request.routePoints.getOrNull(action.request.modifyingItemPosition)
                            _cardsEvents.onNext(
                                MainCardsToMapEvents.SelectFavoritePlacePointByMap(point?.coordinates)
                            )
                        }
                    }

                    // The starting address matches the marker. Edit builds it from the stored
                    // place's coordinates and address text, and Create starts with none, so
                    // ClickDone does nothing until a map move or input supplies one.
                    val address = when (val request = action.request) {
                        is FavoritesPlaceMapAddressRequest.Create -> null
                        is FavoritesPlaceMapAddressRequest.Edit -> Address(
                            coordinates = request.favoritePlace.coordinates,
                            name = request.favoritePlace.address
                        )

                        is FavoritesPlaceMapAddressRequest.SelectAddress -> request.address
                        is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                            request.routePoints.getOrNull(request.modifyingItemPosition)
                        }
                    }

                    // The state write runs only when switchMap subscribes. The callable emits
                    // Unit, which callers of `actions` receive.
                    Flowable.fromCallable {
                        mutableState.value = MainFavoritesPlaceMapAddressState.MainState(
                            request = action.request,
                            address = address
                        )
                    }
                }
                is MainFavoritesPlaceMapAddressAction.InputAddress -> {
                    // This takes a snapshot of the state at action time. `ofType` drops it unless
                    // it is a `MainState`, so input that arrives before Init is ignored.
                    Flowable
                        .just(mutableState.value)
                        .ofType(MainFavoritesPlaceMapAddressState.MainState::class.java)
                        .map { state ->
                            _cardsEvents.onNext(MainCardsToMapEvents.SelectFavoritePlacePointByMap(action.address.coordinates))
                            // The marker moves to the typed address before the state stores it.
                            // The assignment's Unit is what the map emits.
                            mutableState.value = state.inputAddress(action.address)
                        }
                }
                MainFavoritesPlaceMapAddressAction.ClickDone -> {
                    // The save runs in `viewModelScope` rather than in the Rx chain, so a later
                    // action's switchMap does not cancel it. Only the scope itself can cancel it.
                    viewModelScope.launch(
                        CoroutineExceptionHandler { _, throwable ->
                            // Failures are logged and reported from a new coroutine in the same scope
                            viewModelScope.launch {
                                Log.e("ClickDone", throwable.stackTraceToString())
                                eventListener.value = Events.Error(throwable)
                            }
                        }
                    ) {
                        // Returns silently when Init has not run or no address has been resolved
                        // yet. Nothing is saved and nothing is reported.
                        val state = mutableState.value as? MainFavoritesPlaceMapAddressState.MainState
                            ?: return@launch
                        val address = state.address
                            ?: return@launch
                        when (val request = state.request) {
                            is FavoritesPlaceMapAddressRequest.Create -> {
                                // For Create, the place name comes from the type through
                                // `typeToFavouritePlace`, so a Default place is stored with an
                                // empty name.
                                _favoritePlaceRepository.addFavoritePlace(
                                    address = address.name,
                                    name = typeToFavouritePlace(request.type),
                                    coordinates = address.coordinates,
                                    type = request.type
                                )
                            }

                            is FavoritesPlaceMapAddressRequest.Edit -> {
                                // Edit keeps the stored id, name and type and replaces only the
                                // address text and coordinates.
                                _favoritePlaceRepository.editFavoritePlace(
                                    id = request.favoritePlace.id,
                                    address = address.name,
                                    name = request.favoritePlace.name,
                                    coordinates = address.coordinates,
                                    type = request.favoritePlace.type
                                )
                            }

                            is FavoritesPlaceMapAddressRequest.SelectAddress -> {
                                //nothing
                            }

                            is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> {
                                // The name is `addFavoritesTo`, or an empty string when it is
                                // null, and the type is derived from that same string. The type is
                                // Home or Work only when the string exactly equals one of the two
                                // literals in `favouritePlaceNameToType`; any other value is saved
                                // as Default.
                                _favoritePlaceRepository.addFavoritePlace(
                                    address = address.name,
                                    name = request.addFavoritesTo ?: "",
                                    coordinates = address.coordinates,
                                    type = favouritePlaceNameToType(request.addFavoritesTo)
                                )
                            }
                        }
                        // SelectAddress saves nothing, so it skips the refresh. When reading the
                        // places fails, `getOrElse` pushes an empty set instead, which clears the
                        // favorites being shown.
                        if (state.request !is FavoritesPlaceMapAddressRequest.SelectAddress) {
                            _cardsEvents.onNext(
                                MainCardsToMapEvents.UpdateFavoritePlaces(
                                    _favoritePlaceRepository.getFavoritePlaces()
                                        .getOrElse { persistentSetOf() }
                                )
                            )
                        }
                        // Reached only when the repository calls return normally. If one throws,
                        // the exception handler logs it and posts `Events.Error`, and the state
                        // stays as it was.
                        mutableState.value =
                            state.onSuccessSave(address)
                    }
                    // ClickDone's inner stream stays open without emitting until the next action
                    // replaces it.
                    Flowable.never()
                }

                is MainFavoritesPlaceMapAddressAction.OnMapMove -> {
                    // This reads the same snapshot as InputAddress, so map moves before Init are
                    // dropped. The geocoded address is applied to this captured state, not to
                    // whatever state exists when the lookup finishes.
                    Flowable.just(
                        mutableState.value
                    )
                        .ofType(
                            MainFavoritesPlaceMapAddressState.MainState::class.java
                        )
                        .flatMap { state ->
                            Flowable.create(
                                { emitter ->
                                    val job = viewModelScope.launch(
                                        CoroutineExceptionHandler { _, throwable ->
                                            // Failures are logged and the emitter is completed on the main thread
                                            viewModelScope.launch {
                                                Log.e("OnMapMove", throwable.stackTraceToString())
                                                withContext(Dispatchers.Main) {
                                                    emitter.onComplete()
                                                }
                                            }
                                        }
                                    ) {
                                        // Both a failed result and a thrown exception turn into
                                        // null. A lookup that finds nothing leaves the address
                                        // unchanged, but the emitter still completes.
                                        val address = try {
                                            _repository.getAddressByGeocoder(
                                                action.coordinates
                                            ).getOrNull()
                                        } catch (e: Exception) {
                                            null
                                        }
                                        // The state write and the completion happen on the main
                                        // thread.
                                        withContext(Dispatchers.Main) {
                                            address?.let {
                                                mutableState.value = state.inputAddress(it)
                                            }
                                            emitter.onComplete()
                                        }
                                    }
                                    // When switchMap moves to a newer action, disposing this
                                    // emitter cancels the coroutine, so a lookup for an older map
                                    // position is abandoned.
                                    emitter.setCancellable { job.cancel() }
                                },
                                BackpressureStrategy.BUFFER
                            )
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Map events pass through `hide()` and a 300 ms debounce. Moves at 0, 100 and 200 ms yield
        // a single OnMapMove for the last position at about 500 ms. Results are observed on the
        // main thread before being dispatched, and all other event types are ignored.
        scopedByPause(
            _mapEvents
                .hide()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribeBy { mapToCardsEvents ->
                    when (mapToCardsEvents) {
                        is MainMapToCardsEvents.OnMapMove -> {
                            dispatchAction(
                                MainFavoritesPlaceMapAddressAction.OnMapMove(mapToCardsEvents.coordinates)
                            )
                        }
                        else -> {
                            //Nothing
                        }
                    }
                }
        )
    }

    /**
     * Seeds the first address. The last known location is read on IO and is used only when the map
     * bounds include it; in that case the camera also moves to the user. Otherwise, or when
     * reading it throws, the current map target is geocoded instead.
     */
    fun setDefaultPoints() {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e ->
                // Falls back to the current map target when the location can't be read
                viewModelScope.launch {
                    Log.e("setDefaultPoints", e.stackTraceToString())
                    Log.e(
                        "setDefaultPoints",
                        "Failed to get location: ${e.message}"
                    )
                    dispatchAction(
                        MainFavoritesPlaceMapAddressAction.OnMapMove(
                            _mapActionsRouter.getMapTarget())
                        )
                }
            }
        ) {
            val location =
                withContext(Dispatchers.IO) { _repository.getLastKnownLocation().getOrNull()?.unwrap() }
            // A null location, meaning a failed or empty result, takes the same map-target path as
            // an out-of-bounds one.
            if (location != null && _mapActionsRouter.inMapBoundsInclude(location)) {
                dispatchAction(
                    MainFavoritesPlaceMapAddressAction.OnMapMove(location)
                )
                _mapActionsRouter.moveToUserPosition()
            } else {
                dispatchAction(
                    MainFavoritesPlaceMapAddressAction.OnMapMove(_mapActionsRouter.getMapTarget())
                )
            }
        }
    }

    /**
     * Saving is routed through the action stream as ClickDone, so it shares the state checks
     * above.
     */
    fun addFavouritePlace() {
        dispatchAction(MainFavoritesPlaceMapAddressAction.ClickDone)
    }

    /**
     * Maps a name back to a type for the two named literals. Any other text, null included,
     * becomes Default.
     */
    private fun favouritePlaceNameToType(placeName: String?): FavoritePlaceType {
        return when(placeName) {
            "Дом" -> FavoritePlaceType.Home
            "Офис" -> FavoritePlaceType.Work
            else -> FavoritePlaceType.Default
        }
    }

    /**
     * The reverse of `favouritePlaceNameToType` for Home and Work. Default gives an empty string,
     * which maps back to Default, so converting a type to a name and back returns the same type.
     */
    private fun typeToFavouritePlace(type: FavoritePlaceType): String {
        return when(type) {
            FavoritePlaceType.Home -> "Дом"
            FavoritePlaceType.Work -> "Офис"
            FavoritePlaceType.Default -> ""

        }
    }
}
