/*
 * Turns route-point search actions into screen state. Each action from actionsSubject is mapped by
 * switchMap to a Flowable that runs repository calls in a coroutine scope on Dispatchers.IO, then
 * writes the new state and completes on Dispatchers.Main. Loading favorites and history, searching
 * by typed text, and saving a clicked result fall back to empty data or skip failed calls, so
 * these failures do not error the action stream. Because of switchMap, a new action disposes the
 * previous inner Flowable, and only the search flow ties that disposal to cancelling its
 * coroutines.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import android.util.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.SearchRepository

class MainSearchAddressRoutePointViewModel(
  private val _searchRepository: SearchRepository,
  private val _favoritePlaceRepository: FavoritePlaceRepository
) : BaseStateViewModel<MainSearchAddressRoutePointState, MainSearchAddressRoutePointAction>(
  MainSearchAddressRoutePointState.Idle
) {

  /**
   * Created once per view model and passed to both the suggest and the save calls, so a search and
   * the click that follows it share one session.
   */
  private val sessionId = UUID.randomUUID()

  /**
   * switchMap keeps only the latest action's Flowable subscribed, and disposes the older one when
   * the next action arrives.
   */
  override val actions: Flowable<Unit>
    get() = actionsSubject.switchMap { action ->
      when (action) {
        MainSearchAddressRoutePointAction.LoadFavoritesAndHistory -> {
          Flowable.create<Unit>({ emitter ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // Runs in a new coroutine in the same scope, which the SupervisorJob keeps alive after
            // the failed child. It logs the error and completes without setting any state.
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
              scope.launch {
                Log.e(LOAD_FAVORITES_AND_HISTORY_TAG, e.stackTraceToString())
                withContext(Dispatchers.Main) {
                  emitter.onComplete()
                }
              }
            }

            scope.launch(exceptionHandler) {
              var searchHistory: PersistentList<SearchHistory>
              var favoritePlaces: PersistentSet<FavoritePlace>
              // Both fetches share one try, so if the favorites call throws after history loaded,
              // the history is also replaced by an empty list. A failed result that is returned
              // rather than thrown becomes an empty list or set through getOrElse.
              try {
                searchHistory = _searchRepository
                  .getSearchHistory(SearchHistory.NO_TRANSPORTS_HISTORY_TYPES)
                  .getOrElse { persistentListOf() }
                favoritePlaces = _favoritePlaceRepository
                  .getFavoritePlaces()
                  .getOrElse { persistentSetOf() }
              } catch (ex: Exception) {
                searchHistory = persistentListOf()
                favoritePlaces = persistentSetOf()
              }

              withContext(Dispatchers.Main) {
                mutableState.value = MainSearchAddressRoutePointState.ShowFavoritesAndHistory(
                  searchHistory = searchHistory,
                  favoritePlaces = favoritePlaces
                )

                // Completing the inner Flowable triggers doFinally, which clears the base class's
                // compositeDisposable.
                emitter.onComplete()
              }
            }
          }, BackpressureStrategy.BUFFER)
            .doFinally { compositeDisposable.clear() }
        }
        // Emits nothing. Its arrival still disposes the previous inner Flowable, which cancels an
        // ongoing search.
        MainSearchAddressRoutePointAction.BackToSearch -> Flowable.empty<Unit>()
        is MainSearchAddressRoutePointAction.InputAddress -> {
          if (!action.address.isNullOrEmpty()) {
            // Set at once, inside switchMap, before the search Flowable is subscribed.
            mutableState.value = MainSearchAddressRoutePointState.InitLoadingSearchResult

            Flowable.create<Unit>({ emitter ->
              val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
              // Cancels the coroutines when switchMap drops this Flowable, so a stale search
              // cannot overwrite the state of a newer input.
              emitter.setCancellable { scope.cancel() }
              // Unlike the favorites handler, this one also sets a failure state before
              // completing.
              val exceptionHandler = CoroutineExceptionHandler { _, e ->
                scope.launch {
                  Log.e(INPUT_ADDRESS_SEARCH_TAG, e.stackTraceToString())
                  withContext(Dispatchers.Main) {
                    mutableState.value =
                      MainSearchAddressRoutePointState.LoadingSearchResultFailed
                    emitter.onComplete()
                  }
                }
              }

              scope.launch(exceptionHandler) {
                var searchResults: PersistentList<SearchResultMock>
                try {
                  searchResults = _searchRepository
                    .getSearchSuggestMock(
                      sessionId,
                      action.query,
                      NO_TRANSPORTS_SEARCH_TYPES
                    )
                    .getOrElse { persistentListOf() }
                } catch (ex: Exception) {
                  searchResults = persistentListOf()
                }

                // The list from create() is the starting value. Each result is then appended to it
                // as a SearchAddress, and the original order is kept.
                var searchAddresses: PersistentList<SearchAddress> = searchResults
                  .create()

                searchResults.forEach { item ->
                  val searchAddress = SearchAddress(
                    id = item.id.unwrap(),
                    name = item.name,
                    description = item.description ?: "",
                    distance = item.distance,
                    coordinates = item.coordinates,
                    icon = item.icon
                  )
                  searchAddresses = searchAddresses.add(searchAddress)
                }

                withContext(Dispatchers.Main) {
                  mutableState.value =
                    MainSearchAddressRoutePointState.SearchResultState(searchAddresses, action.query)

                  emitter.onComplete()
                }
              }
            }, BackpressureStrategy.BUFFER)
              .doFinally {
                compositeDisposable.clear()
              }
          } else {
            // Null or empty input clears the results. Flowable.never keeps the inner stream open
            // without events until the next action replaces it.
            mutableState.value = MainSearchAddressRoutePointState.SearchResultCleared
            Flowable.never<Unit>()
          }
        }
        is MainSearchAddressRoutePointAction.OnSearchItemClick -> {
          // Reads the state once, when the click arrives. If it is not a SearchResultState, ofType
          // drops it and the click does nothing.
          Flowable.just(mutableState.value)
            .ofType(MainSearchAddressRoutePointState.SearchResultState::class.java)
            .flatMap { state ->
              Flowable.create<Unit>({ emitter ->
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                val exceptionHandler = CoroutineExceptionHandler { _, e ->
                  scope.launch {
                    Log.e("SaveSearchClick", e.stackTraceToString())
                    // Completes on the IO scope, without switching to Main and without changing
                    // state.
                    emitter.onComplete()
                  }
                }

                scope.launch(exceptionHandler) {
                  // getOrThrow turns a failed save result into an exception, which the catch below
                  // then discards.
                  try {
                    _searchRepository
                      .saveSearchSuggestMock(
                        sessionId,
                        SearchItemId.restore(action.searchResult.id),
                        SEARCH_TYPE_MAP,
                        action.searchResult.name,
                        action.searchResult.coordinates
                      )
                      .getOrThrow()
                  } catch (ex: Exception) {
                    // a failed save is ignored, the click is still handled
                  }
                  withContext(Dispatchers.Main) {
                    // The new state is derived from the snapshot taken at click time, not from the
                    // state as it stands after the save.
                    mutableState.value = state.handleSearchResultClick(action.searchResult)
                    emitter.onComplete()
                  }
                }
              }, BackpressureStrategy.BUFFER)
            }
        }
      }
    }

  companion object {
    /**
     * A comma-separated list of search types, passed to the suggest call for every typed search.
     */
    const val NO_TRANSPORTS_SEARCH_TYPES =
      "Station,BusTerminal,Parking,ChargeStation,Dock,Facility,House,Street,Poi"
    /**
     * Sent as the search type when a clicked result is saved.
     */
    private const val SEARCH_TYPE_MAP = "street"

    /**
     * Log tag for failures while loading favorites and history.
     */
    private const val LOAD_FAVORITES_AND_HISTORY_TAG = "LoadFavoritesAndHistory"
    /**
     * Log tag for failures during a typed address search.
     */
    private const val INPUT_ADDRESS_SEARCH_TAG = "InputAddressSearch"
  }

}
