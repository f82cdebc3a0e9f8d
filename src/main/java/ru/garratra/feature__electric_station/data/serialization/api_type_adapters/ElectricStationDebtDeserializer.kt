/*
 * Converts a debt JSON response into ElectricStationDebt. Gson's context first parses it into
 * ElectricStationDebtProxy, and then only the nested total_debt.amount Price is passed on.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.feature__electric_station.data.model.debt.ElectricStationDebt

internal object ElectricStationDebtDeserializer : JsonDeserializer<ElectricStationDebt> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ElectricStationDebt {
        // Parsing through the context keeps any other registered adapters in effect. A JSON null
        // makes the context return null, which is reported as a JsonParseException naming the
        // proxy type.
        val proxy = context.deserialize<ElectricStationDebtProxy>(
            json,
            object : TypeToken<ElectricStationDebtProxy>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${ElectricStationDebtProxy::class}'.")
        return ElectricStationDebt(proxy.totalDebt.amount)
    }
}
