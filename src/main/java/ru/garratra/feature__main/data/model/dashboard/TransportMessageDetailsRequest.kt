/*
 * Wraps one TransportMessagesData.TransportMessage as the data for a message-details request.
 */
package ru.garratra.feature__main.data.model.dashboard

data class TransportMessageDetailsRequest(
    val messageData: TransportMessagesData.TransportMessage
)
