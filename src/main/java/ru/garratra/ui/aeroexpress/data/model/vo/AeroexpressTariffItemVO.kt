/*
 * One tariff for display; only its selection flag can change in place.
 */
package ru.garratra.ui.aeroexpress.data.model.vo

data class AeroexpressTariffItemVO(
        val tariffId : String,
        val tariffName : String,
        val tariffPrice : Float,
        var isTariffSelected : Boolean
)
