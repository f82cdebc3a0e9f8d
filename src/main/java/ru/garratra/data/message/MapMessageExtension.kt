/*
 * Returns copy() of the receiver and then sets id, name, type, route event, favorite flag, share
 * URL, train id and coordinates from the receiver.
 */
package ru.garratra.data.message

fun MapMessage.copyWithInheritedFields(): MapMessage {
    return copy().also {
        it.id = id
        it.name = name
        it.type = type
        it.routeEvent = routeEvent
        it.isFavorite = isFavorite
        it.shareUrl = shareUrl
        it.trainId = trainId
        it.lat = lat
        it.lon = lon
        it.latitude = latitude
        it.longitude = longitude
    }
}
