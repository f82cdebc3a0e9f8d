/*
 * Captures CardTypeAdapter.ShipProxy as a reified Gson type through TypeToken subclassing.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class SerializeShipProxyType :
    TypeToken<CardTypeAdapter.ShipProxy>()
