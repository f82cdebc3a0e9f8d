package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel

/**
 * Тело публичного транспорта в ответе API телеметрии
 * */
internal data class TelemetryCommonBody(
  /**
   * id транспорта
   * */
  @SerializedName("id")
  val id: PublicTransportId,
  /**
   * Тип транспорта
   * */
  @SerializedName("type")
  val type: String,
  /**
   * номер
   * */
  @SerializedName("number")
  val number: String,
  /**
   * цвет
   * */
  @SerializedName("color")
  val color: String,
  /**
   * Насыщенность пассажиропотока
   * */
  @SerializedName("congestion")
  val congestion: CongestionLevel?,
  /**
   * Цвет шрифта
   * */
  @SerializedName("fontColor")
  val fontColor: String,
  /**
   * Инструкции по маршруту
   * */
  @SerializedName("instructions")
  val instructions: PersistentList<Instruction>
) {

  /**
   * Инструкция по маршруту
   * */
  internal data class Instruction(
    /**
     * Длительность
     * */
    @SerializedName("duration")
    val duration: Int,
    /**
     * Длина
     * */
    @SerializedName("length")
    val length: Float,
    /**
     * Начало (время)
     * */
    @SerializedName("from")
    val from: LocalDateTime,
    /**
     * Конец (время)
     * */
    @SerializedName("to")
    val to: LocalDateTime,
    /**
     * Полилиния маршрута
     * */
    @SerializedName("geometry")
    val geometry: String?,
    @SerializedName("stop")
    val stop: Stop?
  ) {

    /**
     * Остановка
     * */
    internal data class Stop(
      /**
       * Широта
       * */
      @SerializedName("lat")
      val lat: Double,
      /**
       * Долгота
       * */
      @SerializedName("lon")
      val lon: Double,
      /**
       * Направление транспорта
       * */
      @SerializedName("transportDirection")
      val transportDirection: Int
    )
  }
}
