/*
 * Pairs a request key with the transport id whose card is requested.
 */
package ru.garratra.feature__main.data.model.public_transport

import ru.garratra.base.data.model.PublicTransportId

data class PublicTransportCardRequest(
    val requestKey: String,
    val publicTransportId: PublicTransportId
)
