/*
 * Backs a screen that creates or edits a favourite place. Incoming actions are switch-mapped into
 * writes of `mutableState`. `Initial` builds a `MainState` from the request. The input and
 * map-selection actions only act while the current state is a `MainState`. Saving runs in a
 * coroutine that writes through the favourite-place repository, pushes the reloaded list to the
 * map through `_cardsEvents` and then switches to `AddPlaceComplete`. Separately,
 * `getAddressFromCoordinates` reverse-geocodes a point and then searches that street, publishing
 * the matches on `searchResult`.
 */
package ru.garratra.feature__main.ui.favorites.place_editor

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.SearchRepository

class MainFavoritesPlaceEditorViewModel(
    private val _repository: MainRepository,
    private val _favouritePlaceRepository: FavoritePlaceRepository,
    private val _searchRepository: SearchRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
) : BaseStateViewModel<MainFavoritesPlaceEditorState, MainFavoritesPlaceEditorAction>(MainFavoritesPlaceEditorState.Idle) {

    /**
     * Written only by `getFullInfoFromCoordinates` through `postValue`; a failed lookup leaves the
     * previous list in place rather than clearing it.
     */
    val searchResult = MutableLiveData<PersistentList<SearchAddress>>()

    /**
     * Because `switchMap` is used, each new action unsubscribes the inner `Flowable` of the
     * previous one, and every branch emits `Unit` from its assignment rather than a state.
     */
    override val actions get() = actionsSubject.switchMap { action ->
        when (action) {
            is MainFavoritesPlaceEditorAction.Initial -> Flowable.fromCallable {
                // For Create, a null name becomes an empty string and the address may stay null.
                // For Edit, the `Address` is rebuilt from the stored place's coordinates and
                // address text.
                val native: MainFavoritesPlaceEditorState = when (action.request) {
                    is FavoritesPlaceEditorRequest.Create -> with(action.request as FavoritesPlaceEditorRequest.Create) {
                        MainFavoritesPlaceEditorState.MainState(
                            action.request as FavoritesPlaceEditorRequest,
                            this.name ?: "",
                            this.address
                        )
                    }
                    is FavoritesPlaceEditorRequest.Edit -> with(action.request as FavoritesPlaceEditorRequest.Edit) {
                        MainFavoritesPlaceEditorState.MainState(
                            action.request as FavoritesPlaceEditorRequest,
                            this.favoritePlace.name,
                            Address(
                                this.favoritePlace.coordinates,
                                this.favoritePlace.address
                            )
                        )
                    }
                }
                // The state is replaced outright, so any edits made before a repeated `Initial`
                // are discarded.
                mutableState.value = native
            }
            is MainFavoritesPlaceEditorAction.InputName -> Flowable.just(mutableState.value)
                .ofType(MainFavoritesPlaceEditorState.MainState::class.java)
                .map { mState ->
                    mutableState.value = mState.inputName(action.name)
                }
            is MainFavoritesPlaceEditorAction.InputAddress -> Flowable.just(mutableState.value)
                .ofType(MainFavoritesPlaceEditorState.MainState::class.java)
                .map { mState ->
                    mutableState.value = mState.inputAddress(action.address)
                }
            is MainFavoritesPlaceEditorAction.BackToMainState -> Flowable.fromCallable {
                // Restores the `MainState` carried by the action, for example after the
                // map-selection state.
                mutableState.value = action.mainState
            }
            MainFavoritesPlaceEditorAction.GoToSelectAddressByMap -> Flowable.just(mutableState.value)
                .ofType(MainFavoritesPlaceEditorState.MainState::class.java)
                .map { mState ->
                    mutableState.value = mState.goToSelectAddressByMap()
                }
            is MainFavoritesPlaceEditorAction.ClickSavePlace -> {
                // The save runs in `viewModelScope` and is independent of the Rx chain, so a later
                // action's `switchMap` does not cancel a save already in progress. The handler
                // logs any failure and reports it as `Events.Error`.
                viewModelScope.launch(CoroutineExceptionHandler { _, ex ->
                    viewModelScope.launch {
                        Log.e("ClickSavePlace", ex.stackTraceToString())
                        eventListener.value = Events.Error(ex)
                    }
                }) {
                    // If the screen is not in `MainState` when save is clicked, nothing happens.
                    val mState: MainFavoritesPlaceEditorState.MainState = mutableState.value as? MainFavoritesPlaceEditorState.MainState ?: return@launch

                    // With no address or an empty name, the click is ignored without any event or
                    // state change.
                    if (mState.address != null && mState.name.isNotEmpty()) {
                        when (mState.request) {
                            is FavoritesPlaceEditorRequest.Create -> {
                                // New places are always stored with `FavoritePlaceType.Default`,
                                // while an edit keeps the original id and type.
                                _favouritePlaceRepository.addFavoritePlace(
                                    mState.address.name,
                                    mState.name,
                                    mState.address.coordinates,
                                    FavoritePlaceType.Default
                                )
                            }
                            is FavoritesPlaceEditorRequest.Edit -> {
                                _favouritePlaceRepository.editFavoritePlace(
                                    mState.request.favoritePlace.id,
                                    mState.address.name,
                                    mState.name,
                                    mState.address.coordinates,
                                    mState.request.favoritePlace.type
                                )
                            }
                        }
                        // The whole list is reloaded after the write. If loading fails, an empty
                        // set is sent to the map instead.
                        val favoritePlaces = _favouritePlaceRepository.getFavoritePlaces().getOrDefault(persistentSetOf())
                        _cardsEvents.onNext(MainCardsToMapEvents.UpdateFavoritePlaces(favoritePlaces))
                        // Set only after the map has been notified, so the completion state
                        // follows the refreshed list.
                        mutableState.value = MainFavoritesPlaceEditorState.AddPlaceComplete
                    }
                }
                // `never()` keeps this branch subscribed without emitting anything until the next
                // action replaces it.
                Flowable.never()
            }
        }
    }

    /**
     * Two-step lookup: the coordinates are geocoded into an address, and that address name is
     * passed to a street search whose results land in `searchResult`.
     */
    fun getAddressFromCoordinates(coordinates: Coordinates) {
        viewModelScope.launch(CoroutineExceptionHandler { _, ex ->
            viewModelScope.launch {
                Log.e("getAddressFromCoordinates", ex.stackTraceToString())
                Log.e("getAddressFromCoordinates", "Ошибка геокодера: " + ex.message)
            }
        }) {
            // The geocoder call is moved to the IO dispatcher, and the result is handled back in
            // `viewModelScope`'s context.
            val addressResult = withContext(Dispatchers.IO) {
                _repository.getAddressByGeocoder(coordinates)
            }
            addressResult
                .onSuccess { address ->
                    getFullInfoFromCoordinates(address.name)
                }
                .onFailure {
                    // A failed geocode is only logged, and `searchResult` keeps its old value.
                    Log.w("getAddressFromCoordinates", "Не удалось получить адрес по координатам")
                }
        }
    }

    private fun getFullInfoFromCoordinates(address: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, ex ->
            viewModelScope.launch {
                Log.e("getFullInfoFromCoordinates", ex.stackTraceToString())
            }
        }) {
            // A failed search gives null here, so nothing is posted.
            _searchRepository.searchStreet(address).getOrNull()?.let { newPoints ->
                searchResult.postValue(newPoints)
            }
        }
    }
}
