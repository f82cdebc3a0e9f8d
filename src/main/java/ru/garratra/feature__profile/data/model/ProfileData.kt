package ru.garratra.feature__profile.data.model

import com.google.gson.GsonBuilder

/**
 * RouteHistoryItem is parsed by RouteHistoryDeserializer instead of Gson's reflective mapping.
 */
fun GsonBuilder.registerProfileDataSerializationAdaptersNew(): GsonBuilder = registerTypeAdapter(RouteHistory.RouteHistoryItem::class.java, ProfileData.RouteHistoryDeserializer)
