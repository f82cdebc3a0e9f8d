/*
 * Gson TypeToken carrying the ElectricStationBody type for ElectricStationDeserializer's context
 * call.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.reflect.TypeToken

internal class ElectricStationBodyTypeToken : TypeToken<ElectricStationBody>()
