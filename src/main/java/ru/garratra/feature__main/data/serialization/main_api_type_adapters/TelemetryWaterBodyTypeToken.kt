/*
 * Captures the TelemetryWaterBody type so Gson can decode telemetry bodies.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.reflect.TypeToken

internal class TelemetryWaterBodyTypeToken : TypeToken<TelemetryWaterBody>()
