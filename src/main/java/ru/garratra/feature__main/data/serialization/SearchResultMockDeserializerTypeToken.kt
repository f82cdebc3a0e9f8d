package ru.garratra.feature__main.data.serialization

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type of [SearchResultMockBody] for Gson deserialization.
 */
internal class SearchResultMockDeserializerTypeToken : TypeToken<SearchResultMockBody>()
