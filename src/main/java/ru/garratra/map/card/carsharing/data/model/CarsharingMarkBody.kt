/*
 * A request body holding a mutable ArrayList of string ids and nothing else.
 */
package ru.garratra.map.card.carsharing.data.model

data class CarsharingMarkBody(
    val ids: ArrayList<String>,
)
