/*
 * Gson TypeToken carrying the ElectricStationExtBody type for ElectricStationExtDeserializer's
 * context call.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.reflect.TypeToken

internal class ElectricStationExtBodyTypeToken : TypeToken<ElectricStationExtBody>()
