/*
 * Registers the TaxiEnable deserializer on a GsonBuilder and returns that builder for chaining.
 */
package ru.garratra.ui.taxi.serialization

import com.google.gson.GsonBuilder

fun GsonBuilder.registerTaxiEnableSerializationAdapters() = this.apply {
    registerTypeAdapter(TaxiEnable::class.java, TaxiEnableDeserializer)
}
