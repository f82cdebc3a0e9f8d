/*
 * Defines a closed set of event values, each either a data class carrying its payload or a
 * singleton object with none, that a receiver can match exhaustively with a when expression.
 */
package ru.garratra.feature__main.data.model

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.route.RoutePolyline

/**
 * Being sealed, every subtype must be declared in this package and module, so a when over it needs
 * no else branch.
 */
sealed class MainCardsToMapEvents {
    data class SelectFavoritePlacePointByMap(val coordinates: Coordinates? = null) : MainCardsToMapEvents()
    /**
     * A PersistentSet keeps each FavoritePlace only once by equality and cannot be changed after
     * it is sent.
     */
    data class UpdateFavoritePlaces(val favoritePlaces: PersistentSet<FavoritePlace>) : MainCardsToMapEvents()
    /**
     * Payload-free events are objects, so each is a single shared instance.
     */
    object HideCard : MainCardsToMapEvents()
    object HideMapLayers : MainCardsToMapEvents()
    object RepeatError : MainCardsToMapEvents()
    data class DrawMarker(val coordinates: Coordinates, val markerType: MapMarkerType) : MainCardsToMapEvents()
    data class DrawRoutePolyline(val routePolyline: RoutePolyline) : MainCardsToMapEvents()
    /**
     * shouldMoveCamera defaults to false unless the sender asks for it.
     */
    data class DrawSearchMarkers(
        val markers: PersistentList<SearchMarker>,
        val shouldMoveCamera: Boolean = false
    ) : MainCardsToMapEvents() {
        /**
         * staticIcon is nullable, so a marker may carry no icon resource.
         */
        data class SearchMarker(
            val coordinates: Coordinates,
            val uri: Uri,
            val staticIcon: Int?,
            val featureType: String,
            val featureId: String
        )
    }

    data class DrawSpecificMarker(
        val coordinates: Coordinates,
        val icon: Uri
    ) : MainCardsToMapEvents()

    /**
     * id defaults to null, so only type is required.
     */
    data class ShowNearObjectOnMap(
        val type: String,
        val id: String? = null
    ) : MainCardsToMapEvents()

    object CloseCurrentCardWithDashboard : MainCardsToMapEvents()
    data class NavBarItemSelected(val id: Int) : MainCardsToMapEvents()

    data class OnCardSlide(
        val cardHeight: Int,
        val halfExpandedHeight: Float
    ) : MainCardsToMapEvents()

    data class OnCardStateChanged(
        val state: Int,
        val cardHeight: Int
    ) : MainCardsToMapEvents()

    data class RestoreWaterStation(val id: String) : MainCardsToMapEvents()
    data class RestoreWaterRoute(val id: String) : MainCardsToMapEvents()
}
