/*
 * Defines the closed set of actions for the main favorites screen, as subclasses of one sealed
 * type that implements BaseAction. Actions that need data carry it as constructor properties, such
 * as a favorite place, stop, route, facility or filter, while the parameterless ones are singleton
 * objects.
 */
package ru.garratra.feature__main.ui.favorites.main

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.favorite.FavoritesStopsFilter
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

/**
 * Being sealed, all subclasses are listed here, so a when over an action can cover every case
 * without an else branch, and adding a subclass makes such exhaustive expressions fail to compile
 * until they handle it.
 */
sealed class MainFavoritesAction : BaseAction {

    /**
     * Carries a whole MainFavoritesState.MainState value rather than a single item.
     */
    data class BackToMainState(val mainState: MainFavoritesState.MainState) : MainFavoritesAction()

    data class InitLoading(val requestKey: String) : MainFavoritesAction()

    object SetupCard : MainFavoritesAction()

    object ClickAddDefaultPlace : MainFavoritesAction()

    data class ShowActionsDialog(val favoritePlace: FavoritePlace) : MainFavoritesAction()

    data class ClickBuildRoute(val favoritePlace: FavoritePlace) : MainFavoritesAction()

    data class ClickEditPlace(val favoritePlace: FavoritePlace) : MainFavoritesAction()

    data class ClickPlace(val favoritePlace: FavoritePlace) : MainFavoritesAction()

    data class ClickCreateWorkOrHomePlace(val type: FavoritePlaceType) : MainFavoritesAction()

    data class ClickRemovePlace(val favoritePlace: FavoritePlace) : MainFavoritesAction()

    object ClickSearch : MainFavoritesAction()

    /**
     * Pairs the stop with an Int position; as a data class, two instances are equal only when both
     * stop and position match.
     */
    data class ExpandStopRoute(val stop: FavoriteStop, val position: Int) : MainFavoritesAction()

    data class ClickStop(val stop: FavoriteStop) : MainFavoritesAction()

    data class ClickRoute(val route: FavoriteRoute) : MainFavoritesAction()

    data class ClickFacility(val facility: FacilityShort) : MainFavoritesAction()

    data class ClickStopsFilter(val stopsFilter: FavoritesStopsFilter) : MainFavoritesAction()

    data class ClickBike(val stop: FavoriteBikeStop) : MainFavoritesAction()

    data class ClickSubway(val stop: FavoriteSubwayStop) : MainFavoritesAction()

    data class ClickTrain(val stop: FavoriteTrainStop) : MainFavoritesAction()
}
