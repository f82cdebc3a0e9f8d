package ru.garratra.feature__main.data.serialization

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type of [SubwayShorStopBody] for Gson deserialization.
 */
internal class SubwayShorStopDeserializerTypeToken : TypeToken<SubwayShorStopBody>()
