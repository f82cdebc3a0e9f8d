package ru.garratra.feature__main.data.model

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.core.Coordinates

/**
 * Sealed, so a `when` over these events can be exhaustive without an else branch; a new subtype
 * must be handled wherever such a match exists.
 */
sealed class MainMapToCardsEvents {
    // Свернуть карточки
    object MinimizeCard : MainMapToCardsEvents()

    // Долгое нажатие на точку на карте
    data class OnMapLongClick(val point: LatLng) : MainMapToCardsEvents()

    // Нажатие на объект на карте
    data class OnMapObjectClicked(val coordinates: Coordinates) : MainMapToCardsEvents()

    // Перемещение карты: координаты и границы видимой области
    data class OnMapMove(val coordinates: Coordinates, val bounds : String) : MainMapToCardsEvents()

    // Показать ближайший объект на карте
    data class ShowNearObjectOnMap(val type: String, val id: String? = null) :
        MainMapToCardsEvents()
}
