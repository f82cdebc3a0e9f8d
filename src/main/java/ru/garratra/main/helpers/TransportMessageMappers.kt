package ru.garratra.main.helpers

import ru.garratra.data.message.RoutesObject
import ru.garratra.data.message.StopsObject
import ru.garratra.data.message.TransportMessage
import ru.garratra.data.message.TransportObject
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData

/**
 * Builds the dashboard model. The message always starts unviewed, and icon, logo and note are
 * never filled here.
 */
fun TransportMessage.toNewTransportMessage(messageId: String): TransportMessagesData.TransportMessage = TransportMessagesData.TransportMessage(
    id = messageId,
    time = activeFrom,
    icon = null,
    logo = null,
    title = title,
    text = content,
    image = imageUrl,
    note = null,
    transportObject = objects.toNewObjects(),
    viewed = false
)

/**
 * Copies into new ArrayLists so the dashboard object holds its own lists; empty route or stop
 * lists stay empty.
 */
private fun TransportObject.toNewObjects(): TransportMessagesData.TransportMessageObject = TransportMessagesData.TransportMessageObject(
    routes = ArrayList(routes.map { it.toNewRoute() }),
    stops = ArrayList(stops.map { it.toNewStop() })
)

private fun RoutesObject.toNewRoute(): TransportMessagesData.RoutesObject = TransportMessagesData.RoutesObject(
    name = name,
    color = backgroundColor,
    textColor = textColor,
    number = number,
    id = id
)

/**
 * The stop's line type, colour and number map onto type, color and number.
 */
private fun StopsObject.toNewStop(): TransportMessagesData.StopsObject = TransportMessagesData.StopsObject(
    name = name,
    type = lineType,
    color = lineColor,
    number = lineNumber,
    id = id
)
