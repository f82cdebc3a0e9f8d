/*
 * Holds optional schedule fields; each defaults to null, so callers may supply any subset of them,
 * including none.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import ru.garratra.base.data.model.StopId

internal data class ShowScheduleCardProxy(
    val stopId: StopId? = null,
    val fromId: String? = null,
    val toId: String? = null,
    val name: String? = null,
    val departureDateTime: LocalDateTime? = null,
    val trainTypes: List<String>? = null
)
