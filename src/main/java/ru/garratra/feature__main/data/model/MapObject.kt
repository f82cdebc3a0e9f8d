package ru.garratra.feature__main.data.model

/**
 * The data of a map symbol: the object's id and the card type that a tap on it opens.
 */
data class MapObject(
    val id: String,
    val type: MainCardFeatureType,
)
