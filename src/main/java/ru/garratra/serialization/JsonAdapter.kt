package ru.garratra.serialization

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

/**
 * A Gson type adapter that both writes and reads T.
 */
interface JsonAdapter<T> : JsonSerializer<T>, JsonDeserializer<T>
