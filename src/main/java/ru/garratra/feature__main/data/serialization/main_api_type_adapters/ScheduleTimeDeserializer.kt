/*
 * Converts a schedule time JSON element to ScheduleTime. The Gson context binds it to
 * ScheduleTimeBody, a null result raises JsonParseException, and the minutes are deduplicated
 * before the model is built.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.feature__main.data.model.schedule.ScheduleTime

object ScheduleTimeDeserializer : JsonDeserializer<ScheduleTime> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScheduleTime {
        val scheduleTimeBody = context.deserialize<ScheduleTimeBody>(
            json,
            object : TypeToken<ScheduleTimeBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${ScheduleTimeBody::class}'."
        )
        with(scheduleTimeBody) {
            return ScheduleTime(
                hour = hour,
                minutes = minutes.distinct().toPersistentList(),
            )
        }
    }
}
