/*
 * Maps CongestionLevel to and from a JSON integer, where 0, 1 and 2 stand for Low, Medium and
 * High.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.core.unreachable
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.serialization.JsonAdapter

object CongestionLevelAdapter: JsonAdapter<CongestionLevel> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CongestionLevel {
        // Reading is lenient: a JSON null or any integer outside 0..2, such as 3 or -1, yields
        // NoData instead of failing.
        return when (context.deserialize<Int?>(json, object : TypeToken<Int>() {}.type)) {
            0 -> CongestionLevel.Low
            1 -> CongestionLevel.Medium
            2 -> CongestionLevel.High
            else -> CongestionLevel.NoData
        }
    }

    override fun serialize(
        src: CongestionLevel,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(
            when (src) {
                CongestionLevel.Low -> 0
                CongestionLevel.Medium -> 1
                CongestionLevel.High -> 2
                // NoData has no integer form, so writing it goes to unreachable(). Callers must
                // not serialize a value that was read from 3 or null.
                CongestionLevel.NoData -> unreachable()
            },
            object : TypeToken<Int>() {}.type
        )
    }
}
