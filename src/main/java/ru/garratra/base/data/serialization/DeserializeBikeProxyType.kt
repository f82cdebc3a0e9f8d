/*
 * Subclassing TypeToken keeps CardTypeAdapter.BikeProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeBikeProxyType :
    TypeToken<CardTypeAdapter.BikeProxy>()
