/*
 * Room type converter pair that stores a string list as one serialized text column and reads it
 * back. Each direction builds a List<String> type token and gets a fresh serializer or
 * deserializer from the injected provider on every call.
 */
package ru.garratra.core_data.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import ru.garratra.serialization.SerializationProvider

@ProvidedTypeConverter
class StringListConverter(
    private val _serializationProvider: SerializationProvider
) {

    @TypeConverter
    fun fromList(list: List<String>?): String {
        val serializer = _serializationProvider.getSerializer()
        val listType = object : TypeToken<List<String>>() {}.type
        // The !! turns a null result from the serializer into a NullPointerException rather than
        // writing a null column value.
        return serializer.serialize(listType, list)!!
    }

    // Yields null when the stored value doesn't deserialize to a list
    @TypeConverter
    fun toList(data: String): List<String>? {
        val deserializer = _serializationProvider.getDeserializer()
        val listType = object : TypeToken<List<String>>() {}.type
        return deserializer.deserialize(listType, data) as? List<String>
    }
}
