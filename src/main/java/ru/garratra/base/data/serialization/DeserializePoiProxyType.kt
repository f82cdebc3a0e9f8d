/*
 * Subclassing TypeToken keeps CardTypeAdapter.PoiProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializePoiProxyType :
    TypeToken<CardTypeAdapter.PoiProxy>()
