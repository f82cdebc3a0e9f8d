/*
 * Subclassing TypeToken keeps CardTypeAdapter.ElectricStationProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeElectricStationProxyType :
    TypeToken<CardTypeAdapter.ElectricStationProxy>()
