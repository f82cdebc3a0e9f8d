/*
 * Turns one charging-history JSON object into a ChargingHistoryItem in two steps. Gson first fills
 * a raw ChargingHistoryItemBody through the context. The mapping then replaces null strings with
 * empty ones, parses the three timestamp strings into Calendar values and wraps the cost amount in
 * Price.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.garratra.core.price.Price
import ru.garratra.core.time.safeParse
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem

internal object ChargingHistoryItemDeserializer : JsonDeserializer<ChargingHistoryItem> {
  /**
   * SimpleDateFormat is not thread-safe, and this single instance is shared by every deserialize
   * call on the object. That is why each parse below holds its lock. The pattern has no zone, so
   * times are read in the default time zone.
   */
  private val requestDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): ChargingHistoryItem {
    // A JSON null makes context.deserialize return null, and that case throws instead of building
    // an empty item.
    val body: ChargingHistoryItemBody =
        context.deserialize<ChargingHistoryItemBody>(
            json, object : TypeToken<ChargingHistoryItemBody>() {}.type)
            ?: throw JsonParseException(
                "Required value is null of type '${ChargingHistoryItemBody::class}'.")
    // A timestamp stays null when safeParse returns null. Otherwise its Date goes into a fresh
    // Calendar. Price.of receives the integer's decimal text, so an amount of 150 becomes "150".
    // The currency, volume, battery charge and receipt link keep their nulls.
    return ChargingHistoryItem(
        stationId = body.stationId.orEmpty(),
        stationSideNumber = body.stationSideNumber,
        sessionId = body.sessionId.orEmpty(),
        sessionExternalId = body.sessionExternalId.orEmpty(),
        stationAddress = body.stationAddress.orEmpty(),
        sessionCreatedAt =
            synchronized(requestDateFormat) { requestDateFormat.safeParse(body.sessionCreatedAt) }?.let { Calendar.getInstance().apply { time = it } },
        sessionStartedAt =
            synchronized(requestDateFormat) { requestDateFormat.safeParse(body.sessionStartedAt) }?.let { Calendar.getInstance().apply { time = it } },
        sessionFinishedAt =
            synchronized(requestDateFormat) { requestDateFormat.safeParse(body.sessionFinishedAt) }?.let { Calendar.getInstance().apply { time = it } },
        sessionDuration = body.sessionDuration,
        chargeVolumeKvth = body.chargeVolumeKvth,
        stateOfBatteryCharge = body.stateOfBatteryCharge,
        chargeCostAmount = body.chargeCostAmount?.let { Price.of(it.toString()) },
        chargeCostCurrency = body.chargeCostCurrency,
        fiscalChequeUrl = body.fiscalChequeUrl,
    )
  }
}
