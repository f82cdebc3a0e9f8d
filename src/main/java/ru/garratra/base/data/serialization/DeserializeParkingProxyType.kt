/*
 * Subclassing TypeToken keeps CardTypeAdapter.ParkingProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeParkingProxyType :
    TypeToken<CardTypeAdapter.ParkingProxy>()
