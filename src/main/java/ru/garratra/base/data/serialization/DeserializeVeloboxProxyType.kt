/*
 * Subclassing TypeToken keeps CardTypeAdapter.VeloboxProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeVeloboxProxyType :
    TypeToken<CardTypeAdapter.VeloboxProxy>()
