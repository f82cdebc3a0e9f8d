/*
 * Converts a station JSON element into the ElectricStation model in two passes. First, Gson binds
 * the raw element to ElectricStationBody through the deserialization context. Then each field is
 * mapped by hand. Server strings for amperage, statuses, connector types and charge modes are
 * matched to enums by exact, case-sensitive text, and each field has its own fallback for
 * unmatched values instead of failing. Missing strings and lists become empty, and missing
 * booleans become false. The only failure path is a null body from the context, which raises
 * JsonParseException.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStatus

/**
 * Holds no state, so one shared instance serves every call.
 */
internal object ElectricStationDeserializer : JsonDeserializer<ElectricStation> {

    /**
     * typeOfT is ignored; the element is always bound to ElectricStationBody below.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ElectricStation {
        // Delegates with the body's own type token rather than typeOfT. Passing ElectricStation
        // here would re-enter this deserializer if it is registered for that type. A JSON null
        // comes back as null, which is turned into JsonParseException.
        val body: ElectricStationBody =
            context.deserialize<ElectricStationBody>(json, ElectricStationBodyTypeToken().type)
                ?: throw JsonParseException("Required value is null of type '${ElectricStationBody::class}'.")
        // A missing connector list becomes an empty list. For each connector, an unknown amperage
        // stays null, but an unknown or missing status falls back to UNAVAILABLE. Connector type
        // strings that match no enum are dropped, so ["Schuko", "Tesla"] yields [SCHUKO]. Only
        // "GB/T DC" maps to GB_T_DC here, so a bare "GB/T" is dropped. A charge mode whose modeId
        // is unknown is skipped entirely via return@mapNotNull rather than kept with a null
        // condition. Each bank-card flag is true only when the field is exactly true; null and
        // false both give false.
        val connectors = body.connectors
            ?.map { connectorBody ->
                Connector(
                    id = connectorBody.id.orEmpty(),
                    amperageType = when (connectorBody.amperageType) {
                        "DC" -> AmperageType.DC
                        "AC" -> AmperageType.AC
                        else -> null
                    },
                    localizedStatus = connectorBody.localizedStatus.orEmpty(),
                    price = connectorBody.price,
                    status = when (connectorBody.status) {
                        "Unavailable" -> ConnectorStatus.UNAVAILABLE
                        "Available" -> ConnectorStatus.AVAILABLE
                        "Preparing" -> ConnectorStatus.PREPARING
                        "Charging" -> ConnectorStatus.CHARGING
                        "Reserved" -> ConnectorStatus.RESERVED
                        "Finishing" -> ConnectorStatus.FINISHING
                        else -> ConnectorStatus.UNAVAILABLE
                    },
                    availableIn = connectorBody.availableIn,
                    stickerId = connectorBody.stickerId,
                    types = connectorBody.types
                        ?.mapNotNull { typeBody ->
                            when (typeBody) {
                                "Schuko" -> ConnectorType.SCHUKO
                                "J-1772 (Type 1)" -> ConnectorType.J1772
                                "Mennekes" -> ConnectorType.MENNEKES
                                "CHAdeMO" -> ConnectorType.CHADEMO
                                "CCS Combo 2" -> ConnectorType.CCS_COMBO_2
                                "GBT" -> ConnectorType.GBT
                                "GB/T DC" -> ConnectorType.GB_T_DC
                                else -> null
                            }
                        }
                        .orEmpty(),
                    chargeModes = connectorBody.chargeModes
                        ?.mapNotNull { chargeModeBody ->
                            ConnectorChargeMode(
                                conditionType = when (chargeModeBody.modeId) {
                                    "charge_by_time" -> ChargeMode.TIME
                                    "charge_by_energy" -> ChargeMode.POWER
                                    "charge_by_state_of_charge" -> ChargeMode.PERCENTAGE
                                    else -> null
                                } ?: return@mapNotNull null,
                                priority = chargeModeBody.priority,
                                maxValue = chargeModeBody.maxValue,
                                minValue = chargeModeBody.minValue,
                                initialValue = chargeModeBody.initialValue,
                                scaleStep = chargeModeBody.scaleStep,
                            )
                        }
                        .orEmpty(),
                    socketImageUrls = connectorBody.socketImageUrls.orEmpty(),
                    passBankCardOnConnectorReserve =
                        connectorBody.passBankCardOnConnectorReserve == true,
                    passBankCardOnSessionStart =
                        connectorBody.passBankCardOnSessionStart == true,
                )
            }.orEmpty()

        // Unknown or missing amperage defaults to AC here, while on a connector it stays null. A
        // missing maxPower becomes 0.
        return ElectricStation(
            stationId = body.id,
            stationSideNumber = body.stationSideNumber.orEmpty(),
            operatorId = body.operatorId.orEmpty(),
            operatorContactPhone = body.operatorContactPhone.orEmpty(),
            distanceToStationMeters = body.distanceToStationMeters,
            status = when (body.status) {
                "Unavailable" -> ElectricStationStatus.UNAVAILABLE
                "Busy" -> ElectricStationStatus.BUSY
                "Available" -> ElectricStationStatus.AVAILABLE
                else -> {// unknown or missing status: fall back to the availability flag
                    // For example, an absent status with available = true gives AVAILABLE, and
                    // available null or false gives UNAVAILABLE. A recognised status is used as
                    // is, even when it disagrees with the flag.
                    if (body.available == true) {
                        ElectricStationStatus.AVAILABLE
                    } else {
                        ElectricStationStatus.UNAVAILABLE
                    }
                }
            },
            available = body.available == true,
            availableAt = body.availableAt,
            localizedStatus = body.localizedStatus.orEmpty(),
            amperageType = when (body.amperageType) {
                "DC" -> AmperageType.DC
                "AC" -> AmperageType.AC
                else -> AmperageType.AC
            },
            stationName = body.name,
            coordinates = Coordinates(
                latitude = body.lat,
                longitude = body.lon,
            ),
            maxPower = body.maxPower ?: 0,
            notification = body.notification.orEmpty(),
            connectors = connectors,
        )
    }
}
