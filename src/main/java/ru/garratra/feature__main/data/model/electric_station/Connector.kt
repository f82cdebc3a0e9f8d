/*
 * Holds one charging connector's data: its status, price, connector types and charge modes, plus
 * flags for passing a bank card on reserve or on session start.
 */
package ru.garratra.feature__main.data.model.electric_station

import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.core.Zero

data class Connector(
    val id: String,
    val amperageType: AmperageType?,
    val localizedStatus: String,
    val price: String?,
    val status: ConnectorStatus,
    val availableIn: Long?,
    val stickerId: Int,
    val types: List<ConnectorType>,
    val chargeModes: List<ConnectorChargeMode>,
    val socketImageUrls: List<String>,
    val passBankCardOnConnectorReserve: Boolean,
    val passBankCardOnSessionStart: Boolean,
) {
    /**
     * True only when price is non-null, non-empty and differs from String.Zero; computed once at
     * construction.
     */
    val hasPrice: Boolean =
        !price.isNullOrEmpty() && price != String.Zero
}
