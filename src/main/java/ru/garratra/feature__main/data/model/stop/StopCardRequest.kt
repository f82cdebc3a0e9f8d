/*
 * Asks for a stop card by stop id under a request key.
 */
package ru.garratra.feature__main.data.model.stop

import ru.garratra.base.data.model.StopId

data class StopCardRequest(
    val requestKey: String,
    val stopId: StopId,
    val isFromRoute: Boolean? = false
)
