package ru.garratra.main

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.Address
import ru.garratra.data.search.SearchResult
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.stop.MainStopCardFragment
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment
import ru.garratra.feature__main.utils.NewDashboardLogger
import ru.garratra.main.data.CardType
import ru.garratra.main.data.MainCardsState
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

class MainNewCardBridgeFragment(
    private val _mainViewModel: MainViewModel,
) : BaseFragment() {

    companion object {
        fun addNewCardBridgeFragment(
            supportFragmentManager: FragmentManager,
            @IdRes containerId: Int,
            mainViewModel: MainViewModel,
        ) {
            // The tag lets the bridge be looked up by name later. commit() only schedules the
            // transaction, so the fragment is not attached when this call returns.
            supportFragmentManager.beginTransaction()
                .add(
                    containerId,
                    MainNewCardBridgeFragment(
                        _mainViewModel = mainViewModel,
                    ),
                    "MainNewCardBridgeFragment"
                )
                .commit()
        }
    }

    /**
     * Turns each favorites result into one call on the shared view model. The three stop kinds at
     * 120, 132 and 139 are the exceptions and go through the map listener.
     */
    fun onFavoritesResult(result: FavoritesResult) {
        when (result) {
            FavoritesResult.ShowSearch -> {
                _mainViewModel.showCard(CardType.SearchCard())
            }

            // Create and Edit for the place editor share _requestCodeFavoritePlacesEditor, so the
            // editor's results come back under one code.
            FavoritesResult.AddNewDefaultPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceEditor(
                        FavoritesPlaceEditorRequest.Create(
                            _requestCodeFavoritePlacesEditor
                        )
                    )
                )
            }

            is FavoritesResult.CreateWorkOrHomePlace -> {
                // Create, Edit and SelectAddress all use _requestCodeFavoriteMapAddress, so every
                // map-address result comes back under one code.
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.Create(
                            _requestCodeFavoriteMapAddress,
                            result.type
                        )
                    )
                )
            }

            is FavoritesResult.BuildRoute -> {
                // The route starts with the chosen favorite as its only address. The source string
                // matches the one the stop card sends at 284.
                _mainViewModel.showCard(
                    CardType.BuildTransportRouteCard(
                        initialAddresses = mutableListOf(
                            Address(
                                coordinates = result.favoritePlace.coordinates,
                                name = result.favoritePlace.name
                            )
                        ),
                        source = "is_from_map_here"
                    )
                )
            }

            is FavoritesResult.EditWorkOrHomePlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.Edit(
                            _requestCodeFavoriteMapAddress,
                            result.favoritePlace
                        )
                    )
                )
            }

            is FavoritesResult.EditDefaultPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceEditor(
                        FavoritesPlaceEditorRequest.Edit(
                            _requestCodeFavoritePlacesEditor, result.favoritePlace
                        )
                    )
                )
            }

            is FavoritesResult.ShowFacility -> {
                _mainViewModel.showCard(
                    CardType.Facility(
                        result.facilityId, result.coordinates
                    )
                )
            }

            is FavoritesResult.ShowBikeStop -> {
                // Bike, subway and train stops open no card here. The map listener gets the type
                // string and the unwrapped id and decides what to show.
                MapHelpersKit.mapListener.checkObjectType("bike", result.bikeStopId.unwrap())
            }

            is FavoritesResult.ShowStop -> {
                _mainViewModel.showCard(
                    CardType.StopCard(
                        stopId = result.stopId, coordinates = result.coordinates
                    )
                )
            }

            is FavoritesResult.ShowSubwayStop -> {
                MapHelpersKit.mapListener.checkObjectType(
                    "subway",
                    result.subwayStopId.unwrap()
                )
            }

            is FavoritesResult.ShowTrainStop -> {
                MapHelpersKit.mapListener.checkObjectType(
                    "train",
                    result.trainStopId.unwrap()
                )
            }

            is FavoritesResult.ShowRoute -> {
                _mainViewModel.showCard(
                    CardType.RouteStop(
                        routePathId = result.routePathId
                    )
                )
            }

            is FavoritesResult.SelectAddressByMap -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.SelectAddress(
                            _requestCodeFavoriteMapAddress,
                            result.selectedName,
                            result.selectedAddress
                        )
                    )
                )
            }

            is FavoritesResult.ShowPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlace(
                        favoritesPlace = result.favoritePlace,
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _mapActionsRouter.setLayersButtonsMargin()
    }

    private fun showDashboard() {
        NewDashboardLogger.log(
            "MainNewCardBridgeFragment.showDashboard(): " +
                    "areCardsEmpty = ${MapHelpersKit.cardManager.cards.isEmpty()}, " +
                    "state = ${_mainViewModel.cardsState.value?.javaClass?.simpleName}"
        )

        // Only the New dashboard type is handled; any other type does nothing.
        when (MapHelpersKit.dashboardHelper.dashboardType) {
            DashboardHelper.Companion.DashboardType.New -> {
                NewDashboardLogger.checkDashboardState(
                    "MainNewCardBridgeFragment.showDashboard:before",
                    parentFragmentManager,
                )
                // Both checks are needed. Cards can be empty while a ShowCard state is still
                // pending, and the dashboard must not replace that card.
                if (MapHelpersKit.cardManager.cards.isEmpty() && _mainViewModel.cardsState.value !is MainCardsState.ShowCard) {
                    _mainViewModel.showCard(cardType = CardType.Dashboard)

                    NewDashboardLogger.checkDashboardState(
                        "MainNewCardBridgeFragment.showDashboard:after",
                        parentFragmentManager,
                    )
                }
            }
        }
    }

    /**
     * A null distance becomes 0, and the icon is passed on as its string form.
     */
    private fun toMapSearchResult(searchResultMock: SearchResultMock) =
        SearchResult(
            searchResultMock.id.unwrap(),
            searchResultMock.name,
            searchResultMock.type,
            searchResultMock.coordinates.latitude,
            searchResultMock.coordinates.longitude,
            searchResultMock.icon.toString(),
            searchResultMock.description,
            searchResultMock.distance ?: 0,
        )

    // Восстанавливает карточку остановки, если ни одна карточка сейчас не показана
    private fun checkNeedRestoreStopCard() {
        // This searches parentFragmentManager, while checkNeedRestoreBackstack searches the
        // activity's supportFragmentManager.
        val cardFragments = parentFragmentManager.fragments.filterIsInstance<BaseCardsBottomSheetDialogFragment>()

        // A card counts only if its dialog exists and is showing. A card fragment with a null or
        // hidden dialog does not block the restore.
        val someWidgetIsShowing = cardFragments.map { it.dialog }.any { it?.isShowing == true }

        if (someWidgetIsShowing) {
            Timber.d("Card: skip restore, card already shown")
            return
        }

        // The stop id is read from MainMapFragment's companion. Null means there is no stop to
        // restore.
        val stopId = MainMapFragment.stopId
        if (stopId != null) {
            // The dashboard buttons are hidden before the stop card appears.
            MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
            // The card reports under _requestCodeStop, which setStopFlowListeners listens on.
            // Lines start collapsed.
            MainStopCardFragment
                .create(
                    requestCode = _requestCodeStop,
                    stopId = stopId,
                    openLines = false,
                    _bundler,
                )
                .show(parentFragmentManager, null)
        }
    }

    private fun checkNeedRestoreBackstack() {
        // With no last entry there is nothing to restore.
        val entry = _backstack.lastEntry

        val cardFragments =
            requireActivity().supportFragmentManager.fragments.filterIsInstance<BaseCardsBottomSheetDialogFragment>()

        // Unlike the stop-card restore, any card fragment blocks this, even one whose dialog is
        // not showing.
        if (cardFragments.isEmpty() && entry != null) {
            _mainViewModel.showCard(cardType = entry)
        }
    }

    private fun setStopFlowListeners() {
        // Results are moved to the main thread before showCard is called.
        MainStopCardFragment
            .onResult(this, _requestCodeStop, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                when (result) {
                    is StopCardResult.ShowRouteCard -> {
                        _mainViewModel.showCard(
                            CardType.RouteStop(
                                stopId = result.stopId,
                                coordinates = result.coordinates,
                                routePathId = result.routePathId,
                                mode = result.mode,
                            )
                        )
                    }
                    is StopCardResult.ShowScheduleCard -> {
                        // addToStack is true, so this schedule card is placed on the card stack.
                        _mainViewModel.showCard(
                            CardType.StopSchedule(
                                stopId = result.stopId,
                                fromStation = result.fromId,
                                toId = result.toId,
                                departureDate = result.departureDateTime,
                                trainsTypes = result.trainTypes,
                                addToStack = true,
                            )
                        )
                    }
                    is StopCardResult.ShowBuildRouteCard -> {
                        // The analytics event is sent before the build-route card is shown.
                        analyticManager.reportEvent("route_by_object")

                        _mainViewModel.showCard(
                            CardType.BuildTransportRouteCard(
                                initialAddresses = mutableListOf(result.address),
                                source = "is_from_map_here"
                            )
                        )
                    }
                    is StopCardResult.RestoreSearchIfNecessary -> {
                    }
                    is StopCardResult.RestoreRoute -> {
                        // RestoreRoute only hides the current card. RestoreSearchIfNecessary is
                        // accepted and does nothing.
                        _mainViewModel.hideCard()
                    }
                }
            }
            ).also {
                // The subscription is passed to scopedByPause rather than kept in a field.
                scopedByPause(it)
            }

        MainStopScheduleCardFragment
            .onResult(this, _requestCodeStopSchedule, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                result.stopId?.let {
                    _mainViewModel.showCard(
                        CardType.StopCard(
                            stopId = it,
                            coordinates = result.coordinates
                        )
                    )
                }
            })
            .also {
                scopedByPause(it)
            }
    }

}
