package ru.garratra.main.helpers

import ru.garratra.data.message.RoutesObject
import ru.garratra.data.message.StopsObject
import ru.garratra.data.message.TransportMessage
import ru.garratra.data.message.TransportObject
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData

/**
 * Builds the dashboard model. The old message has no end time, type or icon, so those stay null.
 */
fun TransportMessage.toNewTransportMessage(messageId: String): TransportMessagesData.TransportMessage = TransportMessagesData.TransportMessage(
    id = messageId,
    activeFrom = activeFrom,
    activeTo = null,
    type = null,
    title = title,
    content = content,
    imageUrl = imageUrl,
    iconUrl = null,
    objects = objects.toNewObjects()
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
    backgroundColor = backgroundColor,
    textColor = textColor,
    number = number,
    id = id
)

/**
 * The stop's line type, colour and number are copied as they are.
 */
private fun StopsObject.toNewStop(): TransportMessagesData.StopsObject = TransportMessagesData.StopsObject(
    name = name,
    lineType = lineType,
    lineColor = lineColor,
    lineNumber = lineNumber,
    id = id
)
