/*
 * Turns a debt payment JSON response into ElectricStationDebtPayResult carrying a single success
 * flag. The response is parsed through the context into ElectricStationDebtPayResultProxy first.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebtPayResult

internal object ElectricStationDebtPayResultDeserializer : JsonDeserializer<ElectricStationDebtPayResult> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ElectricStationDebtPayResult {
        // A JSON null gives a null proxy, which is raised as a JsonParseException rather than
        // returned.
        val proxy = context.deserialize<ElectricStationDebtPayResultProxy>(
            json,
            object : TypeToken<ElectricStationDebtPayResultProxy>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${ElectricStationDebtPayResultProxy::class}'.")
        // Only the exact string "success" gives true. "SUCCESS", any other text, or a missing key
        // that Gson leaves null all give false.
        return ElectricStationDebtPayResult(proxy.debtPaymentResult == "success")
    }
}
