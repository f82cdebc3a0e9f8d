/*
 * Ride statuses that Gson reads from their JSON names, each with a display label and a successor.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

/**
 * next holds the successor's alias, giving CONFIRMED, then ON_THE_WAY, then FINISHED; CANCELED and
 * FINISHED leave it null.
 */
enum class TaxiStatus(val alias:String, val string: kotlin.String? = null, val next:kotlin.String? = null){
    @SerializedName("CONFIRMED") CONFIRMED(alias = "CONFIRMED", string = "ожидает вас", next = "ON_THE_WAY"),
    @SerializedName("ON_THE_WAY") ON_THE_WAY(alias = "ON_THE_WAY", string = "в поездке", next = "FINISHED"),
    @SerializedName("CANCELED") CANCELED(alias = "CANCELED", string = "Отменена"), //отменена
    @SerializedName("FINISHED") FINISHED(alias = "FINISHED", string = "Завершена") //Завершена
}
