/*
 * Subclassing TypeToken keeps CardTypeAdapter.InterceptingParkingProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeInterceptingParkingProxyType :
    TypeToken<CardTypeAdapter.InterceptingParkingProxy>()
