/*
 * Connector description with current type, price text, sticker number, connector types, socket
 * image URLs and power.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ConnectorType

/**
 * The two flags say whether a bank card is passed when reserving the connector or when starting a
 * session.
 */
data class ConnectorExt(
    val id: String,
    val amperageType: AmperageType?,
    val price: String?,
    val stickerId: Int,
    val types: List<ConnectorType>,
    val socketImageUrls: List<String>,
    val passBankCardOnConnectorReserve: Boolean,
    val passBankCardOnSessionStart: Boolean,
    val power: Int
)
