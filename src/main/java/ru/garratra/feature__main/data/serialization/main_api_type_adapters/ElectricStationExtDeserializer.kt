/*
 * Builds ElectricStationExt from an external station record. Gson first binds the element to
 * ElectricStationExtBody via the context. The connectors are then mapped one by one, and
 * station-wide values are derived from the mapped list. Amperage and max power both depend on the
 * connectors, so they are computed only after the list is built. Fields the external record lacks
 * get fixed values: an empty phone and notification, no distance, no socket images, and both
 * bank-card flags false. externalId fills the side number, the operator id and the station id
 * alike.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.electric_station.ext.ConnectorExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt

internal object ElectricStationExtDeserializer : JsonDeserializer<ElectricStationExt> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ElectricStationExt {
        // Uses the body's type token rather than typeOfT, and a JSON null is turned into
        // JsonParseException.
        val body: ElectricStationExtBody =
            context.deserialize<ElectricStationExtBody>(json, ElectricStationExtBodyTypeToken().type)
                ?: throw JsonParseException("Required value is null of type '${ElectricStationExtBody::class}'.")
        // The connector id falls back to the number as text when the id is null or empty; for
        // example, id "" with number 3 gives "3", and with neither the id is empty. The number
        // also becomes stickerId, defaulting to 0, and a numeric price is turned into text. Each
        // connector gets at most one type, so an unmatched typeName gives an empty list, while
        // "GB/T" and "GB/T DC" both map to GB_T_DC. A missing power counts as 0, and that value
        // also feeds maxPower below.
        val connectors = body.connectors
            ?.map { connectorBody ->
                ConnectorExt(
                    id = connectorBody.id?.takeIf { it.isNotEmpty() } ?: connectorBody.number?.toString().orEmpty(),
                    amperageType = when (connectorBody.acdc) {
                        "DC" -> AmperageType.DC
                        "AC" -> AmperageType.AC
                        else -> null
                    },
                    price = connectorBody.price?.toString(),
                    stickerId = connectorBody.number ?: 0,
                    types = listOfNotNull(
                        when (connectorBody.typeName) {
                            "Schuko" -> ConnectorType.SCHUKO
                            "J-1772 (Type 1)" -> ConnectorType.J1772
                            "Mennekes" -> ConnectorType.MENNEKES
                            "CHAdeMO" -> ConnectorType.CHADEMO
                            "CCS Combo 2" -> ConnectorType.CCS_COMBO_2
                            "GBT" -> ConnectorType.GBT
                            "GB/T" -> ConnectorType.GB_T_DC
                            "GB/T DC" -> ConnectorType.GB_T_DC
                            else -> null
                        },
                    ),
                    socketImageUrls = emptyList(),
                    passBankCardOnConnectorReserve = false,
                    passBankCardOnSessionStart = false,
                    power = connectorBody.power ?: 0,
                )
            }.orEmpty()

        // DC if any connector is DC, otherwise AC
        val amperageType = connectors.find { connector ->
            connector.amperageType == AmperageType.DC
        }?.amperageType ?: AmperageType.AC

        // maxPower is the highest connector power, and 0 when there are no connectors. For
        // example, powers 22 and 50 give 50. operatorId, stationId and stationSideNumber come from externalId.
        return ElectricStationExt(
            connectors = connectors,
            amperageType = amperageType,
            maxPower = connectors.maxOfOrNull { it.power } ?: 0,
            stationSideNumber = body.externalId,
            operatorContactPhone = "",
            distanceToStationMeters = null,
            address = body.address,
            stationName = body.name,
            coordinates = Coordinates(
                latitude = body.location.lat,
                longitude = body.location.lon,
            ),
            notification = "",
            operatorId = body.externalId,
            stationId = ElectricStationId.restore(body.externalId),
        )
    }
}
