/*
 * Captures the PoiProxy type so Gson can resolve its generic type.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.reflect.TypeToken

internal class PoiProxyTypeToken : TypeToken<MainCardTypeAdapter.PoiProxy>()
