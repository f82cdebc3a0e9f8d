/*
 * Turns a JSON element into TaxiServiceResults in two stages. First, Gson's context reads the raw
 * TaxiServiceResultsBody. Then each nested part is copied field by field into the matching model
 * class. The tariffs and options lists are built as persistent lists by adding one mapped element
 * at a time.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiServiceResults

/**
 * Десериализует ответ API в [TaxiServiceResults]
 * */
internal object TaxiServiceResultsDeserializer
  : JsonDeserializer<TaxiServiceResults> {
  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
  ): TaxiServiceResults {
    // A null result from the context, such as for a JSON null, becomes a JsonParseException, so
    // this method never returns null.
    val data: TaxiServiceResultsBody = context.deserialize<TaxiServiceResultsBody>(
      json,
      object : TypeToken<TaxiServiceResultsBody>() {}.type
    ) ?: throw JsonParseException(
      "Required value is null of type '${TaxiServiceResultsBody::class}'."
    )
    val service = data.service.let {
      TaxiServiceResults.Service(
        it.alias,
        it.title,
        it.icon,
        it.smallIcon
      )
    }
    var tariffs: PersistentList<TaxiServiceResults.Tariff> = data.tariffs.create()
    for (it in data.tariffs) {
      // PersistentList.add returns a new list instead of changing this one, so the result must be
      // reassigned or the tariff is lost.
      tariffs = tariffs.add(
        TaxiServiceResults.Tariff(
          it.alias,
          it.title,
          it.icon,
          it.price,
          it.discountPrice,
          it.waitingTime
        )
      )
    }
    var options: PersistentList<TaxiServiceResults.Option> = data.options.create()
    for (it in data.options) {
      // Reassigned for the same reason as tariffs: add leaves the original list untouched.
      options = options.add(TaxiServiceResults.Option(it.alias, it.title))
    }
    // Passed through unchanged; unlike the other parts, it needs no nested mapping.
    val time = data.time
    val router = data.router.let {
      TaxiServiceResults.Router(it.distance, it.time, it.encodedPolyline)
    }
    val geocoder = data.geocoder.let {
      TaxiServiceResults.Geocoder(it.start, it.finish)
    }
    return TaxiServiceResults(
      service,
      tariffs,
      options,
      time,
      router,
      geocoder
    )
  }
}
