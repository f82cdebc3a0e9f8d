/*
 * Subclassing TypeToken keeps CardTypeAdapter.TopUpPointProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeTopUpPointProxyType :
    TypeToken<CardTypeAdapter.TopUpPointProxy>()
