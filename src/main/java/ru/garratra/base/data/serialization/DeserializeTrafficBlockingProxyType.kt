/*
 * Subclassing TypeToken keeps CardTypeAdapter.TrafficBlockingProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeTrafficBlockingProxyType :
    TypeToken<CardTypeAdapter.TrafficBlockingProxy>()
