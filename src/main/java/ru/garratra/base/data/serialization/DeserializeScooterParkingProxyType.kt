/*
 * Subclassing TypeToken keeps CardTypeAdapter.ScooterParkingProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeScooterParkingProxyType :
    TypeToken<CardTypeAdapter.ScooterParkingProxy>()
