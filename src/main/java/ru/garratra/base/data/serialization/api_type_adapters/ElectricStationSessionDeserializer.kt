/*
 * Turns a session JSON payload into an ElectricStationSession in two steps. Gson first binds the
 * JSON to ElectricStationSessionBody through the context, then each raw field is mapped into the
 * domain model. Missing ids and strings become empty strings, and missing side numbers and power
 * become zero. String codes are matched against fixed literals, and unmatched codes fall back to a
 * default value or to null. The object holds no state, so one instance can serve every call.
 */
package ru.garratra.base.data.serialization.api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStopReason
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.core.Coordinates
import ru.garratra.core.price.Price

/**
 * Кастомный десериализатор из JSON в [ElectricStationSession].
 */
object ElectricStationSessionDeserializer : JsonDeserializer<ElectricStationSession> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ElectricStationSession {
        // Binding is delegated to Gson for the body type; if Gson returns null, as it can for a
        // JSON null, a JsonParseException is thrown instead of building a session from nothing.
        val dto = context.deserialize<ElectricStationSessionBody?>(
            json,
            object : TypeToken<ElectricStationSessionBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${ElectricStationSessionBody::class}'."
        )

        // Inside this block the names id, type, status and cost resolve to the body's fields. The
        // exception is the mapNotNull lambda below, where its own parameter named type shadows the
        // body's type field.
        with(dto) {
            // Fallbacks for unknown or null codes are AC for amperage, ENDED for status, CHARGE
            // for type, AUTO for stopReason and null for chargeMode. Connector strings that match
            // no literal are dropped, so ["Mennekes", "Foo"] becomes [MENNEKES]. A null socket
            // list becomes an empty list. Cost is passed through toInt and handed to
            // Price.ofKopeck as a number of kopecks, so 12345 gives Price.ofKopeck(12345). A null
            // cost stays null.
            return ElectricStationSession(
                id = id ?: "",
                operatorId = operatorId ?: "",
                connectorId = connectorId ?: "",
                stationId = stationId ?: "",
                stationSideNumber = stationSideNumber ?: 0,
                coordinates = Coordinates(stationLatitude, stationLongitude),
                amperageType = when (amperageType) {
                    "AC" -> AmperageType.AC
                    "DC" -> AmperageType.DC
                    else -> AmperageType.AC
                },
                stationMaxPower = stationMaxPower ?: 0.0,
                connectorSocketTypes = connectorSocketsTypes?.mapNotNull { type ->
                    when (type) {
                        "Mennekes" -> ConnectorType.MENNEKES
                        "CCS Combo 2" -> ConnectorType.CCS_COMBO_2
                        "J-1772 (Type 1)" -> ConnectorType.J1772
                        "Schuko" -> ConnectorType.SCHUKO
                        "CHAdeMO" -> ConnectorType.CHADEMO
                        "GBT" -> ConnectorType.GBT
                        "GB/T DC" -> ConnectorType.GB_T_DC
                        else -> null
                    }
                } ?: listOf(),
                connectorSocketsImageUrls = connectorSocketsImageUrls ?: listOf(),
                connectorStickerId = connectorStickerId,

                chargeMode = when (chargeModeId) {
                    "charge_by_time" -> ChargeMode.TIME
                    "charge_by_energy" -> ChargeMode.POWER
                    "charge_by_state_of_charge" -> ChargeMode.PERCENTAGE
                    else -> null
                },
                maxEnergyWattHours = maxEnergyWattHours,
                maxChargeStatePercent = maxChargeStatePercent,
                startChargeStatePercent = startChargeStatePercent,
                stopChargeStatePercent = stopChargeStatePercent,
                cost = cost?.let { Price.ofKopeck(it.toInt()) },
                energy = energy,
                duration = duration,
                secondsRemain = secondsRemain,
                status = when (status) {
                    "accepted" -> ElectricStationSessionStatus.ACCEPTED
                    "pending" -> ElectricStationSessionStatus.PENDING
                    "rejected" -> ElectricStationSessionStatus.REJECTED
                    "reserved" -> ElectricStationSessionStatus.RESERVED
                    "waiting_connect" -> ElectricStationSessionStatus.WAITING_CONNECT
                    "ended" -> ElectricStationSessionStatus.ENDED
                    else -> ElectricStationSessionStatus.ENDED
                },
                type = when (type) {
                    "reserve" -> ElectricStationSessionType.RESERVE
                    "charge" -> ElectricStationSessionType.CHARGE
                    else -> ElectricStationSessionType.CHARGE
                },
                stopReason = when (stopReason) {
                    "Auto" -> ElectricStationSessionStopReason.AUTO
                    "Connecting Error" -> ElectricStationSessionStopReason.CONNECTION_ERROR
                    "Error" -> ElectricStationSessionStopReason.ERROR
                    "Manual" -> ElectricStationSessionStopReason.MANUAL
                    else -> ElectricStationSessionStopReason.AUTO
                },
                reserveEndsAt = reserveEndsAt,
                startedAt = startedAt,
                createdAt = createdAt,
                stoppedAt = stoppedAt,
                updatedAt = updatedAt,
                userId = userId ?: ""
            )
        }
    }
}
