/*
 * Maps CongestionType to and from the lowercase string codes used in JSON, with one code per enum
 * value.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.serialization.JsonAdapter

object CongestionTypeAdapter: JsonAdapter<CongestionType> {

    override fun serialize(
        src: CongestionType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(
            when (src) {
                CongestionType.SubwayStation -> "subway_station"
                CongestionType.Carriage -> "carriage"
                // PublicTransport is written as "ngpts", which is also the code read back for it.
                CongestionType.PublicTransport -> "ngpts"
                CongestionType.Parking -> "parking"
                CongestionType.Microtransit -> "microtransit"
            }, object : TypeToken<String>() {}.type
        )
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CongestionType {
        // Reading falls back to PublicTransport for null or any unknown code, so "bus" becomes
        // PublicTransport and is written again as "ngpts". Matching is case-sensitive, so
        // "Parking" also falls back.
        return when (context.deserialize<String?>(json, object : TypeToken<String>() {}.type)) {
            "subway_station" -> CongestionType.SubwayStation
            "carriage" -> CongestionType.Carriage
            "ngpts" -> CongestionType.PublicTransport
            "parking" -> CongestionType.Parking
            "microtransit" -> CongestionType.Microtransit
            else -> CongestionType.PublicTransport
        }
    }
}
