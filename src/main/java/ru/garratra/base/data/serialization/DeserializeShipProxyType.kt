/*
 * Subclassing TypeToken keeps CardTypeAdapter.ShipProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeShipProxyType :
    TypeToken<CardTypeAdapter.ShipProxy>()
