/*
 * Extends a GsonBuilder so UserId is handled as a wrapped String value and CardType goes through
 * CardTypeAdapter.
 */
package ru.garratra.base.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.base.data.model.UserId
import ru.garratra.base.data.model.main.CardType
import ru.garratra.serialization.JsonAdapter
import ru.garratra.serialization.adapters.registerWrappedCompatValue

/**
 * Registers serialization adapters for [UserId] and [CardType].
 */
fun GsonBuilder.registerBaseSerializationAdapters(): GsonBuilder {
    val adapter: JsonAdapter<CardType> = CardTypeAdapter
    // UserId.Companion::restore is passed as the function that turns the String back into a
    // UserId; each call returns the builder for chaining.
    return registerWrappedCompatValue(UserId::class, String::class, UserId.Companion::restore)
        .registerTypeAdapter(CardType::class.java, adapter)
}
