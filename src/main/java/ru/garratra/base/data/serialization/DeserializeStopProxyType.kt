/*
 * Subclassing TypeToken keeps CardTypeAdapter.StopProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeStopProxyType :
    TypeToken<CardTypeAdapter.StopProxy>()
