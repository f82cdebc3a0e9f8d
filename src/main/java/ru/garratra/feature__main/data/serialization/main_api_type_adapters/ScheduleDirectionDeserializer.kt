/*
 * Maps a schedule direction JSON element to Direction by binding it to DirectionBody through the
 * Gson context and splitting its name on the arrow into first and last stop names.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.schedule.Direction

object ScheduleDirectionDeserializer : JsonDeserializer<Direction> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Direction {
        val scheduleDirectorBody = context.deserialize<DirectionBody>(
            json,
            object : TypeToken<DirectionBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${DirectionBody::class}'."
        )

        // The name has the form "start → end"
        with(scheduleDirectorBody) {
            // With no arrow, split yields one piece, so both stop names equal the whole name;
            // spaces around the arrow are kept, so "A → B" gives "A " and " B".
            return Direction(
                id = id,
                firstStopName = name.split("→").first(),
                lastStopName = name.split("→").last(),
            )
        }
    }
}
