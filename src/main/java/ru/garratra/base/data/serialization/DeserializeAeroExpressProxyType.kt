/*
 * Subclassing TypeToken keeps CardTypeAdapter.AeroExpressProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeAeroExpressProxyType :
    TypeToken<CardTypeAdapter.AeroExpressProxy>()
