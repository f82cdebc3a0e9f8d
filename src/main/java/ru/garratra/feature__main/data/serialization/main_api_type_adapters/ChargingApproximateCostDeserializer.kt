/*
 * Turns a JSON element into a ChargingApproximateCost. Gson's context first parses it as a
 * ChargingApproximateCostBody, and the body's cost is then copied into the model. A null body, as
 * from a JSON null, is rejected with JsonParseException instead of producing a model.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCost

object ChargingApproximateCostDeserializer: JsonDeserializer<ChargingApproximateCost> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChargingApproximateCost {
        // The nullable type argument lets a null result reach the elvis throw instead of failing
        // later in let.
        return (context.deserialize<ChargingApproximateCostBody?>(
            json,
            object : TypeToken<ChargingApproximateCostBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${ChargingApproximateCostBody::class}'."
        )).let { body: ChargingApproximateCostBody ->
            ChargingApproximateCost(
                cost = body.cost
            )
        }
    }
}
