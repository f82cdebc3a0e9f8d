package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import ru.garratra.base.data.model.PublicTransportId

/**
 * Тело публичного транспорта в ответе API телеметрии
 * @param id идентификатор транспортного средства
 * @param name номер
 * @param type тип ТС
 * @param telemetry данные телеметрии
 * */
internal data class TelemetryWaterBody(
  @SerializedName("id")
  val id: PublicTransportId,
  @SerializedName("name")
  val name: String,
  @SerializedName("type")
  val type: Type,
  @SerializedName("telemetry")
  val telemetry: Telemetry
) {
  /**
   * Тип.
   * @param alias тип транспорта
   * */
  internal data class Type(
    @SerializedName("alias")
    val alias: String
  )

  /**
   * Телеметрия
   * @param location местоположение
   * @param from  телеметрия по состоянию на момент from
   * @param angle текущий угол направления транспорта на маршруте
   * */
  internal data class Telemetry(
    @SerializedName("location")
    val location: Location,
    @SerializedName("from")
    val from: LocalDateTime,
    @SerializedName("transportDirection")
    val angle: Float
  ) {
    /**
     * Точка
     * */
    internal data class Location(
      @SerializedName("lat")
      val lat: Double,
      @SerializedName("lon")
      val lon: Double
    )
  }
}
